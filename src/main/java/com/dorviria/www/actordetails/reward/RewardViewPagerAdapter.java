/*
 * Shows one full-size, center-cropped image per album item in a ViewPager, building each page's
 * ImageView on demand and removing it when the pager discards it. Each page is tagged with its
 * position and passes clicks to the listener set through setOnViewPagerListener.
 */
package com.dorviria.www.actordetails.reward;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.bean.PhotoalbumImageItemBean;
import com.dorviria.www.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 赏金页的图片ViewPager：每页一张相册图片，页面视图的tag为该页的位置，点击时交给setOnViewPagerListener设置的监听
 */
public class RewardViewPagerAdapter extends PagerAdapter {

	private ArrayList<PhotoalbumImageItemBean> mList;
	private View.OnClickListener mListener;

	public RewardViewPagerAdapter(ArrayList<PhotoalbumImageItemBean> list) {
		this.mList = list;
	}

	/**
	 * 设置图片点击监听，v.getTag()为图片位置
	 */
	public void setOnViewPagerListener(View.OnClickListener listener) {
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity is the right
		// test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img = new ImageView(container.getContext());
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.loadBitmap(img, mList.get(position).getAlphImage(), R.drawable.bg_loading);
		// The tag is how the single shared listener tells which page was clicked.
		img.setTag(position);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener is read at click time, so a listener set after pages exist still gets
				// their clicks.
				if (mListener != null) {
					mListener.onClick(v);
				}
			}
		});
		container.addView(img);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
