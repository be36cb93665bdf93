/*
 * Wraps a list of NoticeTypeItemBean in a Serializable BasisBean; the list stays null until
 * setList stores the caller's list.
 */
package com.dorviria.www.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeTypeListBean extends BasisBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ArrayList<NoticeTypeItemBean> list;

	public ArrayList<NoticeTypeItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<NoticeTypeItemBean> list) {
		this.list = list;
	}
	
	

}
