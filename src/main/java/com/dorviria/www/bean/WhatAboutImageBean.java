/*
 * Wraps a list of ReleaseWhatAboutImgBean entries on top of BasisBean's fields.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class WhatAboutImageBean extends BasisBean {
	private static final long serialVersionUID = 1L;
	
	/**
	 * No initial value, so getList returns null until setList is called.
	 */
	private ArrayList<ReleaseWhatAboutImgBean> list;

	public ArrayList<ReleaseWhatAboutImgBean> getList() {
		return list;
	}

	public void setList(ArrayList<ReleaseWhatAboutImgBean> list) {
		this.list = list;
	}
}
