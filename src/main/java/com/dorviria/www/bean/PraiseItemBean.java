/*
 * Serializable record of one praise: who gave it and its id, a time kept as text, the giver's
 * name, image and image id, and a separate image string. Every accessor only stores or returns its
 * field.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

public class PraiseItemBean implements Serializable{
	
	/**
	 * Fixed serialization id; keep it unchanged so instances serialized earlier can still be read
	 * back.
	 */
	private static final long serialVersionUID = 1L;

	private String praise_user_id;	
	private String praise_id;
	
	/**
	 * Plain String, so no date parsing or format check happens here.
	 */
	private String time;
	
	private String name;
	private String user_img;
	private String user_img_id;
	
	private String img;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUser_img() {
		return user_img;
	}
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	public String getPraise_user_id() {
		return praise_user_id;
	}
	public void setPraise_user_id(String praise_user_id) {
		this.praise_user_id = praise_user_id;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getPraise_id() {
		return praise_id;
	}
	public void setPraise_id(String praise_id) {
		this.praise_id = praise_id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUser_img_id() {
		return user_img_id;
	}
	public void setUser_img_id(String user_img_id) {
		this.user_img_id = user_img_id;
	}
	
}
