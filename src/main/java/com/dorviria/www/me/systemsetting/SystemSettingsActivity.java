/*
 * Settings menu that opens the account-binding, privacy, feedback and about screens, and runs the
 * version check itself. The check posts the platform type and hands the parsed UpdateBean, with
 * the context, to the bean's own checkUpdate, so any follow-up is left to that bean.
 */
package com.dorviria.www.me.systemsetting;

import android.content.Intent;
import android.view.View;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.UpdateBean;

public class SystemSettingsActivity extends BasisActivity implements View.OnClickListener{
	
	/**
	 * Request code for the version check, matched in httpSuccess.
	 */
	public static final int HTTP_UPDATE = 11;
	
	@Override
	public void initViews() {
		setContentView(R.layout.me_systemsettings_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_systemsettings);
		findViewById(R.id.me_systemsettings_accountbind).setOnClickListener(this);
		findViewById(R.id.me_systemsettings_privacysettings).setOnClickListener(this);
		findViewById(R.id.me_systemsettings_feedback).setOnClickListener(this);
		findViewById(R.id.me_systemsettings_versionupgrade).setOnClickListener(this);
		findViewById(R.id.me_systemsettings_aboutme).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.me_systemsettings_accountbind:
			intent = new Intent(mContext, AccountbindActivity.class);
			startActivity(intent);
			break;
		case R.id.me_systemsettings_privacysettings:
			intent = new Intent(mContext, PrivacysettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.me_systemsettings_feedback: //意见反馈
			intent = new Intent(mContext, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.me_systemsettings_versionupgrade: // 版本更新
			checkUpdate();
			break;
		case R.id.me_systemsettings_aboutme: // 关于我们
			intent = new Intent(mContext, AboutMeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	//检查升级
	private void checkUpdate() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("app_type", "android");
		// The response is parsed into UpdateBean and arrives in httpSuccess under HTTP_UPDATE.
		httpPost(UpdateBean.URL, httpParams, UpdateBean.class, HTTP_UPDATE);
	}
	
	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		// Only HTTP_UPDATE is handled here; any other code falls through with no action.
		switch(what){
		case HTTP_UPDATE:
			UpdateBean beanUpdate = (UpdateBean) result;
			beanUpdate.checkUpdate(mContext,true);
			break;
		}
	}
}
