/*
 * Holds the new user_image returned after an avatar upload.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 上传头像的返回
 */
public class UserPhotoUploadBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_image;

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}
}
