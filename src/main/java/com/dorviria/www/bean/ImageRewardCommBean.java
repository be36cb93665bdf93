/*
 * Wraps the comment list of one photo in a BasisBean response.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 照片的评论列表
 */
public class ImageRewardCommBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so getComment returns null only after setComment(null).
	 */
	private ArrayList<ImageRewardCommItemBean> comment = new ArrayList<ImageRewardCommItemBean>();

	public ArrayList<ImageRewardCommItemBean> getComment() {
		return comment;
	}

	public void setComment(ArrayList<ImageRewardCommItemBean> comment) {
		this.comment = comment;
	}
}
