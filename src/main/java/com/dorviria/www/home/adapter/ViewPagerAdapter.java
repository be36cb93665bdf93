package com.dorviria.www.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorviria.www.bean.HomeBannerListData;
import com.dorviria.www.utils.MyImageUtil;

import java.util.ArrayList;

/**
 * 轮播图适配器：一页一张图。CirclePageIndicator按getCount()画点，所以页数就是图片数；
 * 调用方的setCurrentItem(图片数×200)由ViewPager限在最后一页，ScrollViewPager轮播到最后一页后回到第一页。
 */
public class ViewPagerAdapter extends PagerAdapter {

	public interface OnViewPagerListener {
		/**
		 * @param position 图片在列表中的位置
		 */
		void onClick(int position);
	}

	private Context mContext;
	private ArrayList<HomeBannerListData> mList;
	private OnViewPagerListener mListener;

	public ViewPagerAdapter(Context context, ArrayList<HomeBannerListData> list) {
		this(context, list, null);
	}

	public ViewPagerAdapter(Context context, ArrayList<HomeBannerListData> list, OnViewPagerListener listener) {
		this.mContext = context;
		this.mList = list;
		this.mListener = listener;
	}

	/**
	 * 图片数
	 */
	private int getSize() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getCount() {
		// There are no extra pages: the page count equals the image count, or 0 for a null list.
		return getSize();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final int index = position;
		ImageView img = new ImageView(mContext);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		HomeBannerListData data = mList.get(index);
		// A null entry still gets a page, just without an image.
		if (data != null) {
			MyImageUtil.displayImage(img, data.getAd_image_id());
		}
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(index);
				}
			}
		});
		container.addView(img);
		// The ImageView itself is the page key, matching the identity check in isViewFromObject.
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
