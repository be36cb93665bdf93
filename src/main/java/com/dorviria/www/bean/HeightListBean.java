/*
 * Wraps one list of HeightItemBean entries on BasisBean; the list stays null until setList assigns
 * one.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class HeightListBean extends BasisBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<HeightItemBean> list;

	public ArrayList<HeightItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<HeightItemBean> list) {
		this.list = list;
	}

	
}
