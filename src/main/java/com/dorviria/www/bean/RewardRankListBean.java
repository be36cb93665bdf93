/*
 * Pairs the paging fields from BaseListBean with one page of RewardRankItemBean entries; the list
 * is null until set.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 打赏排行
 */
public class RewardRankListBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<RewardRankItemBean> list;

	public ArrayList<RewardRankItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<RewardRankItemBean> list) {
		this.list = list;
	}
}
