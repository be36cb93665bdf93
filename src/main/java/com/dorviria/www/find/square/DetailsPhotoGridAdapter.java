/*
 * Fills a grid of square image cells from a list of image id strings. Each cell is sized from the
 * screen width and gets its picture through ImageUrlUtil and the app's bitmap loader.
 */
package com.dorviria.www.find.square;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.List;

public class DetailsPhotoGridAdapter extends BasisAdapter<List<String>> {

	/**
	 * Side of each square cell in pixels, computed once when the adapter is built; for a
	 * 1080-pixel-wide screen, (1080 - 120) / 3 = 320.
	 */
	int repWidth = (BasisApp.mScreenWidth - 120) / 3;
	LinearLayout.LayoutParams layoutParams;

	public DetailsPhotoGridAdapter(Context context) {
		super(context, R.layout.find_friend_photo_grid_item);
	}

	@Override
	public int getCount() {

		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public String getItem(int position) {

		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {

		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		String imageid = getItem(position);
		RoundImageView2 imageView = (RoundImageView2) holder
				.retrieveView(R.id.find_friend_item_photo_iv);
		// Every bound cell gets new width-by-height params of the same side, so all cells come out
		// square and equal; the field keeps only the last one made.
		layoutParams = new LinearLayout.LayoutParams(repWidth, repWidth);
		imageView.setLayoutParams(layoutParams);
		String url = ImageUrlUtil.getImageUrl(imageView, imageid);
		BasisApp.loadBitmap(imageView, url);

	}

}
