/*
 * Fills a post's multi-image grid with square thumbnails, one cell per URL string. The constructor
 * computes the cell size once from BasisApp.mScreenWidth, and each image view gets that size as it
 * binds.
 */
package com.dorviria.www.find.friend;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.List;

public class PhotoGridAdapter extends BasisAdapter<List<String>> {
	/**
	 * This is the side of each square cell. For example, a screen width of 1080 gives (1080 - 50)
	 * / 4 = 257 after integer division.
	 */
	int repWidth;

	public PhotoGridAdapter(Context context) {
		super(context, R.layout.find_friend_photo_grid_item);
		/** image w/h */
		repWidth = (BasisApp.mScreenWidth - 50) / 4;//屏幕宽度减去50后再除四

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
	
	LinearLayout.LayoutParams layoutParams ;

    @Override
	public void convertView(ViewHolder holder, int position,Object data) {
        String url = getItem(position);
        RoundImageView2 photoView = (RoundImageView2) holder.retrieveView(R.id.find_friend_item_photo_iv);
        // Width and height are both repWidth, which makes the cell square. A new params object is
        // made on every bind, and the field holds only the latest one.
        layoutParams = new LinearLayout.LayoutParams( repWidth,  repWidth);
        photoView.setLayoutParams(layoutParams);
        BasisApp.loadBitmap(photoView,ImageUrlUtil.getImageUrl(photoView, url));
	}
    


}
