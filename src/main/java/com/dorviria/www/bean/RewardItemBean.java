/*
 * Holds one reward record whose fields are bound by @JsonName to the snake_case key in each
 * annotation, such as reward_money for rewardMoney. The money, time and reply flag all stay
 * Strings, so callers do any parsing themselves.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class RewardItemBean {
	/**
	 * The annotation string, not the Java field name, picks the JSON key, so renaming a field is
	 * harmless but editing the annotation changes what fills it.
	 */
	@JsonName("reward_id")
	private String rewardId;
	@JsonName("reward_money")
	private String rewardMoney;
	@JsonName("reward_time")
	private String rewardTime;
	@JsonName("user_image")
	private String userImage;
	@JsonName("user_username")
	private String userUsername;
	@JsonName("user_show_surename")
	private String userShowSurename;
	@JsonName("user_name")
	private String userName;
	/**
	 * A String, not a boolean, so whatever text the key carries is kept as is.
	 */
	@JsonName("reward_is_reply")
	private String rewardIsReply;

	public String getRewardId() {
		return rewardId;
	}

	public void setRewardId(String rewardId) {
		this.rewardId = rewardId;
	}

	public String getRewardMoney() {
		return rewardMoney;
	}

	public void setRewardMoney(String rewardMoney) {
		this.rewardMoney = rewardMoney;
	}

	public String getRewardTime() {
		return rewardTime;
	}

	public void setRewardTime(String rewardTime) {
		this.rewardTime = rewardTime;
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

	public String getRewardIsReply() {
		return rewardIsReply;
	}

	public void setRewardIsReply(String rewardIsReply) {
		this.rewardIsReply = rewardIsReply;
	}
}
