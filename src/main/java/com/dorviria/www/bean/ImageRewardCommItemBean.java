/*
 * Holds one comment record: its id and content, the ids user_id and member_id, and two parallel
 * groups of identity fields keyed with the prefixes user_ and member_. It implements no interface
 * and has only plain getters and setters.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class ImageRewardCommItemBean {
	/**
	 * recoId, userId and memberId are strings, so these ids are compared and passed around as
	 * text.
	 */
	@JsonName("reco_id")
	private String recoId;
	@JsonName("user_id")
	private String userId;
	@JsonName("member_id")
	private String memberId;
	@JsonName("reco_content")
	private String recoContent;
	
	//用户评论的相关信息
	@JsonName("user_username")
	private String userUsername;//私信id
	@JsonName("user_surename")
	private String userSurename;//信鸽id
	@JsonName("user_show_surename")
	private String userShowSurename;//账号显示名称
	/**
	 * userName is separate from the three id-like user_ fields, and no accessor falls back from
	 * one of them to another.
	 */
	@JsonName("user_name")
	private String userName;//名称
	/**
	 * userImage is the only picture field; the member_ group has none.
	 */
	@JsonName("user_image")
	private String userImage;//用户头像
	
	//用户被评论的相关信息
	@JsonName("member_username")
	private String memberUsername;//私信id
	@JsonName("member_surename")
	private String memberSurename;//信鸽id
	@JsonName("member_show_surename")
	private String memberShowSurename;//账号显示名称
	/**
	 * memberName completes the member_ group, which mirrors user_username, user_surename,
	 * user_show_surename and user_name key for key.
	 */
	@JsonName("member_name")
	private String memberName;//名称
	
	private String time;//添加时间
	
	/**
	 * The accessors are plain reads and writes with no null handling or trimming. They appear in a
	 * different order from the fields, with userName and userImage near the end.
	 */
	public String getRecoId() {
		return recoId;
	}
	public void setRecoId(String recoId) {
		this.recoId = recoId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getRecoContent() {
		return recoContent;
	}
	public void setRecoContent(String recoContent) {
		this.recoContent = recoContent;
	}
	public String getUserUsername() {
		return userUsername;
	}
	public void setUserUsername(String userUsername) {
		this.userUsername = userUsername;
	}
	public String getUserSurename() {
		return userSurename;
	}
	public void setUserSurename(String userSurename) {
		this.userSurename = userSurename;
	}
	public String getUserShowSurename() {
		return userShowSurename;
	}
	public void setUserShowSurename(String userShowSurename) {
		this.userShowSurename = userShowSurename;
	}
	public String getMemberUsername() {
		return memberUsername;
	}
	public void setMemberUsername(String memberUsername) {
		this.memberUsername = memberUsername;
	}
	public String getMemberSurename() {
		return memberSurename;
	}
	public void setMemberSurename(String memberSurename) {
		this.memberSurename = memberSurename;
	}
	public String getMemberShowSurename() {
		return memberShowSurename;
	}
	public void setMemberShowSurename(String memberShowSurename) {
		this.memberShowSurename = memberShowSurename;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
