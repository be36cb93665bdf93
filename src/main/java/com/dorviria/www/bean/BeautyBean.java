/*
 * One page of BeautyItemBean articles, with paging inherited from BaseListBean.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 娱乐资讯列表
 */
public class BeautyBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so it can be iterated before data arrives, unless setList is later
	 * given null.
	 */
	private ArrayList<BeautyItemBean> list = new ArrayList<BeautyItemBean>();

	public ArrayList<BeautyItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<BeautyItemBean> list) {
		this.list = list;
	}
}
