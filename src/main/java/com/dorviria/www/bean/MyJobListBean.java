/*
 * Collects job items under the key list across successive calls to addListBean.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.util.ArrayList;

/**
 * 我的工作列表
 */
public class MyJobListBean extends BaseListBean {
	
	private static final long serialVersionUID = 1L;
	
	@JsonName("list")
	private ArrayList<MyJobItemBean> contentList = new ArrayList<MyJobItemBean>();

	public ArrayList<MyJobItemBean> getContentList() {
		return contentList;
	}
	
	/**
	 * A null listbean is ignored. If getP() is 0, the incoming list object itself becomes
	 * contentList; otherwise its items are appended, and contentList is created first if it is
	 * null. setListBeanData runs last, so the choice depends on this bean's own getP().
	 */
	public void addListBean(MyJobListBean listbean) {
		if (listbean != null) {
			if (getP() == 0) {
				setContentList(listbean.getContentList());
			} else {
				if (contentList == null) {
					contentList = new ArrayList<MyJobItemBean>();
				}
				contentList.addAll(listbean.getContentList());
			}
			setListBeanData(listbean);
		}
	}

	public void setContentList(ArrayList<MyJobItemBean> contentList) {
		this.contentList = contentList;
	}
	
}
