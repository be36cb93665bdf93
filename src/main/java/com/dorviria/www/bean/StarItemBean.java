/*
 * Serializable pair of a user id and image, filled from the bopr_user_id and user_image keys via
 * @JsonName. These are the same keys that PraiseBean uses directly as field names.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

public class StarItemBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonName("bopr_user_id")
	private String boprUserId;
	@JsonName("user_image")
	private String userImage;

	public String getBoprUserId() {
		return boprUserId;
	}

	public void setBoprUserId(String boprUserId) {
		this.boprUserId = boprUserId;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
}
