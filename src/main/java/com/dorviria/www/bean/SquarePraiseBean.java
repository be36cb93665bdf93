/*
 * Wraps a list of square praise items on top of BasisBean's fields.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class SquarePraiseBean extends BasisBean {
	private static final long serialVersionUID = 1L;
	
	/**
	 * No initial value, so getList returns null until setList is called.
	 */
	private ArrayList<SquarePraiseItemBean> list;

	public ArrayList<SquarePraiseItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<SquarePraiseItemBean> list) {
		this.list = list;
	}
}
