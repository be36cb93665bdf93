/*
 * Wraps the comment list of one post in a BasisBean response.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 动态的评论列表
 */
public class SquareCommBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so getComment returns null only after setComment(null).
	 */
	private ArrayList<SquareCommItemBean> comment = new ArrayList<SquareCommItemBean>();

	public ArrayList<SquareCommItemBean> getComment() {
		return comment;
	}

	public void setComment(ArrayList<SquareCommItemBean> comment) {
		this.comment = comment;
	}
}
