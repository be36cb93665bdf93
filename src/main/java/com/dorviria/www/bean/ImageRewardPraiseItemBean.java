/*
 * One praise on a photo: who gave it (id, image and name) and when, all kept as strings with plain
 * getters and setters and no logic.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 照片的点赞
 */
public class ImageRewardPraiseItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alphpr_user_id;
	private String user_image;
	private String name;
	/**
	 * Kept as a string; no parsing or formatting happens here.
	 */
	private String time;

	public String getAlphpr_user_id() {
		return alphpr_user_id;
	}

	public void setAlphpr_user_id(String alphpr_user_id) {
		this.alphpr_user_id = alphpr_user_id;
	}

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
