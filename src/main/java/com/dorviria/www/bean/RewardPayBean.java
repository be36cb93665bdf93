/*
 * Adds a reward id and its money amount to BasisBean's fields. Both are bound by @JsonName to
 * reward_id and reward_money and kept as Strings.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class RewardPayBean  extends BasisBean{

	private static final long serialVersionUID = 1L;
	
	
 	@JsonName("reward_money")
	private String rewardMoney;
	@JsonName("reward_id")
	private String rewardId;
	/**
	 * The getters and setters run in reverse of the field order; they still match by name.
	 */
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
}
