/*
 * Serializable wrapper that adds a list of praise items to BasisBean's fields.
 */
package com.dorviria.www.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PraiseListBean extends BasisBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so getList returns null only after setList(null).
	 */
	private List<PraiseItemBean> list = new ArrayList<PraiseItemBean>();
	
	public List<PraiseItemBean> getList() {
		return list;
	}
	public void setList(List<PraiseItemBean> list) {
		this.list = list;
	}
}
