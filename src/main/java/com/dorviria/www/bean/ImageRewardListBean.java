/*
 * Carries one photo's reward ranking, its comments and its comment and praise counts in a single
 * BasisBean response.
 */
package com.dorviria.www.bean;

import java.util.ArrayList;

/**
 * 照片的打赏排行、评论和数量
 */
public class ImageRewardListBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	/**
	 * No initializer, so this stays null until set, unlike comment below, which starts empty.
	 */
	private ArrayList<ImageRewardRankingItemBean> list;
	private ArrayList<ImageRewardCommItemBean> comment = new ArrayList<ImageRewardCommItemBean>();
	/**
	 * A separate count that is not derived from the comment list, so it can differ from
	 * comment.size(), for example when only part of the comments is loaded.
	 */
	private int comment_num;
	private int praise_count;

	public ArrayList<ImageRewardRankingItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<ImageRewardRankingItemBean> list) {
		this.list = list;
	}

	public ArrayList<ImageRewardCommItemBean> getComment() {
		return comment;
	}

	public void setComment(ArrayList<ImageRewardCommItemBean> comment) {
		this.comment = comment;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public int getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(int praise_count) {
		this.praise_count = praise_count;
	}
}
