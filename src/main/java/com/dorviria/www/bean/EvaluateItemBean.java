/*
 * Holds one review shown to users: the reviewer's image and name, the text, an average star rating
 * and a time, all kept as strings with plain getters and setters. It is Serializable so it can be
 * passed between screens.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 评价
 */
public class EvaluateItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_image;
	private String user_name;
	private String comment_content;
	/**
	 * This is a String, so a caller must parse it before using it as a number or drawing stars.
	 */
	private String comment_average_star;
	private String time;

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getComment_average_star() {
		return comment_average_star;
	}

	public void setComment_average_star(String comment_average_star) {
		this.comment_average_star = comment_average_star;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
