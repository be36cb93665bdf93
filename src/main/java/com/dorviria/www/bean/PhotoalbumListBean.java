/*
 * Pairs the paging fields from BaseListBean with one page of PhotoalbumItemBean entries; the list
 * is null until set.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 相册列表
 */
public class PhotoalbumListBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<PhotoalbumItemBean> list;

	public ArrayList<PhotoalbumItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<PhotoalbumItemBean> list) {
		this.list = list;
	}
}
