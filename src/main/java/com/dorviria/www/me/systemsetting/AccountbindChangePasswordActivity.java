/*
 * Reuses the phone-binding layout as a change-password form. It hides the code row, shows the
 * confirm field and masks all three inputs. On submit, the old password is checked against the one
 * stored locally, the new one must be non-empty and match its confirmation, and then the change is
 * posted. Success shows the server's status text and goes to the login screen through
 * toLoginAllClear.
 */
package com.dorviria.www.me.systemsetting;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.login.LoginActivity;
import com.my.utils.CheckUtils;
import com.my.utils.MySharedPreferences;

public class AccountbindChangePasswordActivity extends BasisActivity implements OnClickListener {

	private LoginBean mLoginBean;
	private EditText mEtOldpassword;
	private EditText mEtNewphone;
	private EditText mEtCorfirm;
	private MySharedPreferences mSp;

	@Override
	public void initViews() {
		setContentView(R.layout.me_systemsettings_accountbind_phone_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_systemsettings_accountbind_changepassword);

		// GONE removes the message-code row from the layout entirely, since this form needs no
		// code.
		findViewById(R.id.me_systemsettings_accountbind_phone_ll_msgcode).setVisibility(View.GONE);
		findViewById(R.id.me_systemsettings_accountbind_phone_edit_newphone_corfirm).setVisibility(View.VISIBLE);
		findViewById(R.id.me_systemsettings_accountbind_phone_btn_ok).setOnClickListener(this);
		mEtOldpassword = (EditText) findViewById(R.id.me_systemsettings_accountbind_phone_edit_oldpassword);
		// Masks input as a password. The same flags are applied to both new-password fields.
		mEtOldpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mEtNewphone = (EditText) findViewById(R.id.me_systemsettings_accountbind_phone_edit_newphone);
		mEtNewphone.setHint("新密码");
		mEtNewphone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mEtCorfirm = (EditText) findViewById(R.id.me_systemsettings_accountbind_phone_edit_newphone_corfirm);
		mEtCorfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		mLoginBean = LoginBean.getInstance();
		mSp = new MySharedPreferences(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_systemsettings_accountbind_phone_btn_ok:
			changePassword();
			break;
		}
	}

	private void changePassword() {
		// Without a loaded user id the button does nothing, with no message shown.
		if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.getUser_id())) {
			String oldPassward = mEtOldpassword.getText().toString().trim();
			String newPassward = mEtNewphone.getText().toString().trim();
			String coefirmPassward = mEtCorfirm.getText().toString().trim();

			// Checks the trimmed old password against the one in shared preferences, without
			// asking the server.
			if (!mSp.getPassword().equals(oldPassward)) {
				showToast("原密码不正确！");
			} else if (CheckUtils.isStrEmpty(newPassward)) {
				showToast("新密码不能为空！");
			} else if (!coefirmPassward.equals(newPassward)) {
				showToast("两次输入的密码不一样！");
			} else {
				HttpParams httpParams = new HttpParams();
				httpParams.put("user_id", mLoginBean.getUser_id() + "");
				httpParams.put("old_password", oldPassward + "");
				httpParams.put("password", newPassward + "");
				// No request code or result class is passed, so httpSuccess treats any success as
				// this change.
				httpPost(Constants.URL_UPDATE_PASSWARD, httpParams);
			}
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		BasisBean bean = (BasisBean) result;
		BasisApp.showToast(bean.getStatusInfo());
		// After a successful change, the user is sent back to the login screen via
		// toLoginAllClear.
		LoginActivity.toLoginAllClear(this);
	}
}
