/*
 * Holds a remaining-money amount as a String alongside a list of VIP type items, both added to
 * BasisBean's fields.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class VipTypeListBean extends BasisBean {

	private static final long serialVersionUID = 1L;
    private String user_surplus_money;
    
	public String getUser_surplus_money() {
		return user_surplus_money;
	}

	public void setUser_surplus_money(String user_surplus_money) {
		this.user_surplus_money = user_surplus_money;
	}

	/**
	 * Starts as an empty ArrayList, unlike most list beans here, so getList is non-null unless
	 * setList(null) is called.
	 */
	private ArrayList<VipTypeItemBean> list = new ArrayList<VipTypeItemBean>();
	public ArrayList<VipTypeItemBean> getList() {
		return list;
	}
	public void setList(ArrayList<VipTypeItemBean> list) {
		this.list = list;
	}

}
