/*
 * Shows the user's current background picture, with buttons to change it or leave the screen. The
 * image is taken from the background URL on BasisApp.mUserBean. onResume loads it only when that
 * URL is non-empty and differs from the URL last loaded (mImgUrl). Opening TopPicChangeActivity
 * keeps this screen open, so when the user returns, onResume runs again and picks up a background
 * that was saved there.
 */
package com.dorviria.www.me.toppic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.utils.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class TopPicActivity extends BasisActivity implements OnClickListener {

	private ImageView mIVTopPic;
	/**
	 * Starts empty, so the first onResume loads any non-empty background URL; afterwards it holds
	 * the URL last loaded, to compare against.
	 */
	private String mImgUrl = "";
	
	/**
	 * Scales the loaded picture to the screen width, keeping its aspect ratio
	 */
	private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {
		LinearLayout.LayoutParams params;
		double screenWidth = BasisApp.mScreenWidth * 1.0;

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			int width = loadedImage.getWidth();
			int height = loadedImage.getHeight();
			double ratio = screenWidth / width;
			int imageHeight = (int) (height * ratio);
			params = new LinearLayout.LayoutParams(BasisApp.mScreenWidth, imageHeight);
			view.setLayoutParams(params);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};
	
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_top_pic);
		setTitleBg(Color.TRANSPARENT);
		
		setTitleLeftButton(R.drawable.ic_back_white, this);
		findViewById(R.id.btn_tocpic_change_pic).setOnClickListener(this);
		findViewById(R.id.btn_tocpic_change_cancel).setOnClickListener(this);
		
		mIVTopPic = (ImageView)findViewById(R.id.iv_top_pic);
	}

	@Override
	public void initData(Bundle saveInstance) {
		super.initData(saveInstance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty URL skips loading and leaves the view as it is. An unchanged URL also skips
		// loading, so resuming the screen does not reload the same picture each time.
		if (!TextUtils.isEmpty(BasisApp.mUserBean.getUserBackground()) && !BasisApp.mUserBean.getUserBackground().equals(mImgUrl)) {
			mImgUrl = BasisApp.mUserBean.getUserBackground();
			ImageLoader.loadBitmap(mIVTopPic, BasisApp.mUserBean.getUserBackground(), R.drawable.bg_toppic_background);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back case and the cancel case both just close this screen; there is nothing to save
		// here.
		case R.id.base_btn_back:
			finish();
			break;

		case R.id.btn_tocpic_change_pic:
			// This screen is not finished, so it resumes after the change screen closes, and
			// onResume then compares the background URL again.
			Intent intent = new Intent(this, TopPicChangeActivity.class);
			startActivity(intent);
			break;
			
		case R.id.btn_tocpic_change_cancel:
			finish();
			break;
			
		default:
			break;
		}
	}

}
