/*
 * Shows the avatars of users in a PraiseBean list, one image per row, using the actor_conment_head
 * layout.
 */
package com.dorviria.www.actordetails.photo;

import android.content.Context;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.PraiseBean;
import com.dorviria.www.utils.MyImageUtil;

import java.util.ArrayList;

public class PhotoheadAdapter extends
		BasisAdapter<ArrayList<PraiseBean>> {

	public PhotoheadAdapter(Context context) {
		super(context, R.layout.actor_conment_head);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public PraiseBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		PraiseBean bean = getItem(position);
		ImageView iv_photo = holder.retrieveView(R.id.photo_like_heand);
		// Each row loads its PraiseBean's user_image URL into photo_like_heand through
		// MyImageUtil.
		MyImageUtil.displayImage(iv_photo, bean.getUser_image());
	}
}
