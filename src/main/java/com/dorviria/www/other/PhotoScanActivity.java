/*
 * Shows a list of image addresses or ids in a ViewPager of zoomable PhotoViews, starting at a
 * chosen page. The two toImgScanActivityt starters pack into the intent either a list with a start
 * position or a single image with a fixed title. initData checks these extras and sets up
 * PicGalleryAdapterNew, whose tap callback toggles the title bar. The title is the caller's title
 * when one is given; otherwise onPageSelected keeps it as "current/total".
 */
package com.dorviria.www.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览：左右滑动查看一组图片（可缩放），标题为"第几张/共几张"或调用方给出的标题，点击图片显示/隐藏标题栏。
 * 图片可以是地址，也可以是服务器图片id（按原图取）。
 */
public class PhotoScanActivity extends BasisActivity implements ViewPager.OnPageChangeListener {

	private static final String EXTRA_LIST = "list";
	private static final String EXTRA_POSITION = "position";
	private static final String EXTRA_TITLE = "title";

	private ViewPager mViewPager;
	private View mVTitle;
	private ArrayList<String> mList;
	/**
	 * When non-empty, this title replaces the page counter on every page.
	 */
	private String mTitle;
	/**
	 * Holds the intended title state. It is flipped before each animation, so repeated taps
	 * alternate between showing and hiding.
	 */
	private boolean isTitleVisible = true;

	/**
	 * 浏览一组图片，从position开始
	 */
	public static void toImgScanActivityt(Context context, ArrayList<String> list, int position) {
		Intent intent = new Intent(context, PhotoScanActivity.class);
		intent.putExtra(EXTRA_LIST, list);
		intent.putExtra(EXTRA_POSITION, position);
		context.startActivity(intent);
	}

	/**
	 * 浏览一张图片，标题为title
	 */
	public static void toImgScanActivityt(Context context, String url, String title) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(url);
		Intent intent = new Intent(context, PhotoScanActivity.class);
		intent.putExtra(EXTRA_LIST, list);
		// No position extra is set here, so initData starts at page 0.
		intent.putExtra(EXTRA_TITLE, title);
		context.startActivity(intent);
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.photo_scan_activity);
		setTitleLeftButton(null);
		mVTitle = findViewById(R.id.base_title_view);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		Intent intent = getIntent();
		mList = intent.getStringArrayListExtra(EXTRA_LIST);
		mTitle = intent.getStringExtra(EXTRA_TITLE);
		if (mList == null || mList.size() == 0) {
			showToast("图片不存在");
			finish();
			return;
		}
		int position = intent.getIntExtra(EXTRA_POSITION, 0);
		// An out-of-range start, such as 5 for a three-image list, falls back to the first image.
		if (position < 0 || position >= mList.size()) {
			position = 0;
		}

		mViewPager.setAdapter(new PicGalleryAdapterNew(this, mList, new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				changeTitleMode();
			}
		}));
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(position);
		// Set here explicitly so the first page gets a title without waiting for a page change.
		setPageTitle(position);
	}

	private void setPageTitle(int position) {
		if (!TextUtils.isEmpty(mTitle)) {
			setTitle(mTitle);
		} else {
			// Positions start at zero, so the second of five images shows "2/5".
			setTitle((position + 1) + "/" + mList.size());
		}
	}

	/**
	 * 切换标题栏显示/隐藏
	 */
	private void changeTitleMode() {
		if (mVTitle == null) {
			return;
		}
		isTitleVisible = !isTitleVisible;
		// Clearing any running animation first lets a quick second tap start the opposite
		// animation at once.
		mVTitle.clearAnimation();
		if (isTitleVisible) {
			mVTitle.setVisibility(View.VISIBLE);
			mVTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.down_in));
		} else {
			mVTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.up_out));
			mVTitle.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setPageTitle(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 图片浏览的ViewPager适配器：每页一个可缩放的PhotoView
	 */
	public static class PicGalleryAdapterNew extends PagerAdapter {

		private Context mContext;
		private List<String> mList;
		private PhotoViewAttacher.OnViewTapListener mTapListener;

		/**
		 * @param list        图片地址或图片id
		 * @param tapListener 点击图片，可为空
		 */
		public PicGalleryAdapterNew(Context context, List<String> list, PhotoViewAttacher.OnViewTapListener tapListener) {
			this.mContext = context;
			this.mList = list;
			this.mTapListener = tapListener;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(mContext);
			photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			if (mTapListener != null) {
				photoView.setOnViewTapListener(mTapListener);
			}
			// Each entry goes through ImageUrlUtil.getImageUrl with 0 and 0 before loading, so the
			// same list can hold addresses or ids. bg_loading is shown until the bitmap is set.
			ImageLoader.loadBitmap(photoView, ImageUrlUtil.getImageUrl(mList.get(position), 0, 0), R.drawable.bg_loading);
			container.addView(photoView);
			// The returned view is the object that isViewFromObject compares and destroyItem
			// removes.
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
