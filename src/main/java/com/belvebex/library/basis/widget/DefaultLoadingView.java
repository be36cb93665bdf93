/*
 * Supplies the loading overlay for LoadingView: a centred background image with a loading icon
 * nested inside it that spins around its own centre. initLoadingView builds both views and the
 * animation once. showLoadingView makes the overlay visible and starts the endless rotation, and
 * hideLoadingView stops it and takes the overlay out of layout.
 */
package com.belvebex.library.basis.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 默认加载中View
 *
 */
public class DefaultLoadingView extends LoadingView {

	/**
	 * One full 360-degree turn takes 800 ms, and with a linear interpolator the speed stays
	 * constant while each repeat restarts at 0 degrees.
	 */
	static final int ROTATION_ANIMATION_DURATION = 800;

	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private Animation mAnimation;

	private View mProgressView;

	private ViewGroup mBackgroundView;

	public DefaultLoadingView(Context context, View contentView) {
		super(context, contentView);
	}

	@Override
	protected View initLoadingView() {
		mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.RESTART);
		mAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);

		// 图片从类路径读取，按240dpi缩放到屏幕密度
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decoding scales by inTargetDensity / inDensity, so a 48 px image becomes 96 px on a 480
		// dpi screen and 32 px on a 160 dpi screen.
		opts.inDensity = 240;// 默认是160
		opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		InputStream is = DefaultLoadingView.class.getResourceAsStream("/com/belvebex/library/basis/bitmap/ic_loading"
				+ ".png");
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The same params object also sizes and centres the background frame below.
		params.gravity = Gravity.CENTER;
		ImageView progressView = new ImageView(getContext());
		progressView.setLayoutParams(params);
		progressView.setImageBitmap(bitmap);
		mProgressView = progressView;

		is = LoadingView.class
				.getResourceAsStream("/com/belvebex/library/basis/bitmap/bg_loading" + ".png");
		bitmap = BitmapFactory.decodeStream(is, null, opts);
		mBackgroundView = new FrameLayout(getContext());
		mBackgroundView.setLayoutParams(params);
		mBackgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		// Nesting keeps the icon centred on top of the background.
		mBackgroundView.addView(mProgressView);
		return mBackgroundView;
	}

	@Override
	protected void showLoadingView() {
		mBackgroundView.setVisibility(View.VISIBLE);
		mProgressView.startAnimation(mAnimation);
	}

	@Override
	protected void hideLoadingView() {
		mProgressView.clearAnimation();
		mBackgroundView.setVisibility(View.GONE);
	}
}
