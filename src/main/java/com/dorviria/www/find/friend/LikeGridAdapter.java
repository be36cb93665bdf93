/*
 * Shows each liker's avatar as a circular image in a post's like grid, one cell per StarItemBean
 * in the list given to setTBean.
 */
package com.dorviria.www.find.friend;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.StarItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.CircleImageView;

import java.util.ArrayList;

public class LikeGridAdapter extends BasisAdapter<ArrayList<StarItemBean>>{
	
	public LikeGridAdapter(Context context) {
		super(context, R.layout.find_friend_like_grid_item);
	}

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public StarItemBean getItem(int position) {
		// Unlike getCount, this assumes a list is set. The grid asks only for positions below
		// getCount, which is zero without one.
		return mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position,Object data) {
		
		StarItemBean item = getItem(position);
		
        CircleImageView photoView = (CircleImageView) holder.retrieveView(R.id.find_friend_like_item_photo_iv);
        // ImageUrlUtil builds the URL from the user's image value and also receives the target
        // view.
        BasisApp.loadBitmap(photoView,ImageUrlUtil.getImageUrl(photoView, item.getUserImage()));
	
	}

}
