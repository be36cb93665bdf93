/*
 * One praise on a post: who gave it (id, image and name) and when, all kept as strings.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 动态的点赞
 */
public class SquarePraiseItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The user id field uses its JSON-style name as it stands, with no annotation.
	 */
	private String bopr_user_id;
	private String user_image;
	private String name;
	private String time;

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
