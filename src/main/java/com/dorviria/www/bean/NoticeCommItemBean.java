/*
 * Holds one record of sixteen String fields, each filled from the JSON key named in its JsonName
 * annotation and reached through a plain getter and setter. It extends no class and does not
 * implement Serializable, so it cannot be written with Java serialization as it stands.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class NoticeCommItemBean
{
	/**
	 * The five member_ keys here and the five user_ keys further down form matching groups of
	 * image, name, show-surename, surename and username, so one record carries both sets side by
	 * side.
	 */
	@JsonName("member_image")
	private String memberImage;
	@JsonName("member_name")
	private String memberName;
	@JsonName("member_show_surename")
	private String memberShowSurename;
	@JsonName("member_surename")
	private String memberSurename;
	@JsonName("member_username")
	private String memberUsername;
	/**
	 * The six nc_ fields, including the ids stored under nc_notice_id, nc_user_id and
	 * nc_member_id, are kept as raw Strings, so no numeric or date parsing happens in this class.
	 */
	@JsonName("nc_addtime")
	private String ncAddtime;
	@JsonName("nc_content")
	private String ncContent;
	@JsonName("nc_id")
	private String ncId;
	@JsonName("nc_member_id")
	private String ncMemberId;
	@JsonName("nc_notice_id")
	private String ncNoticeId;
	@JsonName("nc_user_id")
	private String ncUserId;
	@JsonName("user_image")
	private String userImage;
	@JsonName("user_name")
	private String userName;
	@JsonName("user_show_surename")
	private String userShowSurename;
	@JsonName("user_surename")
	private String userSurename;
	@JsonName("user_username")
	private String userUsername;
	/**
	 * Accessors come in a different order from the field declarations; each one only reads or
	 * writes its field, with no null check, trimming or conversion.
	 */
	public String getNcId() {
		return ncId;
	}
	public void setNcId(String ncId) {
		this.ncId = ncId;
	}
	public String getNcUserId() {
		return ncUserId;
	}
	public void setNcUserId(String ncUserId) {
		this.ncUserId = ncUserId;
	}
	public String getNcMemberId() {
		return ncMemberId;
	}
	public void setNcMemberId(String ncMemberId) {
		this.ncMemberId = ncMemberId;
	}
	public String getNcNoticeId() {
		return ncNoticeId;
	}
	public void setNcNoticeId(String ncNoticeId) {
		this.ncNoticeId = ncNoticeId;
	}
	public String getNcContent() {
		return ncContent;
	}
	public void setNcContent(String ncContent) {
		this.ncContent = ncContent;
	}
	public String getNcAddtime() {
		return ncAddtime;
	}
	public void setNcAddtime(String ncAddtime) {
		this.ncAddtime = ncAddtime;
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
	public String getMemberImage() {
		return memberImage;
	}
	public void setMemberImage(String memberImage) {
		this.memberImage = memberImage;
	}
	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	
	
}
