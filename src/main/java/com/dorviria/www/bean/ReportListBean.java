/*
 * Wraps a list of report items on top of BasisBean's fields.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class ReportListBean extends BasisBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setList is called, so callers must check before iterating.
	 */
	private ArrayList<ReportItemBean> list;

	public ArrayList<ReportItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<ReportItemBean> list) {
		this.list = list;
	}
}
