/*
 * One comment on a post: the author's id, image and name, an optional reply target, the text and a
 * time. All are strings with plain getters and setters, and the object is Serializable so it can
 * go into an Intent.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 动态的评论
 */
public class SquareCommItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_id;
	private String user_image;
	private String user_name;
	/**
	 * member_id and member_name name the user being replied to and go together, so when one is
	 * empty the other should be too.
	 */
	private String member_id;
	private String member_name;
	private String boco_content;
	/**
	 * Kept as a string; this class does no time parsing.
	 */
	private String time;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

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

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getBoco_content() {
		return boco_content;
	}

	public void setBoco_content(String boco_content) {
		this.boco_content = boco_content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
