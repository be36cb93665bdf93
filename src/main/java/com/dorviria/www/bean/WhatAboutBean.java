package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 约我列表
 */
public class WhatAboutBean extends BaseListBean {

	private static final long serialVersionUID = 1L;

	/**
	 * No default; null until set, so check before iterating.
	 */
	private ArrayList<WhatAboutItemBean> list;

	public ArrayList<WhatAboutItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<WhatAboutItemBean> list) {
		this.list = list;
	}
}
