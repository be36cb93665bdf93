/*
 * Shows a swipeable strip of banner images from the server, with a dot indicator linked to the
 * pager. initViews finds both views, then initData attaches a MyAdapter and requests the banner
 * list only when no non-empty list came in through newInstance. When the response arrives,
 * httpSuccess stores it and rebuilds the adapter, because MyAdapter builds its pages only once, in
 * its constructor, from whatever mListBean holds then.
 */
package com.dorviria.www.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.AnimateFirstDisplayListener;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.bean.HomeBannerListBean;
import com.dorviria.www.bean.HomeBannerListData;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.view.ScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class HomeBanner extends BasisFragment {
	HomeBannerListBean	mListBean;
	private ScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;	
	MyAdapter mAdapter;
	public static HomeBanner newInstance(BasisActivity context){
		HomeBanner f = (HomeBanner) Fragment.instantiate(context, HomeBanner.class.getName());
		return f;
	}

	/**
	 * Presets the banner list so initData can skip the network request; the bean goes straight
	 * into the field, not into the fragment arguments.
	 */
	public static HomeBanner newInstance(BasisActivity context, HomeBannerListBean listBean){
		HomeBanner f = (HomeBanner) Fragment.instantiate(context, HomeBanner.class.getName());
		f.mListBean = listBean;
		return f;
	}
	
	@Override
	public void initViews() {
		setContentView(R.layout.home_banner);
		mViewPager = (ScrollViewPager)findViewById(R.id.viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.viewpager_indicator);
		mViewPager.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops an enclosing scrolling parent from taking over the gesture, so horizontal
				// swipes reach the pager; returning false still lets the pager handle the event
				// itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}			
		});
		 mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageSelected(int arg0) {

	            }

	            @Override
	            public void onPageScrolled(int arg0,float arg1,int arg2){
	                // Repeats the request while a page is moving, so the parent keeps leaving the
	                // drag to the pager for the whole scroll.
	                mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
	            }

	            @Override
	            public void onPageScrollStateChanged(int arg0) {
	            }
		 });
	}

	@Override
	public void initData(Bundle savedInstanceState) {		
		mAdapter = new MyAdapter();
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
			// The adapter constructor above has already replaced a null bean with an empty one, so
			// in practice the size test decides whether a fetch is made.
			if(null ==mListBean || mListBean.getList().size()==0){
				getBanner();
			}
	
	}
	//重新加载轮播图
	private void setListView() {
		// A fresh adapter is needed because MyAdapter reads mListBean only while it is being
		// built; keeping the old one would keep showing the old pages.
		mAdapter = new MyAdapter();
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
	}
	
	private void getBanner(){
		HttpParams parmas = new HttpParams();
		httpPost(HomeBannerListBean.URL, parmas, HomeBannerListBean.class);
	}

	@Override
	public boolean httpStart(int what) {
		return true;
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		mListBean = (HomeBannerListBean)result;
		setListView();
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

		/**
		 * Builds every page up front, one LinearLayout wrapping an ImageView for each list entry,
		 * stored in views by position.
		 */
		private void init() {
			if(mListBean==null){
				mListBean = new HomeBannerListBean();
			}
			int l = mListBean.getList().size();
			for (int i = 0; i < l; i++) {
				LinearLayout line = new LinearLayout(mContext);
				ImageView img = new ImageView(mContext);
				line.addView(img);
				img.setAdjustViewBounds(true);
				// Each banner is screen-wide and two thirds as tall: a width of 1080 px gives
				// 1080*2/3 = 720 px, and FIT_XY stretches the image to exactly that box.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BasisApp.mScreenWidth, BasisApp.mScreenWidth*2/3);
				img.setLayoutParams(params);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				MyImageUtil.displayImage(img, ((HomeBannerListData) mListBean.getList().get(i)).getAd_image_id());
				views.add(line);
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(views.get(position));
		}

		/**
		 * Adds the prebuilt view for the position and returns that same view as the page key,
		 * which isViewFromObject matches by identity; destroyItem only detaches it, so it stays in
		 * views and can be added again.
		 */
		@Override
		public Object instantiateItem(View container, int position) {			
			((ViewPager)container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public int getCount() {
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
