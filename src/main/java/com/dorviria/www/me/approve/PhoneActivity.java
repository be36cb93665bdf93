/*
 * Verifies a mobile number with a texted code. getCode checks the number and asks the server to
 * send a code. On success it stores the returned session id and starts a countdown on the send
 * button. sure() then posts the user id, number, code and that session id; on success the number
 * is written to the login bean and the activity closes with RESULT_OK. Both requests share
 * httpSuccess and are told apart by HTTP_PHONE_CODE and HTTP_PHONE_SURE.
 */
package com.dorviria.www.me.approve;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ApproveEmailCodeItemBean;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.my.utils.CheckUtils;

/**
 * 手机号认证
 */
public class PhoneActivity extends BasisActivity implements View.OnClickListener,
		Runnable {

	private EditText mEtNumber;
	private EditText mEtMsgcode;
	private final int HTTP_PHONE_CODE = 463;
	private final int HTTP_PHONE_SURE = 464;
	private LoginBean mLoginBean;
	/**
	 * Seconds left before the send button is enabled again; it is reset to 60 when the countdown
	 * ends.
	 */
	private int msgCodeCount = 60;
	/**
	 * Session id returned with the code; sure() sends it only after a code request has succeeded.
	 */
	private String PHPSESSID;
	private String phone;
	/**
	 * Built when the activity's fields are set up, so it is bound to that thread's looper; the
	 * countdown ticks run there and update the button.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_phone_activity);

		setTitleLeftButton(null);
		setTitleRightText("确定", this);
		setTitle(R.string.me_approve_phone);

		findViewById(R.id.me_approve_phone_btn_msgcode).setOnClickListener(
				this);
		mEtMsgcode = (EditText) findViewById(R.id.me_approve_phone_et_msgcode);
		mEtMsgcode.setHint("验证码");
		mEtNumber = (EditText) findViewById(R.id.me_approve_phone_et);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mLoginBean = LoginBean.getInstance();
	}

	/*
	 * 获取验证码
	 */
	private void getCode() {
		phone = mEtNumber.getText().toString().trim();
		HttpParams httpParams = new HttpParams();
		if (!CheckUtils.isMobileNO(phone)) {
			BasisApp.showToast(R.string.user_mobile_error);
		} else {
			if (!TextUtils.isEmpty(phone))
				httpParams.put("mobile", phone);
			httpParams.put("from", "approve");
			httpPost(Constants.URL_GET_USER_PHONE_VERIFY, httpParams,
					ApproveEmailCodeItemBean.class, HTTP_PHONE_CODE);
		}

	}

	/**
	 * 处理验证码发送与认证提交的结果
	 */
	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		switch (what) {
		case HTTP_PHONE_CODE:
			ApproveEmailCodeItemBean itembean = (ApproveEmailCodeItemBean) result;
			PHPSESSID = (itembean).getSessionId();
			showToast("验证码已发送！");
			// Posting runs the first tick at once, so the button shows 59 straight away.
			mHandler.post(this);
			break;

		case HTTP_PHONE_SURE:
			// phone holds the number read in sure(), which may differ from the one the code was
			// requested for.
			mLoginBean.setUser_phone(phone);
			BasisBean beanUp = (BasisBean) result;
			BasisApp.showToast(beanUp.getStatusInfo());
			setResult(Activity.RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
	}

	/**
	 * 提交各种信息进行认证
	 */
	private void sure() {

		String code = mEtMsgcode.getText().toString().trim();
		phone = mEtNumber.getText().toString().trim();

		HttpParams httpParams = new HttpParams();

		if (TextUtils.isEmpty(code)) {
			BasisApp.showToast(R.string.user_code_empty);
		} else if (!CheckUtils.isMobileNO(phone)) {
			BasisApp.showToast(R.string.user_mobile_error);
		} else {
			if (!TextUtils.isEmpty(BasisApp.getUserId_2()))
				httpParams.put("user_id", BasisApp.getUserId_2());
			if (!TextUtils.isEmpty(phone))
				httpParams.put("mobile", phone);
			if (!TextUtils.isEmpty(code))
				httpParams.put("verify_code", code);
			if (!TextUtils.isEmpty(PHPSESSID))
				httpParams.put("PHPSESSID", PHPSESSID);

			httpPost(Constants.URL_GET_USER_PHONE_APPROVE, httpParams,
					ApproveEmailCodeItemBean.class, HTTP_PHONE_SURE);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确定
		case R.id.base_title_right_text:
			sure();
			break;
		// 获取验证码
		case R.id.me_approve_phone_btn_msgcode:
			getCode();
			break;
		default:
			break;
		}
	}

	/**
	 * 验证码按钮倒计时
	 */
	@Override
	public void run() {
		setBtnMsgCode();
	}

	private void setBtnMsgCode() {
		Button btnMsgCode = (Button) findViewById(R.id.me_approve_phone_btn_msgcode);
		// Example: starting from 60, the ticks show 59, 58 … 1, one second apart. The 60th tick
		// reaches 0, resets the count to 60, enables the button and posts nothing further.
		msgCodeCount--;
		if (msgCodeCount <= 0) {
			msgCodeCount = 60;
			btnMsgCode.setEnabled(true);
			btnMsgCode.setText(R.string.user_code_send);
			// Drops any tick still queued, for example if a second code request started another
			// countdown.
			mHandler.removeCallbacks(this);
		} else {
			btnMsgCode.setEnabled(false);
			btnMsgCode.setText(getResources().getString(
					R.string.user_code_resend, msgCodeCount));
			mHandler.postDelayed(this, 1000);
		}
	}

	@Override
	public void onDestroy() {
		// Removing queued ticks stops run() from touching the button after the activity is
		// destroyed.
		mHandler.removeCallbacks(this);
		super.onDestroy();
	}

}
