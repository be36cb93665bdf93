/*
 * Binds each BeautyItemBean in the list held by BasisAdapter to an entertainment_item_list row:
 * its text, its add time and a round image loaded from the URL built for its content image id.
 * getCount and getItem treat a null list as empty, so EntertainmentActivity can clear the rows by
 * passing null. hasMore always reports false.
 */
package com.dorviria.www.find.entertainment;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.BeautyItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

public class EntertainmentAdapter extends BasisAdapter<ArrayList<BeautyItemBean>> {

	public EntertainmentAdapter(Context context) {
		super(context, R.layout.entertainment_item_list);
	}

	@Override
	public int getCount() {
		return this.mTBean == null ? 0 : this.mTBean.size();
	}

	@Override
	public BeautyItemBean getItem(int position) {
		return this.mTBean == null ? null : this.mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		// getItem returns null only when there is no list, and then getCount is 0, so no row is
		// bound.
		BeautyItemBean bean = getItem(position);
		holder.setText(R.id.entertainment_content, bean.getText());
		holder.setText(R.id.entertainment_time, bean.getAddtime());
		RoundImageView2 photo = (RoundImageView2) holder
				.retrieveView(R.id.entertainment_image);
		BasisApp.loadBitmap(photo,
				ImageUrlUtil.getImageUrl(photo, bean.getContent_image_id()));
	}

}
