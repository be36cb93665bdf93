/*
 * Wraps the list of praises on one photo in a BasisBean response; the list stays null until it is
 * set.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 照片的点赞列表
 */
public class ImageRewardPraiseBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<ImageRewardPraiseItemBean> praise;

	public ArrayList<ImageRewardPraiseItemBean> getPraise() {
		return praise;
	}

	public void setPraise(ArrayList<ImageRewardPraiseItemBean> praise) {
		this.praise = praise;
	}
}
