/*
 * A response carrying a list of PlayerBean entries plus the vote marker, with status handling
 * inherited from BasisBean.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 投票活动的选手列表
 */
public class ActivityBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no default, so it stays null when the response sets no list.
	 */
	private ArrayList<PlayerBean> list;
	/**
	 * "0"：今天还没投票，否则为已投的 reg_id
	 */
	private String vote;

	public ArrayList<PlayerBean> getList() {
		return list;
	}

	public void setList(ArrayList<PlayerBean> list) {
		this.list = list;
	}

	public String getVote() {
		return vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}
}
