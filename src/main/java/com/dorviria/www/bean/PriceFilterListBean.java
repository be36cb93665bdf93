/*
 * Wraps a list of price filter items on top of BasisBean's fields.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class PriceFilterListBean extends BasisBean {
	private static final long serialVersionUID = 1L;
	
	/**
	 * No initial value, so getList returns null until setList is called.
	 */
	private ArrayList<PriceFilterItemBean> list;

	public ArrayList<PriceFilterItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<PriceFilterItemBean> list) {
		this.list = list;
	}
}
