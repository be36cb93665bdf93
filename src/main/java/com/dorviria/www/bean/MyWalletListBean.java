/*
 * Holds one page of wallet entries, with the paging fields inherited from BaseListBean, together
 * with the user's current balance.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.util.ArrayList;

/**
 * 钱包明细列表和余额
 */
public class MyWalletListBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 余额
	 */
	@JsonName("user_surplus_money")
	private String userSurplusMoney;
	private ArrayList<MyWalletItemBean> list;

	public String getUserSurplusMoney() {
		return userSurplusMoney;
	}

	public void setUserSurplusMoney(String userSurplusMoney) {
		this.userSurplusMoney = userSurplusMoney;
	}

	public ArrayList<MyWalletItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<MyWalletItemBean> list) {
		this.list = list;
	}
}
