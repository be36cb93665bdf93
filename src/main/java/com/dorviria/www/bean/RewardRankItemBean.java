/*
 * One entry of a reward ranking: a user's id, money and image plus three name variants. Each field
 * is mapped by @JsonName to the snake_case key in its annotation.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class RewardRankItemBean {
	@JsonName("user_id")
	private String userId;
	/**
	 * Kept as text, so sorting by amount requires the caller to convert it to a number first.
	 */
	@JsonName("user_money")
	private String userMoney;
	@JsonName("user_image")
	private String userImage;
	@JsonName("user_username")
	private String userUsername;
	/**
	 * userSurename and userShowSurename come from separate keys, and neither is derived from the
	 * other here.
	 */
	@JsonName("user_surename")
	private String userSurename;
	@JsonName("user_show_surename")
	private String userShowSurename;
	@JsonName("user_name")
	private String userName;

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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
