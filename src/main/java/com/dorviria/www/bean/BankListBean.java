/*
 * One page of BankItemBean entries, with paging fields and hasNextPage inherited from
 * BaseListBean.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 提现账户列表
 */
public class BankListBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so callers check it before iterating.
	 */
	private ArrayList<BankItemBean> list;

	public ArrayList<BankItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<BankItemBean> list) {
		this.list = list;
	}
}
