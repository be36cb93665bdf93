/*
 * Holds one newcomer on the home page as a user id and an image, both read from snake_case JSON
 * keys.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 首页新人
 */
public class NewItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The annotation names the JSON key user_id for the camelCase field; userImage maps the same
	 * way.
	 */
	@JsonName("user_id")
	private String userId;
	@JsonName("user_image")
	private String userImage;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
}
