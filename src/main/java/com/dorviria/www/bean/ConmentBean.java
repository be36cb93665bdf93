/*
 * Holds one comment from an artist's home page as plain string fields, each with a getter and
 * setter and no logic. It is Serializable, so a whole comment can be put into an Intent or Bundle.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 艺人主页的评论
 */
public class ConmentBean implements Serializable {

	/**
	 * A fixed id keeps Java serialization from deriving one from the class shape, so adding a
	 * field does not by itself reject older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	private String user_image;
	private String user_name;
	private String boco_content;
	/**
	 * 被回复的人，可能为空
	 */
	private String member_name;
	/**
	 * Pairs with member_name as the reply target, so either one may be empty when the comment
	 * replies to no one.
	 */
	private String member_id;
	private String revert_id;
	/**
	 * Kept as a string; no parsing or formatting happens in this class.
	 */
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

	public String getBoco_content() {
		return boco_content;
	}

	public void setBoco_content(String boco_content) {
		this.boco_content = boco_content;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getRevert_id() {
		return revert_id;
	}

	public void setRevert_id(String revert_id) {
		this.revert_id = revert_id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
