/*
 * Password-recovery screen with two tabs, by mobile and by email, that swap a fragment into
 * forget_content; is_mode_mobile holds the chosen tab and starts as mobile.
 */
package com.dorviria.www.login;

import android.os.Bundle;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;

public class ForgetBaseActivity extends BasisActivity implements
		View.OnClickListener {

	boolean is_mode_mobile = true;

	ForgetByMobile fragmentMobile;
	ForgetByEmail fragmentEmail;
	
	BasisFragment currentFragment;

	@Override
	public void initViews() {
		// 设置本页面的view
		setContentView(R.layout.user_forget_base);

		// 设置头部
		setTitleLeftButton(null);
		setTitleBg(R.drawable.transparent);
		

		// 设置按键
		findViewById(R.id.forget_by_mobile).setOnClickListener(this);
		findViewById(R.id.forget_by_email).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		setView();
	}

	/**
	 * Builds a new fragment on every call, so switching tabs drops what was typed and any resend
	 * countdown in the old one.
	 */
	void setView() {
		// 设置找回方式选择的view
		findViewById(R.id.forget_by_email).setSelected(false);
		findViewById(R.id.forget_by_mobile).setSelected(false);
		if (is_mode_mobile) {
			findViewById(R.id.forget_by_mobile).setSelected(true);
			fragmentMobile = ForgetByMobile.newInstance(mContext);
			currentFragment = fragmentMobile;
		} else {
			findViewById(R.id.forget_by_email).setSelected(true);
			fragmentEmail = ForgetByEmail.newInstance(mContext);
			currentFragment = fragmentEmail;
		}
		
		replaceFragment(R.id.forget_content, currentFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_by_mobile:
			// Rebuilds only when the mode actually changes, so tapping the active tab keeps the
			// current fragment and its input.
			if (!is_mode_mobile) {
				is_mode_mobile = true;
				setView();
			}
			break;
		case R.id.forget_by_email:
			if (is_mode_mobile) {
				is_mode_mobile = false;
				setView();
			}
			break;
		}
	}
}
