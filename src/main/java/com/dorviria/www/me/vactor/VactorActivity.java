/*
 * Shows a screen with a single contact button. If the user is logged in, the button opens a chat
 * with a fixed user id through JMessageUtils.
 */
package com.dorviria.www.me.vactor;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.message.JMessageUtils;

public class VactorActivity extends BasisActivity implements OnClickListener{

	@Override
	public void initViews() {
		setContentView(R.layout.vactor_activity);
		setTitle("申请V艺人");
		setTitleLeftButton(null);
		
		findViewById(R.id.contact_v_service).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_v_service:
			// The chat opens only when toLoginIfNotLogin returns true; otherwise the click does
			// nothing more here.
			if(LoginActivity.toLoginIfNotLogin(mContext, 0)){
				JMessageUtils.toConvasationByUserId(mContext, "2876");
			}
			
			break;

		default:
			break;
		}
	}
}
