/*
 * Shown after a successful publish: it shows a blurred copy of the new photo and offers ways to
 * share a link to the post. initViews reads the image path and wires five share buttons plus a
 * continue button. initData builds the share helper from the content and id extras and calls
 * doShare once. Each share button calls the helper built in initData. The continue button opens
 * the square screen in non-model mode and closes this one.
 */
package com.dorviria.www.home.lxqi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.find.square.SquareActivity;
import com.dorviria.www.utils.BlurUtils;
import com.dorviria.www.view.RoundImageView2;
import com.my.utils.useful.UmengShareUtils;

public class LxpiPhotoShareActivity extends BasisActivity implements
		View.OnClickListener {

	/**
	 * Assigned in initData, and every share button calls it, so it must exist before any click.
	 */
	private UmengShareUtils mShareUtils;
	private LoginBean mLoginBean;
	private RoundImageView2 mPhoto;

	@Override
	public void initViews() {
		setContentView(R.layout.lxqi_photo_share);
		setTitleLeftButton(null);

		String image = getIntent().getStringExtra("image");
		mPhoto = (RoundImageView2) findViewById(R.id.lxqi_share_photo);
		// Fills the backdrop from the local photo path that LxpiPhotoActivity passed, using
		// BlurUtils with the value 80.
		BlurUtils.setImage(this, image, 80, mPhoto);

		findViewById(R.id.lxqi_share_weixin).setOnClickListener(this);
		findViewById(R.id.lxqi_share_friend).setOnClickListener(this);
		findViewById(R.id.lxqi_share_qq).setOnClickListener(this);
		findViewById(R.id.lxqi_share_weibo).setOnClickListener(this);
		findViewById(R.id.lxqi_share_zone).setOnClickListener(this);
		findViewById(R.id.lxqi_share_btn).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mLoginBean = LoginBean.getInstance();

		// 初始化
		String content = getIntent().getStringExtra("content");
		// The board id from the publish response is appended to URL_SHARE_FORWARD, so an id of
		// "42" makes the link end in "42". A missing extra appends "null".
		String mId = getIntent().getStringExtra("id");
		final String mStrTitle = "一张我从未公开的照片_我在模模APP";
		final String mStrContent = content;
		final String mStrImgUrl = "http://m.photo-share.example/Public/Style/Wap/images/curious.png"; // 分享图标
		final String mStrUrl = Constants.URL_SHARE_FORWARD + mId;

		// 友盟
		mShareUtils = new UmengShareUtils(this, mStrTitle, mStrContent, mStrUrl, mStrImgUrl, null, "lxqi");
		// Runs once as soon as the data is set up, before any share button is tapped.
		mShareUtils.doShare();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lxqi_share_weixin:
			mShareUtils.shareWeixin();
			break;
		case R.id.lxqi_share_friend:
			mShareUtils.shareWeiXinCirle();
			break;
		case R.id.lxqi_share_qq:
			mShareUtils.shareQQ();
			break;
		case R.id.lxqi_share_weibo:
			mShareUtils.shareSina();
			break;
		case R.id.lxqi_share_zone:
			mShareUtils.shareQZone();
			break;
		case R.id.lxqi_share_btn:
			Intent intent = new Intent(this, SquareActivity.class);
			// Opens the square screen with isModel false, and finish keeps this share screen out
			// of the back stack.
			intent.putExtra("isModel", false);
			startActivity(intent);
			finish();
			break;
		}
	}
}
