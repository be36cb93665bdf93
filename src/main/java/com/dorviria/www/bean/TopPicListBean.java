/*
 * Wraps a list of picture items on top of BasisBean's fields.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class TopPicListBean extends BasisBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setList is called.
	 */
	private ArrayList<TopPicItemBean> list ;
	public ArrayList<TopPicItemBean> getList() {
		return list;
	}
	public void setList(ArrayList<TopPicItemBean> list) {
		this.list = list;
	}

}
