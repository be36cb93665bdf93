/*
 * Holds a list of OrderItemBean rows and merges the rows of another OrderListBean into it through
 * addListBean.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class OrderListBean extends BaseListBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<OrderItemBean> list = new ArrayList<OrderItemBean>();

	public ArrayList<OrderItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<OrderItemBean> list) {
		this.list = list;
	}
	
	public void addListBean(OrderListBean listbean) {
		if (listbean != null) {
			// When getP() is 0, the incoming list object replaces this one and is then shared by
			// both beans. Otherwise its rows are appended, which needs a non-null incoming list.
			if (this.getP() == 0) {
				this.setList(listbean.getList());
			} else {
				if (this.list == null) {
					this.list = new ArrayList<OrderItemBean>();
				}
				list.addAll(listbean.getList());
			}
			this.setListBeanData(listbean);
		}
	}
}
