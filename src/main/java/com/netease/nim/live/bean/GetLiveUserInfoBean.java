/*
 * Holds a user id together with a chatroom id and token as three unchecked String properties, each
 * with a plain getter and setter.
 */
package com.netease.nim.live.bean;

import com.dorviria.www.bean.BasisBean;

/**
 * 获取用户的网易聊天室的信息，即网易聊天室的id 和 token
 */
public class GetLiveUserInfoBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	private String user_id;
	
	
	private String user_vcloudx_id;
	
	private String user_vcloudx_token;

	
	
	
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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
	
	

	@Override
	public String toString() {
		// Prints all three fields, token text included, with null for any never set.
		return "GetLiveUserInfoBean [user_id=" + user_id
				+ ", user_vcloudx_id=" + user_vcloudx_id
				+ ", user_vcloudx_token=" + user_vcloudx_token + "]";
	}
	
}
