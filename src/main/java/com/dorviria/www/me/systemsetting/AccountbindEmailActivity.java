/*
 * Reuses the phone-binding layout for email binding, hides its message-code row and relabels the
 * second field as the new email. The confirm button only shows a "confirm" toast. The entered text
 * is not sent anywhere.
 */
package com.dorviria.www.me.systemsetting;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;

public class AccountbindEmailActivity extends BasisActivity implements OnClickListener {

	private EditText mEtOldpassword;
	private EditText mEtNewphone;

	@Override
	public void initViews() {
		setContentView(R.layout.me_systemsettings_accountbind_phone_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_systemsettings_accountbind_email);
		
		// INVISIBLE hides the code row but keeps its space in the layout, unlike GONE.
		findViewById(R.id.me_systemsettings_accountbind_phone_ll_msgcode).setVisibility(View.INVISIBLE);
		findViewById(R.id.me_systemsettings_accountbind_phone_btn_ok).setOnClickListener(this);
		mEtOldpassword = (EditText) findViewById(R.id.me_systemsettings_accountbind_phone_edit_oldpassword);
		mEtNewphone = (EditText) findViewById(R.id.me_systemsettings_accountbind_phone_edit_newphone);
		// The shared layout's new-phone field is relabelled so it asks for an email.
		mEtNewphone.setHint("新邮箱");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_systemsettings_accountbind_phone_btn_ok:
			BasisApp.showToast("确认");
			break;
		}
	}
}
