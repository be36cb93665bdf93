/*
 * Holds one ranking row: the rank, the user id, a money amount, an avatar and the user's identity
 * fields, each tagged with a key. Every field is a String, so no numeric parsing happens in this
 * class.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class ImageRewardRankingItemBean {
	/**
	 * rankingNumber and userMoney compare as text unless they are parsed first, and text order
	 * puts "10" before "9".
	 */
	@JsonName("ranking_number")
	private String rankingNumber;
	@JsonName("user_id")
	private String userId;
	@JsonName("user_money")
	private String userMoney;
	@JsonName("user_image")
	private String userImage;
	/**
	 * These four identity fields use the same user_ keys as the commenter fields in
	 * ImageRewardCommItemBean.
	 */
	@JsonName("user_username")
	private String userUsername;//私信id
	@JsonName("user_surename")
	private String userSurename;//信鸽id
	@JsonName("user_show_surename")
	private String userShowSurename;//账号显示名称
	@JsonName("user_name")
	private String userName;//名称
	
	/**
	 * None of the accessors checks for null or trims its input.
	 */
	public String getRankingNumber() {
		return rankingNumber;
	}
	public void setRankingNumber(String rankingNumber) {
		this.rankingNumber = rankingNumber;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserMoney() {
		return userMoney;
	}
	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}
	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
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
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
