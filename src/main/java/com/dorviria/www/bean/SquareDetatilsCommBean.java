/*
 * Carries one comment's content together with the names of two parties, a user and a member. Each
 * party has username, surename, show-surename and name fields. Only plain getters and setters
 * exist and no field is derived from another, so choosing which name variant to display is up to
 * the caller.
 */
package com.dorviria.www.bean;

public class SquareDetatilsCommBean {
	/**
	 * Comment text stored as received, with no trimming or length check.
	 */
	private String boco_content; 
	/**
	 * Only the member side has an id field; the user side carries names only.
	 */
	private String member_id;
	private String user_username;
	private String user_surename;
	/**
	 * Separate from user_surename, so setting one leaves the other untouched.
	 */
	private String user_show_surename;
	private String member_username;
	private String member_surename;
	/**
	 * Independent of member_surename in the same way the user-side pair is.
	 */
	private String member_show_surename;
	private String user_name;
	private String member_name;
	public String getBoco_content() {
		return boco_content;
	}
	public void setBoco_content(String boco_content) {
		this.boco_content = boco_content;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getUser_username() {
		return user_username;
	}
	public void setUser_username(String user_username) {
		this.user_username = user_username;
	}
	public String getUser_surename() {
		return user_surename;
	}
	public void setUser_surename(String user_surename) {
		this.user_surename = user_surename;
	}
	public String getUser_show_surename() {
		return user_show_surename;
	}
	public void setUser_show_surename(String user_show_surename) {
		this.user_show_surename = user_show_surename;
	}
	public String getMember_username() {
		return member_username;
	}
	public void setMember_username(String member_username) {
		this.member_username = member_username;
	}
	public String getMember_surename() {
		return member_surename;
	}
	public void setMember_surename(String member_surename) {
		this.member_surename = member_surename;
	}
	public String getMember_show_surename() {
		return member_show_surename;
	}
	public void setMember_show_surename(String member_show_surename) {
		this.member_show_surename = member_show_surename;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

}
