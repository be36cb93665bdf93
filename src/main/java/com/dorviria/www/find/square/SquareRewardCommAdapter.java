package com.dorviria.www.find.square;

import android.content.Context;

import com.dorviria.www.find.friend.comment.CommentListAdapter;

/**
 * 广场动态详情页的评论列表：与动态评论同样的"A 回复 B：内容"行，点击回复（setOnCommentListener）
 */
public class SquareRewardCommAdapter extends CommentListAdapter {

	/**
	 * Reuses the parent rows and click handling unchanged.
	 */
	public SquareRewardCommAdapter(Context context) {
		super(context);
	}
}
