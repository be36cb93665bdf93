/*
 * Binds an email address to the user in two requests. getCode posts the address to ask for a
 * verification code and keeps the session id from the reply. sure then posts the user id, address,
 * code and that session id to confirm the binding. A successful code request starts a 60-second
 * countdown on the resend button, driven by this activity itself as a Runnable on mHandler. A
 * confirmed binding saves the address to LoginBean and closes the screen.
 */
package com.dorviria.www.me.approve;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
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

/** 邮箱认证 */
public class EmailActivity extends BasisActivity implements View.OnClickListener, Runnable{
	private LoginBean mLoginBean;
	/**
	 * These codes tell httpSuccess which request a reply belongs to.
	 */
	private final int HTTP_EMAIL_CODE = 461;// 发送邮箱验证码
	private final int HTTP_EMAIL_SURE = 462;// 绑定邮箱
	private String mFrom;
	private EditText mEtMsgcode,mEtNumber;
	/**
	 * Seconds left before a new code can be requested; it is reset to 60 when the countdown ends.
	 */
	private int msgCodeCount = 60;
	/**
	 * PHPSESSID comes from the code reply and is sent only when set, so confirming before
	 * requesting a code posts no session id.
	 */
	private String PHPSESSID,email;
	private Handler mHandler = new Handler();

	@Override
	public void initViews() { 
		// Reuses the phone certification layout; only the hints and input type below adapt it to
		// email.
		setContentView(R.layout.me_approve_phone_activity);
		setTitleLeftButton(null);
		setTitleRightText("确定", this);
		setTitle(R.string.me_approve_email);
		findViewById(R.id.me_approve_phone_btn_msgcode).setOnClickListener(this);

		mEtMsgcode = (EditText) findViewById(R.id.me_approve_phone_et_msgcode);
		mEtMsgcode.setHint("验证码");
		mEtNumber = (EditText) findViewById(R.id.me_approve_phone_et);
		mEtNumber.setHint("邮箱");
		mEtNumber.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mLoginBean = LoginBean.getInstance();
		// An optional "from" extra replaces the title and makes a successful binding show a fixed
		// toast instead of the server's status text.
		mFrom = getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(mFrom)) {
			setTitle(mFrom);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_title_right_text:
			sure();
			break;
		case R.id.me_approve_phone_btn_msgcode:// 获取验证码
			getCode();
			break;
		default:
			break;
		}
	}

	private void sure() {
		String code = mEtMsgcode.getText().toString().trim();
		email = mEtNumber.getText().toString().trim();
		HttpParams httpParams = new HttpParams();
		// The code is checked first and the email format second, and the request is sent only when
		// both pass.
		if (TextUtils.isEmpty(code)) {
			BasisApp.showToast(R.string.user_code_empty);
		}
		else if (!CheckUtils.checkEmail(email)) {
			BasisApp.showToast(R.string.user_email_error);
		}
		else {
			if(!TextUtils.isEmpty(BasisApp.getUserId_2()))
			httpParams.put("user_id",BasisApp.getUserId_2());
			if(!TextUtils.isEmpty(email))
			httpParams.put("email", email);
			if(!TextUtils.isEmpty(code))
			httpParams.put("code", code);
			if(!TextUtils.isEmpty(PHPSESSID))
			httpParams.put("PHPSESSID", PHPSESSID);
			
			httpPost(Constants.URL_GET_USER_EMAIL_APPROVE, httpParams, ApproveEmailCodeItemBean.class, HTTP_EMAIL_SURE);
		}
	}

	private void getCode() {
		email = mEtNumber.getText().toString().trim();
		HttpParams httpParams = new HttpParams();
		// Requesting a code needs only a well-formed address; no user id or session id is sent.
		if (!CheckUtils.checkEmail(email)) {
			BasisApp.showToast(R.string.user_email_error);
		} else {
			if(!TextUtils.isEmpty(email))
				httpParams.put("email", email);
			httpPost(Constants.URL_GET_USER_EMAIL_VERIFY, httpParams, ApproveEmailCodeItemBean.class, HTTP_EMAIL_CODE);
		}
	}

	
	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		switch (what) {
		case HTTP_EMAIL_CODE://获取邮箱验证码
			ApproveEmailCodeItemBean itembean = (ApproveEmailCodeItemBean) result;
			PHPSESSID = itembean.getSessionId();
			showToast("验证码已发送到邮箱！");
			// Posting without delay runs the first tick at once, so the count drops from 60 to 59
			// and the button is disabled at once.
			mHandler.post(this);
			break;
		case HTTP_EMAIL_SURE://绑定邮箱
			BasisBean basisBean = (BasisBean) result;
			if (!TextUtils.isEmpty(mFrom)) {
				showToast("绑定成功");
			} else {
				showToast(basisBean.getStatusInfo());
			}
			// Storing the address in LoginBean makes the menu screen treat email as certified from
			// then on.
			mLoginBean.setUser_email(email);
			finish();
			break;
		}
	}
	
	// 设置获取验证码按钮
	private void setBtnMsgCode() {
		Button btnMsgCode = (Button) findViewById(R.id.me_approve_phone_btn_msgcode);
		// The count drops before the test. Starting from 60, ticks one second apart show 59 down
		// to 1, and the tick that reaches 0 re-enables the button, restores its text and resets
		// the count to 60.
		msgCodeCount--;
		if (msgCodeCount <= 0) {
			msgCodeCount = 60;
			btnMsgCode.setEnabled(true);
			btnMsgCode.setText(R.string.user_code_send);
			// Clears any tick still queued so the countdown stops.
			mHandler.removeCallbacks(this);
		} else {
			btnMsgCode.setEnabled(false);
			btnMsgCode.setText(getResources().getString(R.string.user_code_resend, msgCodeCount));
			// Each tick schedules the next one a second later until the count runs out.
			mHandler.postDelayed(this, 1000);
		}
	}

	@Override
	public void run() {
		setBtnMsgCode();
	}
	
	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		
		
	}
}
