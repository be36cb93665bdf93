/*
 * Holds what comes back when a live room is created: display and user names, the user's image, a
 * chatroom id and token, a push address, a room name and number, and an image address. Each of the
 * eleven values is a String with its own getter and setter and no checks, and toString prints all
 * eleven in declaration order. A static accessor exposes the serialization id.
 */
package com.netease.nim.live.bean;

import com.dorviria.www.bean.BasisBean;

/**
 * 创建直播间返回的信息
 */
public class CreateLiveInfoBean extends BasisBean {

	/**
	 * Java serialization checks this id when reading stored instances, so changing it breaks
	 * loading of earlier serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	
	private String user_show_surename;
	
	private String user_surename;
	
	/**
	 * user_username, user_name and name are three separate fields; setting one never fills the
	 * others.
	 */
	private String user_username;
	
	private String user_image;
	
	private String user_vcloudx_id;
	
	private String user_vcloudx_token;
	
	/**
	 * Unlike the other fields this one is camel case; its getter and setter follow the same
	 * pattern as the rest.
	 */
	private String  pushUrl;
	
	private String name;
	
	private String room_num;
	
	private String user_name;
	
	private String img_url;
	

	
	public String getUser_show_surename() {
		return user_show_surename;
	}

	public void setUser_show_surename(String user_show_surename) {
		this.user_show_surename = user_show_surename;
	}
	
	public String getUser_surename() {
		return user_surename;
	}

	public void setUser_surename(String user_surename) {
		this.user_surename = user_surename;
	}
	
	
	
	public String getUser_username() {
		return user_username;
	}

	public void setUser_username(String user_username) {
		this.user_username = user_username;
	}
	
	

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}
	
	

	public String getUser_vcloudx_id() {
		return user_vcloudx_id;
	}

	public void setUser_vcloudx_id(String user_vcloudx_id) {
		this.user_vcloudx_id = user_vcloudx_id;
	}
	
	public String getUser_vcloudx_token() {
		return user_vcloudx_token;
	}

	public void setUser_vcloudx_token(String user_vcloudx_token) {
		this.user_vcloudx_token = user_vcloudx_token;
	}
	
	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}
	
	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
	public String getRoom_num() {
		return room_num;
	}

	public void setRoom_num(String room_num) {
		this.room_num = room_num;
	}
	
	

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
	

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	
	

	/**
	 * Static, so it returns the constant 1L without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

	@Override
	public String toString() {
		// The output holds every field verbatim, user_vcloudx_token included, and prints null for
		// any field never set.
		return "CreateLiveInfoBean [user_show_surename=" + user_show_surename
				+ ", user_surename=" + user_surename + ", user_username="
				+ user_username + ", user_image=" + user_image
				+ ", user_vcloudx_id=" + user_vcloudx_id
				+ ", user_vcloudx_token=" + user_vcloudx_token + ", pushUrl="
				+ pushUrl + ", name=" + name + ", room_num=" + room_num
				+ ", user_name=" + user_name + ", img_url=" + img_url + "]";
	}

	
}
