/*
 * Draws each background choice as a row with its picture and a selection marker. Whether the
 * marker shows depends on the item's selected flag, which TopPicChangeActivity sets. With no data,
 * getCount returns 0 and getItem returns null. Each picture loads through mLoadingListener, which
 * sizes the image view to the screen width and keeps the bitmap's aspect ratio.
 */
package com.dorviria.www.me.toppic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.TopPicItemBean;
import com.dorviria.www.utils.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class TopPicChangeAdapter extends BasisAdapter<ArrayList<TopPicItemBean>> {

    /**
     * One field is reused by every row's callbacks, but each callback assigns a new params object
     * before setting it, so no two views share one.
     */
    FrameLayout.LayoutParams params;
    /**
     * Read when the adapter is built and stored as a double, so the ratio below is not cut down by
     * integer division.
     */
    double screenWidth = BasisApp.mScreenWidth * 1.0;
    
	public TopPicChangeAdapter(Context context) {
		super(context, R.layout.item_toppic_change_list);
	}

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public TopPicItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		// Reports that there are no further pages; the whole list comes from one response.
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		TopPicItemBean bean = getItem(position);
		
		// Both branches set the selected state and visibility, so a recycled row never keeps the
		// marker of the item it showed before.
		if(bean.isSelected()){
			holder.setSelected(R.id.iv_toppic_change_selected_item, true);
			holder.setVisible(R.id.iv_toppic_change_selected_item, true);
		}else{
			holder.setSelected(R.id.iv_toppic_change_selected_item, false);
			holder.setVisible(R.id.iv_toppic_change_selected_item, false);
		}
		
		ImageView photo = (ImageView)holder.retrieveView(R.id.iv_toppic_change_item);

		ImageLoader.loadBitmap(photo, bean.getUbImageUrl(), R.drawable.bg_loading, mLoadingListener);
	}
	
	/**
	 * 加载图片监听器
	 */
	private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// On failure the view fills the row's width and wraps its content, instead of keeping
			// a size scaled for another picture.
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			int width = loadedImage.getWidth();
			int height = loadedImage.getHeight();
			// scale to the screen width, keeping the aspect ratio
			double ratio = screenWidth / width;
			// Example: on a 1080-pixel-wide screen, a 640 by 240 bitmap gives a ratio of 1.6875
			// and a height of 405.
			int imageHeight = (int) (height * ratio);
			params = new FrameLayout.LayoutParams(BasisApp.mScreenWidth, imageHeight);
			view.setLayoutParams(params);    
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
	
	};

}
