/*
 * Collects free-text feedback and posts it with the user id, the platform and the app version
 * name, then shows the server's message and closes the screen.
 */
package com.dorviria.www.me.systemsetting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.utils.MyUtils;
import com.my.utils.CheckUtils;

public class FeedbackActivity extends BasisActivity implements View.OnClickListener {
	
	private EditText mContent;
	private final int SYSTEEM_FEEDBACK = 478 ;
	
	@Override
	public void initViews() {
		setContentView(R.layout.me_systemsettings_feedback_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_systemsettings_feedback);
		findViewById(R.id.me_systemsettings_feedback_btn_ok).setOnClickListener(this);
		mContent = (EditText) findViewById(R.id.me_systemsettings_feedback_et_content);
		MyUtils.addIputViewHeightListener(mContext,this.getWindow().getDecorView());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_systemsettings_feedback_btn_ok:
			feedback();
			break;
		default:
			break;
		}
	}
	
	private void feedback() {
		String content = mContent.getText().toString().trim();
		// The content is trimmed first, so whitespace-only text counts as empty and nothing is
		// sent.
		if (CheckUtils.isStrEmpty(content)) {
			showToast(R.string.me_systemsettings_unfeedback);
		}else{
			HttpParams httpParams = new HttpParams();
			if(!TextUtils.isEmpty(BasisApp.getUserId_2()))
				httpParams.put("user_id", BasisApp.getUserId_2());
			// In this branch the content is already known to be non-empty.
			if(!CheckUtils.isStrEmpty(content))
				httpParams.put("content", content);
			httpParams.put("app_key","android");
			httpParams.put("version",BasisApp.mVersionName);
			httpPost(Constants.URL_SYSTEM_FEEDBACK, httpParams, SYSTEEM_FEEDBACK);
		}
	}
	
	
	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		// This screen makes only one kind of request, so every response is treated as the feedback
		// result and the screen closes.
		BasisBean bean = (BasisBean) result;
		showToast(bean.getStatusInfo());
		finish();
	}
	
	
	
}
