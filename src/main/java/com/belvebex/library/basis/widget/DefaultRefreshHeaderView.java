/*
 * Provides a pull-to-refresh header: an arrow image and a spinner image stacked in one frame at
 * the left, with a single-line status text centred across the row. The state methods switch
 * between them: pullToRefresh turns a flipped arrow back, releaseToRefresh flips it 180 degrees,
 * refreshing hides the arrow and spins the spinner, and reset restores the arrow and stops the
 * spinner. refreshSuccess and refreshFailure change only the text, and the pull progress passed to
 * onPull is ignored.
 */
package com.belvebex.library.basis.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

public class DefaultRefreshHeaderView extends RefreshHeaderView {

	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private ImageView mIVLoading, mProgressLoading;

	private FrameLayout mContentView;

	private TextView mTVHeader;

	private Animation mFlipAnimation, mResetAnimation, mAnimation;

	public DefaultRefreshHeaderView(Context context) {
		super(context);
		// Animations are built before the views, and the state methods rely on both being
		// non-null.
		initAnimations();
		initViews(context);
	}

	private void initAnimations() {
		// Both flip animations take 150 ms and keep their end angle afterwards (fillAfter), so the
		// arrow stays turned until another animation or clearAnimation replaces it.
		mFlipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mFlipAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mFlipAnimation.setDuration(150);
		mFlipAnimation.setFillAfter(true);

		mResetAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mResetAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mResetAnimation.setDuration(150);
		mResetAnimation.setFillAfter(true);

		// Two full turns every 1200 ms, repeating forever.
		mAnimation = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mAnimation.setDuration(1200);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.RESTART);
	}

	private void initViews(Context context) {
		FrameLayout fl = new FrameLayout(context);

		// 图片从类路径读取，按240dpi缩放到屏幕密度
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = 240;// 默认是160
		opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;

		mIVLoading = new ImageView(context);
		InputStream is = RefreshListView.class.getResourceAsStream("/com/belvebex/library/basis/bitmap/ptr_flip.png");
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mIVLoading.setLayoutParams(params);
		mIVLoading.setImageBitmap(bitmap);

		mProgressLoading = new ImageView(context);
		// INVISIBLE, not GONE, keeps the spinner in layout, so the shared frame is sized to the
		// larger of the two images and does not resize when they swap.
		mProgressLoading.setVisibility(View.INVISIBLE);
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mProgressLoading.setLayoutParams(params);
		bitmap = BitmapFactory.decodeStream(RefreshListView.class
				.getResourceAsStream("/com/belvebex/library/basis/bitmap/ptr_rotate.png"), null, opts);
		mProgressLoading.setImageBitmap(bitmap);

		fl.addView(mIVLoading);
		fl.addView(mProgressLoading);

		mTVHeader = new TextView(context);
		mTVHeader.setTextAppearance(context, android.R.attr.textAppearance);
		mTVHeader.setSingleLine();

		mContentView = new FrameLayout(context);
		mContentView.setPadding(24, 12, 24, 12);

		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The image frame hugs the left edge, while the text is centred across the whole width.
		params2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mContentView.addView(fl, params2);

		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER;
		mContentView.addView(mTVHeader, params3);
	}

	@Override
	public View getContentView() {
		return mContentView;
	}

	@Override
	public void onPull(float scaleOfLayout) {

	}

	/** * 下拉刷新 */
	@Override
	public void pullToRefresh() {
		// getAnimation returns the arrow's current animation, so the reset runs only after a flip;
		// repeated calls after a reset do not replay it.
		if (mFlipAnimation == mIVLoading.getAnimation()) {
			mIVLoading.startAnimation(mResetAnimation);
		}
		mTVHeader.setText("下拉刷新");
	}

	/** * 释放刷新 */
	@Override
	public void releaseToRefresh() {
		// Each call restarts the flip from 0 degrees.
		mIVLoading.startAnimation(mFlipAnimation);
		mTVHeader.setText("释放刷新");
	}

	/** * 正在刷新 */
	@Override
	public void refreshing() {
		// Clearing drops the kept flip angle, so the arrow is upright when it is shown again.
		mIVLoading.clearAnimation();
		mIVLoading.setVisibility(View.INVISIBLE);
		mProgressLoading.startAnimation(mAnimation);
		mProgressLoading.setVisibility(View.VISIBLE);
		mTVHeader.setText("正在刷新");
	}

	/** * 重置 */
	@Override
	public void reset() {
		mIVLoading.clearAnimation();
		mIVLoading.setVisibility(View.VISIBLE);
		mProgressLoading.clearAnimation();
		mProgressLoading.setVisibility(View.INVISIBLE);
		mTVHeader.setText("刷新完成");
	}

	/** * 刷新完成 */
	@Override
	public void refreshSuccess() {
		mTVHeader.setText("刷新完成");
	}

	/** * 刷新失败 */
	@Override
	public void refreshFailure() {
		mTVHeader.setText("刷新失败");
	}
}
