/*
 * Pairs the paging fields inherited from BaseListBean with one page of DynamicsItemBean entries;
 * the list stays null until setList is called.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 动态列表
 */
public class DynamicsListBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<DynamicsItemBean> list;

	public ArrayList<DynamicsItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<DynamicsItemBean> list) {
		this.list = list;
	}
}
