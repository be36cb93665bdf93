/*
 * Wraps a list of UserManDarinItemBean entries on top of BasisBean's fields.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class UserManDarinListBean extends BasisBean {
	private static final long serialVersionUID = 1L;
	
	/**
	 * No initial value, so getList returns null until setList is called.
	 */
	private ArrayList<UserManDarinItemBean> list;

	public ArrayList<UserManDarinItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<UserManDarinItemBean> list) {
		this.list = list;
	}
}
