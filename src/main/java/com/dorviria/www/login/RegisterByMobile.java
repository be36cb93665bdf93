/*
 * Mobile-number registration form. getCode checks the number and posts it with from=register to
 * the SMS code URL. A successful response is kept in mMsgCodeBean and starts a 60-second countdown
 * on the send button through mHandler and run. register checks the number, a prior code response,
 * the code and the password, then posts them with the response's session id, type "1" and a city
 * id when one is available. On success the credentials and login data are saved, the host result
 * is set to OK, and NewUserActivity is opened.
 */
package com.dorviria.www.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.MsgCodeBean;
import com.dorviria.www.message.JMessageUtils;
import com.dorviria.www.other.LocalWebViewActivity;
import com.my.utils.CheckUtils;
import com.my.utils.MySharedPreferences;

public class RegisterByMobile extends BasisFragment implements View.OnClickListener,
		Runnable {

	private EditText mEditUserName;
	private EditText mEditCode;
	// 密码（可用于输入校验）
	private EditText mEditPwd;
	// 服务协议
	private TextView mTVProtocol;
	
	/**
	 * City supplied by the hosting activity through setCity; it may still be null when register
	 * runs.
	 */
	private HomeCityListData mCityBean;
	
	/**
	 * Countdown value in seconds, decremented once per tick and reset to 60 at 0.
	 */
	private int msgCodeCount = 60;

	// 网络连接
	private static final int HTTP_CODE = 100;
	/**
	 * Request codes that httpSuccess uses to route the SMS code and register responses.
	 */
	private static final int HTTP_REGISTER = 200;

	/**
	 * Schedules the one-second countdown ticks; its callbacks are removed in onDestroy.
	 */
	private Handler mHandler = new Handler();

	public static RegisterByMobile newInstance(Context context) {
		RegisterByMobile fragment = new RegisterByMobile();
		return fragment;
	}
	
	public void setCity(HomeCityListData mbean){
		mCityBean = mbean;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.user_register_by_mobile);
		mEditUserName = (EditText) findViewById(R.id.edit_username);
		mEditCode = (EditText) findViewById(R.id.edit_msgcode);
		findViewById(R.id.btn_msgcode).setOnClickListener(this);
		mEditPwd = (EditText) findViewById(R.id.edit_password);
		findViewById(R.id.regist_protocol).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			register();
			break;
		case R.id.btn_msgcode:
			getCode();
			break;
		case R.id.regist_protocol:
			LocalWebViewActivity
					.toWebView(mContext, "file:///android_asset/regist_protocol.html", "用户协议");
			break;
		}
	}

	private void getCode() {
		String mobile = mEditUserName.getText().toString();
		if (!CheckUtils.isMobileNO(mobile)) {
			BasisApp.showToast(R.string.user_mobile_error);
		} else {
			HttpParams params = new HttpParams();
			params.put("mobile", mobile);
			// Sends from=register along with the number in the code request.
			params.put("from", "register");
			httpPost(MsgCodeBean.URL, params, MsgCodeBean.class, HTTP_CODE);
		}
	}

	// 注册
	String username;
	String code;
	String pwd;

	private void register() {
		username = mEditUserName.getText().toString().trim();
		code = mEditCode.getText().toString().trim();
		pwd = mEditPwd.getText().toString().trim();
		if (!CheckUtils.isMobileNO(username)) {
			BasisApp.showToast(R.string.user_mobile_error);
		} else if (mMsgCodeBean == null) {
			BasisApp.showToast(R.string.user_code_disable);
		} else if (CheckUtils.isStrEmpty(code)) {
			BasisApp.showToast(R.string.user_code_empty);
		} else if (CheckUtils.isStrEmpty(pwd)) {
			BasisApp.showToast(R.string.user_password_empty);
		} else if (!CheckUtils.checkPasswordLength(pwd)) {
			BasisApp.showToast(R.string.user_password_hint_rule);
		} else {
			HttpParams params = new HttpParams();
			params.put("mobile", username);
			params.put("verify_code", code);
			params.put("password", pwd);
			params.put("repassword", pwd);
			// Ties this registration to the earlier code request through the session id from its
			// response.
			params.put("PHPSESSID", mMsgCodeBean.getSession_id());
			// Type "1" is sent by this mobile form; the email form sends "2".
			params.put("type", "1");
			
			// The form's own city id is used first, then the app-wide BasisApp.mCityData; city_id
			// is left out when neither is non-empty.
			if(mCityBean != null && !TextUtils.isEmpty(mCityBean.getSyci_id())){
				params.put("city_id", mCityBean.getSyci_id());
			}else if(BasisApp.mCityData != null && !TextUtils.isEmpty(BasisApp.mCityData.getSyci_id())){
				params.put("city_id", BasisApp.mCityData.getSyci_id());
			}
			
			httpPost(LoginBean.URL_REGISTER, params, LoginBean.class,
					HTTP_REGISTER);
		}

	}

	/**
	 * Filled by the HTTP_CODE response and used by register as its proof that a code was sent.
	 */
	MsgCodeBean mMsgCodeBean;

	@Override
	public void httpSuccess(int what, Object obj) {
		switch (what) {
		case HTTP_CODE:
			mMsgCodeBean = (MsgCodeBean) obj;
			BasisApp.showToast(mMsgCodeBean.getStatusInfo());
			// The first tick runs immediately, so the button shows 59 and becomes disabled right
			// after the code is sent.
			mHandler.post(this);
			break;
		case HTTP_REGISTER:
			LoginBean beanLogin = (LoginBean) obj;
			onRegisterSuccess(beanLogin);
			break;
		}
	}

	private void onRegisterSuccess(LoginBean beanLogin) {
		String username = mEditUserName.getText().toString();
		String pwd = mEditPwd.getText().toString();
		MySharedPreferences mSp = new MySharedPreferences(mContext);
		mSp.putUser(username);
		mSp.putPassword(pwd);
		// The login data is stored through the bean, after the fields' username and password are
		// saved to preferences.
		beanLogin.save(mContext);
		String info = beanLogin.getStatusInfo();
		BasisApp.showToast(info);
		mContext.setResult(Activity.RESULT_OK);
		JMessageUtils.regist();
		Intent intent = new Intent(getActivity(), NewUserActivity.class);
		intent.putExtra("regist", "regist");
		startActivity(intent);
		finish();
	}

	@Override
	public void onDestroy() {
		// Removing the callbacks ends the countdown chain, so no tick reaches the views after
		// destroy.
		mHandler.removeCallbacks(this);
		super.onDestroy();
	}

	private void setBtnMsgCode() {
		Button btnMsgCode = (Button) findViewById(R.id.btn_msgcode);
		msgCodeCount--;
		// From 60 the ticks show 59 down to 1; the next tick makes it 0, resets it to 60, and
		// re-enables the button with the send text.
		if (msgCodeCount <= 0) {
			msgCodeCount = 60;
			btnMsgCode.setEnabled(true);
			btnMsgCode.setText(R.string.user_code_send);
			mHandler.removeCallbacks(this);
		} else {
			btnMsgCode.setEnabled(false);
			btnMsgCode.setText(getResources().getString(R.string.user_code_resend, msgCodeCount));
			mHandler.postDelayed(this, 1000);
		}
	}

	@Override
	public void run() {
		// Called for each post of this Runnable and delegates to setBtnMsgCode.
		setBtnMsgCode();
	}
}
