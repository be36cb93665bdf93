/*
 * Wraps one list of ImageRewardRankingItemBean entries on BasisBean; the list stays null until
 * setList assigns one.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

public class ImageRewardRankingBean extends BasisBean {

	private static final long serialVersionUID = 1L;
	
	private ArrayList<ImageRewardRankingItemBean> list;

	public ArrayList<ImageRewardRankingItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<ImageRewardRankingItemBean> list) {
		this.list = list;
	}

}
