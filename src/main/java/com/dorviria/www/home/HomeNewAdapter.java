/*
 * Binds list rows that each show only a user image, loaded into the home_new_img view; the rows
 * come from the base adapter's mTBean list, and hasMore always reports false.
 */
package com.dorviria.www.home;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.NewItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

public class HomeNewAdapter extends BasisAdapter<ArrayList<NewItemBean>> {

	public HomeNewAdapter(Context context) {
		super(context, R.layout.home_banner_listview_item);
	}

	@Override
	public int getCount() {
		return (mTBean == null)?0:mTBean.size();
	}

	@Override
	public NewItemBean getItem(int position) {
		return (mTBean == null)?null:mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		NewItemBean item = getItem(position);
		RoundImageView2 imageView = (RoundImageView2) holder.retrieveView(R.id.home_new_img);
		// ImageUrlUtil builds the URL from the raw user image value together with the target view,
		// and BasisApp then loads the image into that view.
		BasisApp.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, item.getUserImage()));
	}
	
	
	
}
