/*
 * Shows a swipeable strip of local drawable resources with a dot indicator, and makes no network
 * request. Callers choose the images through one of three newInstance overloads: none, a list of
 * resource ids, or a single id. initData then gives the pager a MyAdapter and links the indicator
 * to it. The adapter builds all its page views in its constructor from mListBean, so the list must
 * be set before initData runs.
 */
package com.dorviria.www.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorviria.www.R;
import com.dorviria.www.basis.AnimateFirstDisplayListener;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class HomeBannerWithRes extends BasisFragment {
	ArrayList<Integer>	mListBean;
	private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;	
	public static HomeBannerWithRes newInstance(BasisActivity context){
		HomeBannerWithRes f = (HomeBannerWithRes) Fragment.instantiate(context, HomeBannerWithRes.class.getName());
		return f;
	}

	public static HomeBannerWithRes newInstance(BasisActivity context, ArrayList<Integer> listBean){
		HomeBannerWithRes f = (HomeBannerWithRes) Fragment.instantiate(context, HomeBannerWithRes.class.getName());
		f.mListBean = listBean;
		return f;
	}
	//只显示一张图片资源
	public static HomeBannerWithRes newInstance(BasisActivity context,int url){
		HomeBannerWithRes f = (HomeBannerWithRes) Fragment.instantiate(context, HomeBannerWithRes.class.getName());
		ArrayList<Integer> urls=new ArrayList<Integer>();
		urls.add(url);
		f.mListBean=urls;
		return f;
	}
	
	@Override
	public void initViews() {
		setContentView(R.layout.home_banner);
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.viewpager_indicator);

	}

	@Override
	public void initData(Bundle savedInstanceState) {		
		// The indicator is linked only after the pager has an adapter it can read the pages from.
		mViewPager.setAdapter(new MyAdapter());
		mIndicator.setViewPager(mViewPager);
	}
	class MyAdapter extends PagerAdapter implements IconPagerAdapter{

	
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		private ArrayList<View> views = new ArrayList<View>();


		DisplayImageOptions options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.ic_launcher) // resource or drawable
	    .showImageForEmptyUri(R.drawable.ic_launcher) // resource or drawable
	    .showImageOnFail(R.drawable.ic_launcher) // resource or drawable
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .considerExifParams(true)
	    .build();	
		public MyAdapter() {
			super();
			init();
		}

		private void init() {
			// With no list given, this falls back to three fixed drawables; an empty list passed
			// in is kept as it is and gives zero pages.
			if(mListBean==null){
				mListBean = new ArrayList<Integer>();
				mListBean.add(R.drawable.test_home_banner_1);
				mListBean.add(R.drawable.ic_launcher);
				mListBean.add(R.drawable.test_home_banner_1);
			}
			int l = mListBean.size();
			for (int i = 0; i < l; i++) {
				LinearLayout line = new LinearLayout(mContext);
				ImageView img = new ImageView(mContext);
				line.addView(img);
				img.setAdjustViewBounds(true);
				// Pages are screen-wide and two thirds as tall: a width of 720 px gives 480 px,
				// and each image is stretched to fill that box.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BasisApp.mScreenWidth, BasisApp.mScreenWidth*2/3);
				img.setLayoutParams(params);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setImageResource(mListBean.get(i));
				views.add(line);
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(views.get(position));
		}

		/**
		 * Returns the view itself as the page key, matched by identity in isViewFromObject;
		 * destroyItem detaches it but leaves it in views, so it can be added again.
		 */
		@Override
		public Object instantiateItem(View container, int position) {			
			((ViewPager)container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public int getCount() {
			// views is created with the adapter and is never null here, so the count equals the
			// number of resource ids.
			return (views != null) ? views.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getIconResId(int index) {
			return 0;
		}

	}

}
