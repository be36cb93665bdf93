/*
 * Shows a swipeable first-run guide with one page per entry in GUIDE_IMAGES. initViews finds the
 * ViewPager, and initData attaches GuideAdapter to it, so initData relies on initViews having run
 * first. Pages are inflated on demand, each with the background and image for its position. Only
 * the last page's button is wired to this activity's onClick, and that click leaves the guide
 * through goHome.
 */
package com.dorviria.www.loading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisOtherActivity;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.login.NewUserActivity;

/**
 * 首次启动的引导页：左右滑动的几页图片，最后一页的按钮进入应用（与LoadingActivity相同的去向：
 * 需要完善资料时到NewUserActivity，否则到首页HomeTabActivity）。
 */
public class GuideActivity extends BasisOtherActivity implements View.OnClickListener {

	/**
	 * Indexed in parallel with GUIDE_BGS by page position, so both arrays must keep the same
	 * length. getCount takes the page count from this one.
	 */
	private static final int[] GUIDE_IMAGES = { R.drawable.loading_guide_img_1, R.drawable.loading_guide_img_2,
			R.drawable.loading_guide_img_3, R.drawable.loading_guide_img_4 };
	private static final int[] GUIDE_BGS = { R.drawable.loading_guide_bg_blue, R.drawable.loading_guide_bg_orange,
			R.drawable.loading_guide_bg_purple, R.drawable.loading_guide_bg_yellow };

	private ViewPager mViewPager;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_guide);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mViewPager.setAdapter(new GuideAdapter(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_btn_go:
			goHome();
			break;
		}
	}

	/**
	 * 进入应用
	 */
	private void goHome() {
		// The next screen depends on the "isFirst" flag in the private "newuser" preferences. A
		// missing flag counts as false and leads to HomeTabActivity.
		SharedPreferences sp = getSharedPreferences("newuser", Context.MODE_PRIVATE);
		Intent intent;
		if (sp.getBoolean("isFirst", false)) {
			intent = new Intent(this, NewUserActivity.class);
		} else {
			intent = new Intent(this, HomeTabActivity.class);
		}
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	/**
	 * 引导页：前几页为图片，最后一页带进入按钮
	 */
	private class GuideAdapter extends PagerAdapter {

		private LayoutInflater mInflater;

		GuideAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return GUIDE_IMAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// With four images, only position 3 counts as last and gets the layout that holds
			// guide_btn_go.
			boolean isLast = position == GUIDE_IMAGES.length - 1;
			View page = mInflater.inflate(isLast ? R.layout.activity_guide_layout_last
					: R.layout.activity_guide_layout_1, container, false);
			page.setBackgroundResource(GUIDE_BGS[position]);
			((ImageView) page.findViewById(R.id.guide_img)).setImageResource(GUIDE_IMAGES[position]);
			if (isLast) {
				page.findViewById(R.id.guide_btn_go).setOnClickListener(GuideActivity.this);
			}
			// The page is added by hand because inflate was told not to attach it. Returning this
			// same view is what lets isViewFromObject match it and destroyItem remove it.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
