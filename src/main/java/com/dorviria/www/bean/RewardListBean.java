/*
 * Pairs the paging fields from BaseListBean with one page of RewardItemBean entries; the list is
 * null until set.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 打赏列表
 */
public class RewardListBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<RewardItemBean> list;

	public ArrayList<RewardItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<RewardItemBean> list) {
		this.list = list;
	}
}
