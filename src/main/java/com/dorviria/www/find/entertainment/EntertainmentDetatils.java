/*
 * Sign-up screen that posts an empty request to the about-us URL and shows the explain text of the
 * returned AboutUsBean. Its button opens a conversation with the user id stored in the momo_id
 * string resource. The conversation opens only when LoginActivity.toLoginIfNotLogin returns true.
 */
package com.dorviria.www.find.entertainment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.AboutUsBean;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.message.JMessageUtils;

public class EntertainmentDetatils extends BasisActivity implements
		OnClickListener {

	@Override
	public void initViews() {
		setContentView(R.layout.entertainment_detatils);
		setTitleLeftButton(null);
		setTitle("报名");
		findViewById(R.id.bt_entertainment_detatils).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		HttpParams httpParams = new HttpParams();
		// No request code is given, and httpSuccess casts every result to AboutUsBean without
		// checking the code.
		httpPost(Constants.URL_SYSTEM_ABOUTUS, httpParams, AboutUsBean.class);
	}

	private void setView(AboutUsBean bean) {
		((TextView) findViewById(R.id.tv_entertainment_detatils))
				.setText(bean.getExplain());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_entertainment_detatils:
			// The conversation opens only when the login check returns true; otherwise the check
			// is left to handle login.
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				JMessageUtils.toConvasationByUserId(mContext, getString(R.string.momo_id));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		AboutUsBean mAboutUsBean = (AboutUsBean) result;
		setView(mAboutUsBean);
	}

}
