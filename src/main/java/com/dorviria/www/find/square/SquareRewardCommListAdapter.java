/*
 * Binds comment rows for a board: avatar, author name, time and text. When a member name is
 * present and differs from the author, it adds a "member:" reply prefix. The list comes in through
 * setData and is read through getItem, and avatar taps go to the listener set by
 * setMyClickListenter.
 */
package com.dorviria.www.find.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.SquareCommItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

/**
 * 评论列表adapter
 */
public class SquareRewardCommListAdapter extends BasisAdapter<ArrayList<SquareCommItemBean>> {

	/**
	 * Receives avatar taps. It must be set before an avatar can be tapped, because onClick calls
	 * it directly.
	 */
	private MyClickListenter myClickListenter;

	public SquareRewardCommListAdapter(Context context) {
		super(context, R.layout.reward_comment_list_item);
	}

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public SquareCommItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		final SquareCommItemBean bean = getItem(position);
		holder.setVisible(R.id.reward_reply, false);
		RoundImageView2 imageView = (RoundImageView2) holder.retrieveView(R.id.reward_comment_photo);
		BasisApp.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, bean.getUser_image()));
		holder.setText(R.id.reward_comment_name, bean.getUser_name());
		holder.setText(R.id.reward_comment_time, bean.getTime());
		// Null or empty names become "", so the comparison below works on non-null strings.
		String user_name = TextUtils.isEmpty(bean.getUser_name()) ? "" : bean.getUser_name();
		String member_name = TextUtils.isEmpty(bean.getMember_name()) ? "" : bean.getMember_name();
		// The reply label shows only when both names are present and differ. For example, member
		// "A" on a comment by "B" shows "A:" before the text, while a missing member name or one
		// equal to the author hides it.
		if (!TextUtils.isEmpty(member_name) && !TextUtils.isEmpty(user_name) && !user_name.equals(member_name + "")) {
			holder.setVisible(R.id.reward_reply, true);
			holder.setText(R.id.reward_comment_mebername, bean.getMember_name() + ":");
			holder.setText(R.id.reward_comment_content, bean.getBoco_content());
		} else {
			holder.setVisible(R.id.reward_reply, false);
			holder.setText(R.id.reward_comment_content, bean.getBoco_content());
		}
		// Each bind creates a new listener that holds this row's bean, so a recycled row view
		// reports the item it currently shows.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myClickListenter.click(bean);
			}
		});
	}

	public interface MyClickListenter {
		public void click(SquareCommItemBean bean);
	}

	public void setMyClickListenter(MyClickListenter myClickListenter) {
		this.myClickListenter = myClickListenter;
	}

	/**
	 * Keeps a reference to the caller's list. The caller calls notifyDataSetChanged afterwards to
	 * redraw.
	 */
	public void setData(ArrayList<SquareCommItemBean> mActivityBean) {
		this.mTBean = mActivityBean;
	}
}
