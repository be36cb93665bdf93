/*
 * Serializable pair of a praising user's id and that user's image string, each stored and returned
 * unchanged.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

public class PraiseBean implements Serializable {

	private String bopr_user_id;
	private String user_image;

	public String getBopr_user_id() {
		return bopr_user_id;
	}

	public void setBopr_user_id(String bopr_user_id) {
		this.bopr_user_id = bopr_user_id;
	}

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

}
