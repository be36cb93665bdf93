/*
 * Wraps one list of FriendItemBean entries on BasisBean; the list stays null until setList assigns
 * one.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class FriendListBean extends BasisBean {
	
	private static final long serialVersionUID = 1L;
	private ArrayList<FriendItemBean> list;

	public ArrayList<FriendItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<FriendItemBean> list) {
		this.list = list;
	}
	
}
