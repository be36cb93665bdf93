/*
 * Recharge screen with an amount field, a left title text that closes the activity, and a confirm
 * button that only shows a toast.
 */
package com.dorviria.www.me.mywallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;

public class RechargeActivity extends BasisActivity implements View.OnClickListener {
	private EditText mEtRecharge;

	@Override
	public void initViews() {
		setContentView(R.layout.me_mywallet_recharge_activity);
		setTitle(R.string.me_mywallet_recharge);
		setTitleLeftText("取消", this);
		findViewById(R.id.me_mywallet_recharge_btn_ok).setOnClickListener(this);
		mEtRecharge = (EditText) findViewById(R.id.me_mywallet_recharge_et_content);
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left title text, registered with this listener in initViews, arrives here under the
		// base title view's id.
		case R.id.base_title_left_text:
			finish();
			break;
		case R.id.me_mywallet_recharge_btn_ok:
			BasisApp.showToast("下一步");
			break;

		default:
			break;
		}
	}
}
