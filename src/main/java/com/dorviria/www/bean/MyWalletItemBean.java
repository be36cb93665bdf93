/*
 * Holds one record made of nine usmolo_ fields (three ids, type, method, num, surplus num, note
 * and creation time), three user_ identity fields and an untagged time string. All of them have
 * plain accessors.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class MyWalletItemBean {
	@JsonName("usmolo_id")
	private String usmoloId;
	@JsonName("usmolo_user_id")
	private String usmoloUserId;
	@JsonName("usmolo_member_id")
	private String usmoloMemberId;
	/**
	 * usmoloType and usmoloMethod are the only int fields, and this class gives no meaning to
	 * their values.
	 */
	@JsonName("usmolo_type")
	private int usmoloType;
	@JsonName("usmolo_method")
	private int usmoloMethod;
	/**
	 * usmoloNum and usmoloSurplusNum stay strings, so any arithmetic on them needs parsing first.
	 */
	@JsonName("usmolo_num")
	private String usmoloNum;
	@JsonName("usmolo_surplus_num")
	private String usmoloSurplusNum;
	@JsonName("usmolo_note")
	private String usmoloNote;
	@JsonName("usmolo_create_time")
	private String usmoloCreateTime;
	
	@JsonName("user_username")
	private String userUsername;//私信id
	@JsonName("user_surename")
	private String userSurename;//信鸽id
	@JsonName("user_name")
	private String userName;//用户名字
	
	
	private String time;//时间
	
	/**
	 * The accessors only read and write their fields; none of them converts, validates or defaults
	 * a value.
	 */
	public String getUsmoloId() {
		return usmoloId;
	}
	public void setUsmoloId(String usmoloId) {
		this.usmoloId = usmoloId;
	}
	public String getUsmoloUserId() {
		return usmoloUserId;
	}
	public void setUsmoloUserId(String usmoloUserId) {
		this.usmoloUserId = usmoloUserId;
	}
	public String getUsmoloMemberId() {
		return usmoloMemberId;
	}
	public void setUsmoloMemberId(String usmoloMemberId) {
		this.usmoloMemberId = usmoloMemberId;
	}
	public int getUsmoloType() {
		return usmoloType;
	}
	public void setUsmoloType(int usmoloType) {
		this.usmoloType = usmoloType;
	}
	public int getUsmoloMethod() {
		return usmoloMethod;
	}
	public void setUsmoloMethod(int usmoloMethod) {
		this.usmoloMethod = usmoloMethod;
	}
	public String getUsmoloNum() {
		return usmoloNum;
	}
	public void setUsmoloNum(String usmoloNum) {
		this.usmoloNum = usmoloNum;
	}
	public String getUsmoloSurplusNum() {
		return usmoloSurplusNum;
	}
	public void setUsmoloSurplusNum(String usmoloSurplusNum) {
		this.usmoloSurplusNum = usmoloSurplusNum;
	}
	public String getUsmoloNote() {
		return usmoloNote;
	}
	public void setUsmoloNote(String usmoloNote) {
		this.usmoloNote = usmoloNote;
	}
	public String getUsmoloCreateTime() {
		return usmoloCreateTime;
	}
	public void setUsmoloCreateTime(String usmoloCreateTime) {
		this.usmoloCreateTime = usmoloCreateTime;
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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
