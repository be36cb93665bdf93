/*
 * Account binding screen that opens the phone, email and password screens and links Weibo or
 * WeChat to the current user. Each toggle icon's initial state comes from whether the cached login
 * data has that account field. Binding runs in steps: a tap starts the third-party login, onLogin
 * builds a prefixed openid and posts the bind, and a successful bind turns the icon on. It then
 * refetches user info, which is saved so later taps see the account as bound. Activity results are
 * forwarded to the login helper, and finish releases it.
 */
package com.dorviria.www.me.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.me.approve.EmailActivity;
import com.dorviria.www.utils.ThirdLoginUtils;
import com.dorviria.www.utils.ThirdLoginUtils.OnLoginSuccessListener;
import com.dorviria.www.utils.ThirdLoginUtils.ThirdLogin;

import java.util.Map;

public class AccountbindActivity extends BasisActivity implements OnClickListener, OnLoginSuccessListener {

	Bundle mBundle;
	ThirdLogin mThird;
	String openid;
	private ImageView mIvWeibo;
	private ImageView mIvWeixin;

	@Override
	public void initViews() {
		setContentView(R.layout.me_systemsettings_accountbind_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_systemsettings_accountbind);

		findViewById(R.id.me_systemsettings_accountbind_phone).setOnClickListener(this);
		findViewById(R.id.me_systemsettings_accountbind_email).setOnClickListener(this);
		findViewById(R.id.me_systemsettings_accountbind_changepassword).setOnClickListener(this);
		findViewById(R.id.me_systemsettings_accountbind_weibo).setOnClickListener(this);
		findViewById(R.id.me_systemsettings_accountbind_winxin).setOnClickListener(this);
		mIvWeibo = (ImageView) findViewById(R.id.me_systemsettings_accountbind_weibo_iv);
		mIvWeixin = (ImageView) findViewById(R.id.me_systemsettings_accountbind_winxin_iv);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// A non-empty Weibo field means the account is already bound, so the icon starts on.
		if (!TextUtils.isEmpty(LoginBean.getInstance().getUser_weibo())) {
			mIvWeibo.setImageResource(R.drawable.me_btn_on);
		} else {
			mIvWeibo.setImageResource(R.drawable.me_btn_off);
		}

		if (!TextUtils.isEmpty(LoginBean.getInstance().getUser_weixin())) {
			mIvWeixin.setImageResource(R.drawable.me_btn_on);
		} else {
			mIvWeixin.setImageResource(R.drawable.me_btn_off);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_systemsettings_accountbind_phone:
			Intent intent = new Intent(mContext, AccountbindPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.me_systemsettings_accountbind_email:
			Intent intent_email = new Intent(mContext, EmailActivity.class);
			intent_email.putExtra("from", "绑定新邮箱");
			startActivity(intent_email);
			break;
		case R.id.me_systemsettings_accountbind_winxin:
			if (!TextUtils.isEmpty(LoginBean.getInstance().getUser_weixin())) {
				showToast("已绑定微信");
			} else {
				// The loading indicator appears only when loginWeixin returns true. The Weibo
				// branch shows it unconditionally.
				if (ThirdLoginUtils.getInstance(this).loginWeixin(this, this)) {
					showLoading();
				}
			}
			break;
		case R.id.me_systemsettings_accountbind_weibo:
			if (!TextUtils.isEmpty(LoginBean.getInstance().getUser_weibo())) {
				showToast("已绑定微博");
			} else {
				ThirdLoginUtils.getInstance(this).loginWeibo(this, this);
				showLoading();
			}
			break;
		case R.id.me_systemsettings_accountbind_changepassword:
			Intent intent_changepwd = new Intent(mContext, AccountbindChangePasswordActivity.class);
			startActivity(intent_changepwd);
			break;
		}
	}

	@Override
	public void finish() {
		// Releases the third-party login helper before the activity closes.
		ThirdLoginUtils.getInstance(this).resease();
		super.finish();
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		switch (what) {
		case HTTP_THIRD_BIND:
			// mBindType was set in onLogin before the bind was posted, and it picks which icon to
			// switch on.
			if (mBindType == BINE_SINA) {
				mIvWeibo.setImageResource(R.drawable.me_btn_on);
			}
			if (mBindType == BINE_WEIXIN) {
				mIvWeixin.setImageResource(R.drawable.me_btn_on);
			}
			// Refetches user info so the cached bean holds the new binding field, which the click
			// checks read.
			getUserInfo();
			break;
		case HTTP_USERINFO:
			LoginBean bean = (LoginBean) result;
			// Persists the refreshed user data with this activity as context.
			bean.save(this);
			break;
		}
	}

	private void getUserInfo() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpPost(Constants.URL_GET_USERINFO, httpParams, LoginBean.class, HTTP_USERINFO);
	}

	static final int HTTP_USERINFO = 576;
	static final int HTTP_THIRD_LOGIN = 5797;
	static final int HTTP_THIRD_BIND = 575;
	/**
	 * Sent as app_login in the bind request, and reused to decide which icon to turn on.
	 */
	private static final int BINE_WEIXIN = 3;
	private static final int BINE_SINA = 4;
	private int mBindType;

	@Override
	public void onLogin(Bundle bundle, ThirdLogin third) {
		hideLoading();
		// The raw callback data and provider are kept in fields. The rest of this method works
		// from the parameters.
		mBundle = bundle;
		mThird = third;
		HttpParams httpParams = new HttpParams();

		if (bundle != null) {
			switch (third) {
			case WEIBO:
				// For example, a Weibo uid of 12345 becomes "sina_12345". WeChat uses its unionid
				// with a "weixin_" prefix.
				openid = "sina_" + bundle.get("uid").toString();
				mBindType = BINE_SINA;
				httpParams.put("app_login", new StringBuilder().append(mBindType).toString());
				httpParams.put("weibo", openid);
				break;
			case WEIXIN:
				openid = "weixin_" + bundle.get("unionid").toString();
				mBindType = BINE_WEIXIN;
				httpParams.put("app_login", new StringBuilder().append(mBindType).toString());
				httpParams.put("weixin", openid);
				break;
			}
		}
		// openid is a field, so when the bundle is null it keeps whatever an earlier call set. If
		// no earlier call set it, it is null and the failure toast shows.
		if (TextUtils.isEmpty(openid)) {
			Toast.makeText(this, "获取第三方信息失败", Toast.LENGTH_SHORT).show();
		} else {
			httpParams.put("user_id", BasisApp.getUserId_2());
			// No result class is given here, and a success is recognised only by the
			// HTTP_THIRD_BIND code.
			httpPost(Constants.URL_USER_BINED_THIRD, httpParams, HTTP_THIRD_BIND);
		}
	}

	@Override
	public void onGetInfo(Map<String, Object> info, ThirdLogin third) {
	}

	@Override
	public void onFailed() {
		// Clears the loading shown when the login was started.
		hideLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the login SDK can finish its flow after returning from the provider's
		// screen.
		ThirdLoginUtils.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}

}
