/*
 * Holds a list of PhotoalbumImageItemBean rows. addListBean merges another bean's rows the same
 * way OrderListBean does.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class PhotoalbumImageListBean extends BaseListBean {
	private static final long serialVersionUID = 1L;
	private ArrayList<PhotoalbumImageItemBean> list = new ArrayList<PhotoalbumImageItemBean>();

	public ArrayList<PhotoalbumImageItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<PhotoalbumImageItemBean> list) {
		this.list = list;
	}

	public void addListBean(PhotoalbumImageListBean listbean) {
		if (listbean != null) {
			// When getP() is 0 the incoming list object is shared rather than copied. Otherwise
			// addAll appends and needs a non-null incoming list.
			if (this.getP() == 0) {
				this.setList(listbean.getList());
			} else {
				if (this.list == null) {
					this.list = new ArrayList<PhotoalbumImageItemBean>();
				}
				list.addAll(listbean.getList());
			}
			this.setListBeanData(listbean);
		}
	}
}
