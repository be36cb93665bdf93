/*
 * Shows the signed-in user's coin balance under a task title; if LoginBean.getInstance() yields
 * null the balance view keeps its layout text.
 */
package com.dorviria.www.me.live;

import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.LoginBean;

/**
 * 直播MO币
 *
 */
public class MeMyLiveTask extends BasisActivity implements View.OnClickListener {
	private LoginBean mLoginBean;
	private TextView tv_task_money_tv;

	@Override
	public void initViews() {
		setContentView(R.layout.me_my_live_task);
		setTitle("我的任务");
		setTitleLeftButton(null);
		tv_task_money_tv = (TextView) findViewById(R.id.me_my_live_task_money_tv);
		mLoginBean = LoginBean.getInstance();
		if (mLoginBean != null) {
			// The coin count is numeric, so it is turned into a string before going to the
			// TextView.
			tv_task_money_tv.setText(String.valueOf(mLoginBean.getUser_coin()));
		}
	}

	@Override
	public void onClick(View v) {

	}

}
