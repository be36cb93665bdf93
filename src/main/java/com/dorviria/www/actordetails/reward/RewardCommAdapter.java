/*
 * Binds reward-image comments into rows, each a single TextView filled by
 * CommentListAdapter.setCommentText with the two user names, the content and one click listener
 * per name. Clicks go out with parentPos 0 and the row position: to the name listener for a name,
 * to the comment listener for the rest of the text. Either listener may be unset, and its clicks
 * are then ignored.
 */
package com.dorviria.www.actordetails.reward;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ImageRewardCommItemBean;
import com.dorviria.www.find.friend.FriendListAdapter;
import com.dorviria.www.find.friend.comment.CommentListAdapter;

import java.util.ArrayList;

/**
 * 赏金图片的评论列表：每行"A 回复 B：内容"，两个名字可点击（OnNameSelectedListener），
 * 点击其余部分回复该评论（FriendListAdapter.OnCommentListener）。
 */
public class RewardCommAdapter extends BasisAdapter<ArrayList<ImageRewardCommItemBean>> {

	/**
	 * 点击评论中的名字；parentPos固定为0（只有一张图片的评论）
	 */
	public interface OnNameSelectedListener {
		void onFirstName(int parentPos, int position);

		void onSecondName(int parentPos, int position);
	}

	private FriendListAdapter.OnCommentListener mCommentListener;
	private OnNameSelectedListener mNameSelectedListener;

	public RewardCommAdapter(Context context) {
		super(context, R.layout.find_friend_comment_list_item);
	}

	public void setOnCommentListener(FriendListAdapter.OnCommentListener listener) {
		mCommentListener = listener;
	}

	public void setOnNameSelectedListener(OnNameSelectedListener listener) {
		mNameSelectedListener = listener;
	}

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public ImageRewardCommItemBean getItem(int position) {
		// With no bound list this returns null; getCount reports 0 rows in that case.
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		// Always false: this adapter reports that no further data exists.
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, final int position, Object item) {
		// position is final so the click listeners made here report the row they were bound for.
		ImageRewardCommItemBean bean = getItem(position);
		TextView tv = holder.retrieveView(R.id.tv_comment);
		CommentListAdapter.setCommentText(tv, bean.getUserName(), bean.getMemberName(), bean.getRecoContent(),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNameSelectedListener != null) {
							mNameSelectedListener.onFirstName(0, position);
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNameSelectedListener != null) {
							mNameSelectedListener.onSecondName(0, position);
						}
					}
				});
		// The else branch clears the listener and the clickable flag, removing click handling left
		// on the view by an earlier bind; setOnClickListener alone would leave it clickable.
		if (mCommentListener != null) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCommentListener.onClick(v, 0, position);
				}
			});
		} else {
			tv.setOnClickListener(null);
			tv.setClickable(false);
		}
	}
}
