/*
 * Builds the load-more footer: a spinner image and a hidden "load failed, tap to retry" text in
 * one centred row. loadingMore shows and spins the image and hides the text, loadMoreSuccess only
 * stops the spin, and loadMoreFailure swaps the image for the text. Tapping the text calls
 * onLoadMore, which forwards to the RefreshListView set through setRefreshListView, so that must
 * be set before the first tap.
 */
package com.belvebex.library.basis.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 默认加载更多底部视图
 *
 */
public class DefaultRefreshFooterView extends RefreshFooterView {

	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private LinearLayout mContentView;

	private ImageView mProgressFooter;

	private View mViewFooterFailure;

	private Animation mAnimation;

	public DefaultRefreshFooterView(Context context) {
		initAnimations();
		initViews(context);
	}

	private void initAnimations() {
		// Two full turns per 1200 ms cycle, or 600 ms per turn, repeated without end.
		mAnimation = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mAnimation.setDuration(1200);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.RESTART);
	}

	private void initViews(Context context) {
		mContentView = new LinearLayout(context);
		mContentView.setGravity(Gravity.CENTER);

		// 图片从类路径读取，按240dpi缩放到屏幕密度
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = 240;// 默认是160
		opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;

		mProgressFooter = new ImageView(context);
		Bitmap bitmap = BitmapFactory.decodeStream(RefreshListView.class
				.getResourceAsStream("/com/belvebex/library/basis/bitmap/ic_loading.png"), null, opts);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mProgressFooter.setLayoutParams(params);
		mProgressFooter.setImageBitmap(bitmap);

		if (mViewFooterFailure == null) {
			TextView tvTip = new TextView(context);
			tvTip.setText("加载失败，点击重试");
			tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			tvTip.setTextColor(Color.BLACK);
			tvTip.setGravity(Gravity.CENTER);
			tvTip.setPadding(10, 10, 10, 10);
			// The text stays hidden until loadMoreFailure; GONE means it takes no space beside the
			// spinner.
			tvTip.setVisibility(View.GONE);
			tvTip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DefaultRefreshFooterView.this.onLoadMore();
				}
			});
			mViewFooterFailure = tvTip;
		}

		mContentView.addView(mProgressFooter);
		mContentView.addView(mViewFooterFailure);
		// Padding values are raw pixels, not dp.
		mContentView.setPadding(10, 10, 10, 10);
	}

	@Override
	public View getContentView() {
		return mContentView;
	}

	@Override
	public void loadingMore() {
		mProgressFooter.setVisibility(View.VISIBLE);
		// Clearing first makes a repeated call restart the rotation from 0 degrees.
		mProgressFooter.clearAnimation();
		mProgressFooter.startAnimation(mAnimation);
		mViewFooterFailure.setVisibility(View.GONE);
	}

	@Override
	public void loadMoreSuccess() {
		// The spinner stays visible, now motionless.
		mProgressFooter.clearAnimation();
	}

	@Override
	public void loadMoreFailure() {
		mProgressFooter.clearAnimation();
		// GONE rather than INVISIBLE, so the retry text has the row to itself and is centred by
		// the layout's gravity.
		mProgressFooter.setVisibility(View.GONE);
		mViewFooterFailure.setVisibility(View.VISIBLE);
	}
}
