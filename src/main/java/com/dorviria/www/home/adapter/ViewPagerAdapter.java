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
 * 轮播图适配器（可循环）：多于一张图时页数为图片数的400倍，调用方从中间（图片数×200）开始，
 * 第position页显示第position % 图片数张图，点击回调给出真实的图片位置。
 * 注意：CirclePageIndicator按getCount()画点，所以页数取有限值而不是Integer.MAX_VALUE。
 */
public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * 循环的圈数；调用方setCurrentItem(size * 200)正好落在中间
	 */
	private static final int LOOP_TIMES = 400;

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
		int size = getSize();
		return size > 1 ? size * LOOP_TIMES : size;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final int index = position % getSize();
		// 每页新建视图：图片少时相邻的两页可能是同一张图，不能共用一个View
		ImageView img = new ImageView(mContext);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		HomeBannerListData data = mList.get(index);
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
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
