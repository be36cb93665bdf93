/*
 * Loads contact details from the server when the screen opens and fills in the phone, WeChat and
 * QQ text views. Tapping the phone number opens the dialer with the loaded number, but only once
 * the response has arrived.
 */
package com.dorviria.www.me.systemsetting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.AboutUsBean;
import com.my.utils.IntentUtils;

public class AboutMeActivity extends BasisActivity implements OnClickListener {

	AboutUsBean mAboutUsBean;
	
	@Override
	public void initViews() {
		setContentView(R.layout.me_systemsettings_aboutme_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_systemsettings_aboutme);
		
		findViewById(R.id.about_us_phone).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
		HttpParams httpParams = new HttpParams();
		// Posts with no parameters. This is the only request here, so httpSuccess casts every
		// result to AboutUsBean.
		httpPost(Constants.URL_SYSTEM_ABOUTUS, httpParams, AboutUsBean.class, HTTP_ABOUT_US);
	}
	
	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		// Kept in a field so onClick can read the phone number later.
		mAboutUsBean = (AboutUsBean) result;
		setInfo(mAboutUsBean);
	}
	
	private void setInfo(AboutUsBean bean){
		((TextView)findViewById(R.id.about_us_phone)).setText(bean.getPhone());
		((TextView)findViewById(R.id.about_us_weixin)).setText(bean.getWeixin());
		((TextView)findViewById(R.id.about_us_qq)).setText(bean.getQq());
	}
	
	/**
	 * Request code passed to the base post helper for the about-us request.
	 */
	private final int HTTP_ABOUT_US = 491;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_phone:
			// the info may not have been loaded yet
			if (mAboutUsBean != null) {
				IntentUtils.callToDial(mContext, mAboutUsBean.getPhone());
			}
			break;

		default:
			break;
		}
	}

}
