/*
 * Binds each album photo into the rounded image view of the actor_photo_list_item layout. The list
 * comes from the owning fragment through setTBean.
 */
package com.dorviria.www.actordetails.photo;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.PhotoalbumImageItemBean;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

public class PhotoListAdapter extends
		BasisAdapter<ArrayList<PhotoalbumImageItemBean>> {

	/**
	 * Screen width read from BasisApp once, when the adapter is created, and stored as a double.
	 */
	double screenWidth = BasisApp.mScreenWidth * 1d;

	public PhotoListAdapter(Context context) {
		super(context, R.layout.actor_photo_list_item);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the fragment can pass null to clear the list.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public PhotoalbumImageItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		RoundImageView2 imageView = holder.retrieveView(R.id.actor_photo_item_iv);
		PhotoalbumImageItemBean data = getItem(position);
		// Rows whose item is null, or whose photo reports both width and height as 0, get no image
		// load call.
		if (data == null || (data.getAlph_image_height() == 0 && data.getAlph_image_width() == 0)) {
		}else {
			// Loads the alphImage URL, passing bg_loading as the placeholder resource.
			ImageLoader.loadBitmap(imageView, data.getAlphImage(), R.drawable.bg_loading);
		}
	}
}
