/*
 * Toggles whether the user's real name is shown, using the flag kept on the LoginBean singleton.
 * The switch icon is drawn from that flag on start. A tap sends the opposite value to the server,
 * and the icon, the flag and the saved bean change only when httpSuccess runs.
 */
package com.dorviria.www.me.systemsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;

public class PrivacysettingsActivity extends BasisActivity implements View.OnClickListener {
	
	private ImageView mIvNickname ;
	/**
	 * Holds the flag as it was at the last tap; httpSuccess uses it to know which way the toggle
	 * went.
	 */
	private boolean isSureName ;
	
	private final int SYSTEEM_PRIVACY = 479 ;
	
	@Override
	public void initViews() {
		setContentView(R.layout.me_systemsettings_privacysettings_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_systemsettings_privacysettings);
		findViewById(R.id.me_systemsettings_privacysettings_nickname).setOnClickListener(this);
		mIvNickname = (ImageView) findViewById(R.id.me_systemsettings_privacysettings_nickname_iv);
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
		if(LoginBean.getInstance().getUser_show_surename()){
			isSureName = true;
			mIvNickname.setImageResource(R.drawable.me_btn_on);
		}else{
			isSureName = false;
			mIvNickname.setImageResource(R.drawable.me_btn_off);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_systemsettings_privacysettings_nickname:
			// Re-read here rather than taken from initData, since the flag changes after every
			// successful request.
			isSureName = LoginBean.getInstance().getUser_show_surename();
			if(isSureName){
				// Sends 2 when the setting is on and 1 when it is off, matching the values
				// httpSuccess stores.
				setPrivacy("isNickname",2);
			}else{
				setPrivacy("isNickname",1);
			}
			break;
		default:
			break;
		}
	}
	
	private void setPrivacy(String key, int satuse) {

		HttpParams httpParams = new HttpParams();
		if(!TextUtils.isEmpty(BasisApp.getUserId_2()))
			httpParams.put("user_id", BasisApp.getUserId_2());
		// The status goes out as its decimal string under "surename", e.g. 2 becomes "2".
		if(!TextUtils.isEmpty(new StringBuilder().append(satuse).toString()))
			httpParams.put("surename", new StringBuilder().append(satuse).toString());
		httpPost(Constants.URL_SYSTEM_PRIVACY, httpParams, SYSTEEM_PRIVACY);
	}
	
	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		BasisBean bean = (BasisBean) result;
		showToast(bean.getStatusInfo());
		// If it was on, 2 was sent, so the icon turns off and 2 is stored; if it was off, 1 was
		// sent, so the icon turns on and 1 is stored.
		if(isSureName){
			mIvNickname.setImageResource(R.drawable.me_btn_off);
			LoginBean.getInstance().setUser_show_surename(2);
			
		}else{
			LoginBean.getInstance().setUser_show_surename(1);
			mIvNickname.setImageResource(R.drawable.me_btn_on);
		}
		
		// Persists the updated singleton.
		LoginBean.getInstance().save();
	}
	
	
	
}
