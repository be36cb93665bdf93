package com.dorviria.www.find.acity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.NoticeCommItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

/**
 * 通告详情的评论列表：头像（点击交给构造时传入的OnClickListener，tag为位置）、名字（点击回调OnNameClickListener）、
 * 内容（回复别人时为"回复 B：内容"）、时间。
 */
public class NoticeCommListAdapter extends BasisAdapter<ArrayList<NoticeCommItemBean>> {

	/**
	 * 点击评论人的名字
	 */
	public interface OnNameClickListener {
		void onName(int position);
	}

	private View.OnClickListener mClickListener;
	private OnNameClickListener mNameClickListener;

	/**
	 * One listener serves every avatar. It tells rows apart by the view tag, which holds the row
	 * position.
	 */
	public NoticeCommListAdapter(Context context, View.OnClickListener listener) {
		super(context, R.layout.item_notice_comm_list);
		mClickListener = listener;
	}

	public void setOnNameSelectedListener(OnNameClickListener listener) {
		mNameClickListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public NoticeCommItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, final int position, Object item) {
		// Rows assume a non-null bean at every position.
		NoticeCommItemBean bean = getItem(position);

		RoundImageView2 photo = holder.retrieveView(R.id.tv_notice_comm_photo_item);
		BasisApp.loadBitmap(photo, ImageUrlUtil.getImageUrl(photo, bean.getUserImage()));
		holder.setTag(R.id.tv_notice_comm_photo_item, position);
		holder.setOnClickListener(R.id.tv_notice_comm_photo_item, mClickListener);

		holder.setText(R.id.tv_notice_comm_name_item, bean.getUserName());
		// A new listener is made per bind so it captures this row's position. mNameClickListener
		// is read at click time, so it can be set after binding.
		holder.setOnClickListener(R.id.tv_notice_comm_name_item, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNameClickListener != null) {
					mNameClickListener.onName(position);
				}
			}
		});

		String userName = TextUtils.isEmpty(bean.getUserName()) ? "" : bean.getUserName();
		String memberName = TextUtils.isEmpty(bean.getMemberName()) ? "" : bean.getMemberName();
		String content = bean.getNcContent() == null ? "" : bean.getNcContent();
		// 回复别人时带上被回复人的名字
		if (!TextUtils.isEmpty(memberName) && !memberName.equals(userName)) {
			content = "回复 " + memberName + "：" + content;
		}
		holder.setText(R.id.tv_notice_comm_content_item, content);
		holder.setText(R.id.tv_notice_comm_time_item, bean.getNcAddtime());
	}
}
