/*
 * Shows the membership intro screen. The button reads "续费" when the logged-in user's VIP flag is
 * anything but VIP_NO. A click reports RESULT_OK, opens MemberPriceActivity and closes this
 * screen.
 */
package com.dorviria.www.me.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.LoginBean;

public class MemberScreenActivity extends BasisActivity implements View.OnClickListener{

	private Button sure;
	@Override
	public void initViews() {
		setContentView(R.layout.me_member_screen_activity);
		setTitle(R.string.member_screen);
		setTitleLeftButton(null);
		sure=(Button) findViewById(R.id.me_member_screen_btn_ok);
		sure.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if(LoginBean.getInstance().getUserIsVip()!=LoginBean.VIP_NO){
			sure.setText("续费");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button uses this listener, so every click here means proceed to
		// purchase.
		setResult(RESULT_OK);
		startActivity(new Intent(this, MemberPriceActivity.class));
		finish();
	}

}
