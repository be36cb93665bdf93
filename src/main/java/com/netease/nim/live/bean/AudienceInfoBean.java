/*
 * Carries one audience member's profile as twelve string properties with a plain getter and setter
 * each, plus a toString that prints them all in declaration order. Counts, level and coin amount
 * are all kept as String, so callers must parse them for arithmetic, and an unset field stays
 * null. No setter validates, trims or converts its argument, so whatever is set is returned
 * unchanged by the matching getter.
 */
package com.netease.nim.live.bean;

import com.dorviria.www.bean.BasisBean;

/**
 * 观众信息
 * 
 */
public class AudienceInfoBean extends BasisBean{

	/**
	 * Java serialization compares this id when reading stored instances, so changing it stops
	 * earlier serialized forms from loading.
	 */
	private static final long serialVersionUID = 1L;
	
	
	private String user_id;
	
	
	private String user_image;

	
	private  String user_syci_id;
	

	private String syci_name;
	

	private String user_username;
	
	
	/**
	 * user_focus_num and user_myfocus_num are separate fields, and neither is derived from the
	 * other.
	 */
	private String user_focus_num;
	
	private String user_myfocus_num;
	
    private String user_praise_num;
	
	
	/**
	 * Held as text rather than a number, so any comparison of levels needs parsing first.
	 */
	private String vip_lv; 
	
	
	private String user_coin; 
	
	/* 网易云聊天室id */
	private String user_vcloudx_id;
	/**
	 * Stored as a String rather than a boolean; this class sets no default and checks no allowed
	 * values.
	 */
	private String is_care;
	
	
	
	
	
	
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
	
	
	public String getUser_syci_id() {
		return user_syci_id;
	}

	public void setUser_syci_id(String user_syci_id) {
		this.user_syci_id = user_syci_id;
	}
	
	
	public String getSyci_name() {
		return syci_name;
	}

	public void setSyci_name(String syci_name) {
		this.syci_name = syci_name;
	}
	
	

	public String getUser_username() {
		return user_username;
	}

	public void setUser_username(String user_username) {
		this.user_username = user_username;
	}
	
	

	public String getUser_focus_num() {
		return user_focus_num;
	}

	public void setUser_focus_num(String user_focus_num) {
		this.user_focus_num = user_focus_num;
	}
	
	

	public String getUser_myfocus_num() {
		return user_myfocus_num;
	}

	public void setUser_myfocus_num(String user_myfocus_num) {
		this.user_myfocus_num = user_myfocus_num;
	}
	
	

	public String getUser_praise_num() {
		return user_praise_num;
	}

	public void setUser_praise_num(String user_praise_num) {
		this.user_praise_num = user_praise_num;
	}
	
	

	public String getVip_lv() {
		return vip_lv;
	}

	public void setVip_lv(String vip_lv) {
		this.vip_lv = vip_lv;
	}
	
	

	public String getUser_coin() {
		return user_coin;
	}

	public void setUser_coin(String user_coin) {
		this.user_coin = user_coin;
	}
	
	
	
	public String getUser_vcloudx_id() {
		return user_vcloudx_id;
	}

	public void setUser_vcloudx_id(String user_vcloudx_id) {
		this.user_vcloudx_id = user_vcloudx_id;
	}
	
	


	public String getIs_care() {
		return is_care;
	}

	public void setIs_care(String is_care) {
		this.is_care = is_care;
	}
	

	@Override
	public String toString() {
		// Unset fields appear as the text null, e.g. a bean with only user_id "7" prints user_id=7
		// and null for the other eleven.
		return "AudienceInfoBean [user_id=" + user_id + ", user_image="
				+ user_image + ", user_syci_id=" + user_syci_id
				+ ", syci_name=" + syci_name + ", user_username="
				+ user_username + ", user_focus_num=" + user_focus_num
				+ ", user_myfocus_num=" + user_myfocus_num
				+ ", user_praise_num=" + user_praise_num + ", vip_lv=" + vip_lv
				+ ", user_coin=" + user_coin + ", user_vcloudx_id="
				+ user_vcloudx_id + ", is_care=" + is_care + "]";
	}
	
}
