/*
 * Holds one page of comments on a notice, with paging from BaseListBean.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 通告评论列表
 */
public class NoticeCommListBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so getList does not return null unless null is set.
	 */
	private ArrayList<NoticeCommItemBean> list = new ArrayList<NoticeCommItemBean>();

	public ArrayList<NoticeCommItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<NoticeCommItemBean> list) {
		this.list = list;
	}
}
