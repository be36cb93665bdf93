/*
 * Certification menu with identity, professional, phone and email entries. Identity and
 * professional taps first reset a passed status on the shared LoginBean singleton, then hand off
 * to its check methods. Phone and email open their own screens only when LoginBean holds no number
 * or address. Only the phone screen is started for a result, and that result shows a confirmation
 * toast.
 */
package com.dorviria.www.me.approve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.bean.LoginBean;

/** 认证列表 */
public class ApproveBaseActivity extends BasisActivity implements View.OnClickListener{
	private boolean isEnter;
	private LoginBean mLoginBean;
	/**
	 * Request codes: REQUEST_PHONE is matched in onActivityResult, and REQUEST_ID is passed to the
	 * LoginBean check methods.
	 */
	private final int REQUEST_PHONE =123;
	private final int REQUEST_ID = 124;
	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_approve);
		findViewById(R.id.me_approve_identity).setOnClickListener(this);
		findViewById(R.id.me_approve_profession).setOnClickListener(this);
		findViewById(R.id.me_approve_phone).setOnClickListener(this);
		findViewById(R.id.me_approve_email).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mLoginBean = LoginBean.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_approve_identity:
			// Status 1 with a nonzero tag counts as passed. Status 1 with tag 0 is set to 2 before
			// checkCertStatus so the user can choose certification again.
			if (LoginBean.getInstance().getUserCertStatus() == 1
					&& LoginBean.getInstance().getUserCertTag() != 0) {
				BasisApp.showToast("您已通过身份认证。");
			} else {
				if(LoginBean.getInstance().getUserCertStatus() == 1){
					LoginBean.getInstance().setUserCertStatus(2);//未通过态,选择能继续选择认证
				}
				LoginBean.getInstance().checkCertStatus(mContext,REQUEST_ID);
			}
			break;
		case R.id.me_approve_profession:
			// Status ARTIST_STATUS_YES is reset to 2 before checkIsArtistCerted so the user can start
			// professional certification again.
			if(LoginBean.getInstance().getUser_artist_status() == LoginBean.ARTIST_STATUS_YES){
				//设置为可以验证
				LoginBean.getInstance().setUser_artist_status(LoginBean.ARTIST_STATUS_NO);
			}
			LoginBean.getInstance().checkIsArtistCerted(mContext,REQUEST_ID);
			break;
		case R.id.me_approve_phone:
			// A non-empty stored phone number counts as certified, and the early return skips
			// opening the phone screen.
			if(!TextUtils.isEmpty(LoginBean.getInstance().getUser_phone())){
				showToast("手机已认证");
				return;
			}
			Intent intent = new Intent(mContext, PhoneActivity.class);
			startActivityForResult(intent, REQUEST_PHONE);
			break;
		case R.id.me_approve_email:
			if(!TextUtils.isEmpty(LoginBean.getInstance().getUser_email())){
				showToast("邮箱已认证");
				return;
			}
			Intent intentEmail = new Intent(mContext, EmailActivity.class);
			startActivity(intentEmail);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK reply to REQUEST_PHONE shows a toast. The email screen is started
		// without a request code, so it never reports here.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PHONE:
				showToast("手机已认证");
				break;
			default:
				break;
			}
		}
	}
}
