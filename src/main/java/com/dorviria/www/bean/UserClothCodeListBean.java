/*
 * Wraps a list of user cloth code items on top of BasisBean's fields.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class UserClothCodeListBean extends BasisBean {
	private static final long serialVersionUID = 1L;
	
	/**
	 * No initial value, so getList returns null until setList is called.
	 */
	private ArrayList<UserClothCodeItemBean> list;

	public ArrayList<UserClothCodeItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<UserClothCodeItemBean> list) {
		this.list = list;
	}
}
