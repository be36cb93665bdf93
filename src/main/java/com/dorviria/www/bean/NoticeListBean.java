/*
 * Pairs the paging fields from BaseListBean with one page of NoticeItemBean entries; the list is
 * null until set.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 通告列表
 */
public class NoticeListBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<NoticeItemBean> list;

	public ArrayList<NoticeItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<NoticeItemBean> list) {
		this.list = list;
	}
}
