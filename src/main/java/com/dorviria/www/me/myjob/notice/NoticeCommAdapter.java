/*
 * Binds a list of notice comment beans to rows of reward_comment_list_item, showing the
 * commenter's avatar, name, time and content, plus a reply-to name when the comment targets
 * another user. The list lives in the base class field mTBean and is swapped in by setData.
 * Tapping a row's avatar passes that commenter's user id to the registered MyClickListenter.
 */
package com.dorviria.www.me.myjob.notice;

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

public class NoticeCommAdapter extends BasisAdapter<ArrayList<NoticeCommItemBean>> {

	public NoticeCommAdapter(Context context) {
		super(context, R.layout.reward_comment_list_item);
	}

	@Override
	public int getCount() {
		// A missing list counts as zero rows rather than failing.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public NoticeCommItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		// Always reports no further data; the adapter never asks for more pages itself.
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		
		final NoticeCommItemBean bean = getItem(position);
		holder.setVisible(R.id.reward_reply, false);
		
		RoundImageView2 photo = holder.retrieveView(R.id.reward_comment_photo);
		BasisApp.loadBitmap(photo, ImageUrlUtil.getImageUrl(photo, bean.getUserImage()));
		
		holder.setText(R.id.reward_comment_name, bean.getUserName());
		holder.setText(R.id.reward_comment_time, bean.getNcAddtime());
		
		// Missing names become "" so the comparison below can run without null checks; for example
		// user "A" replying to member "A" hides the reply line, while member "B" shows "B".
		String userName = TextUtils.isEmpty(bean.getUserName()) ? "" : bean.getUserName();
		String memberName = TextUtils.isEmpty(bean.getMemberName()) ? "" : bean.getMemberName();
		
		// Show the reply target only when replying to someone other than the author
		if (TextUtils.isEmpty(memberName) || TextUtils.isEmpty(userName) || userName.equals(memberName + "")) {
			holder.setVisible(R.id.reward_reply, false);
			holder.setText(R.id.reward_comment_content, bean.getNcContent());
		} else {
			holder.setVisible(R.id.reward_reply, true);
			holder.setText(R.id.reward_comment_mebername, bean.getMemberName());
			holder.setText(R.id.reward_comment_content, bean.getNcContent());
		}
		
		// A new listener is made on each bind and holds this row's bean, so a recycled view
		// reports the user of the row it now shows.
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myClickListenter.click(bean.getNcUserId());
			}
		});
	}
	
	/**
	 * Must be set through setMyClickListenter before any avatar is tapped, because the click
	 * handler calls it directly.
	 */
	private MyClickListenter myClickListenter;
	
	public void setMyClickListenter(MyClickListenter myClickListenter) {
		this.myClickListenter = myClickListenter;
	}
	
	public interface MyClickListenter {
		public void click(String userId);
	}

	/**
	 * Only replaces the list reference; the caller decides when to refresh the view.
	 */
	public void setData(ArrayList<NoticeCommItemBean> mActivityBean) {
		mTBean = mActivityBean;
	}
}
