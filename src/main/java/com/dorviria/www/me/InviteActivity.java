/*
 * Invite screen whose six icons each trigger one share target of a UmengShareUtils helper: Sina,
 * QQ, QZone, SMS, WeChat and WeChat Moments.
 */
package com.dorviria.www.me;

import android.os.Bundle;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.my.utils.useful.UmengShareUtils;

public class InviteActivity extends BasisActivity implements View.OnClickListener {
	// 分享
	private UmengShareUtils mShareUtils;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_invite);
		setTitle("邀请");
		setTitleLeftButton(null);

		findViewById(R.id.iv_invite_qq).setOnClickListener(this);
		findViewById(R.id.iv_invite_qzone).setOnClickListener(this);
		findViewById(R.id.iv_invite_sina).setOnClickListener(this);
		findViewById(R.id.iv_invite_sms).setOnClickListener(this);
		findViewById(R.id.iv_invite_wx).setOnClickListener(this);
		findViewById(R.id.iv_invite_wxp).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// onClick calls mShareUtils without a null check, so it assumes this has already built the
		// helper and run doShare().
		mShareUtils = new UmengShareUtils(this);
		mShareUtils.doShare();
	}

	@Override
	public void onClick(View v) {
		// Each icon id maps to exactly one share method; any other id does nothing.
		switch (v.getId()) {
		case R.id.iv_invite_sina:
			mShareUtils.shareSina();
			break;
		case R.id.iv_invite_qq:
			mShareUtils.shareQQ();
			break;
		case R.id.iv_invite_qzone:
			mShareUtils.shareQZone();
			break;
		case R.id.iv_invite_sms:
			mShareUtils.shareSms();
			break;
		case R.id.iv_invite_wx:
			mShareUtils.shareWeixin();
			break;
		case R.id.iv_invite_wxp:
			mShareUtils.shareWeiXinCirle();
			break;
		}
	}
}
