/*
 * Shows the signed-in user's bean and coin totals from the shared LoginBean instance and opens a
 * different screen for each of five tappable rows. initViews inflates the layout, makes this
 * activity the click listener for every row, and fills both labels once. onClick picks the target
 * screen by view id and starts it with a plain Intent. When the user returns to this screen,
 * onRestart reads the singleton again so that changes made on the opened screens show up.
 */
package com.dorviria.www.me.live;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.live.activity.CreateLiveActivity;

public class MeMyLiveActivity extends BasisActivity implements View.OnClickListener{
	private TextView tv_md;
	private TextView tv_mb;
	private LoginBean mLoginBean;

	@Override
	public void initViews() {
		setContentView(R.layout.me_my_live);
		setTitle("我的直播");
		setTitleLeftButton(null);
		setTitleBg(R.color.black);
		tv_md = (TextView) findViewById(R.id.me_tv_md);
		tv_mb = (TextView) findViewById(R.id.me_my_live_mb);
		findViewById(R.id.me_my_live_privilege).setOnClickListener(this);
		findViewById(R.id.me_my_live_income).setOnClickListener(this);
		findViewById(R.id.me_my_live_sartlive).setOnClickListener(this);
		findViewById(R.id.me_my_live_md).setOnClickListener(this);
		findViewById(R.id.me_my_live_task).setOnClickListener(this);
		mLoginBean = LoginBean.getInstance();
		// The labels are filled only when the singleton exists; otherwise they keep whatever the
		// layout gives them.
		if (mLoginBean != null) {
			tv_md.setText(mLoginBean.getUser_bean());
			tv_mb.setText(String.valueOf(mLoginBean.getUser_coin()));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		//我的特权
		case R.id.me_my_live_privilege:
			Intent intent = new Intent(mContext, MeMyLivePrivilege.class);
			startActivity(intent);
			break;
		//我的收益
		case R.id.me_my_live_income:
			Intent intentIncome = new Intent(mContext, MeMyLiveIncome.class);
			startActivity(intentIncome);
			break;
		//开始直播
		case R.id.me_my_live_sartlive:
			Intent intentlive = new Intent(mContext, CreateLiveActivity.class);
			startActivity(intentlive);
			break;
		//魔豆明细
		case R.id.me_my_live_md:
			Intent intentMB = new Intent(mContext, MeMyLiveModelBean.class);
			startActivity(intentMB);
			break;
		//我的任务
		case R.id.me_my_live_task:
			startActivity(new Intent(mContext, MeMyLiveTask.class));
			break;
		
		default:
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		 // Only the bean label is refreshed here; the coin label keeps the value set in initViews.
		 mLoginBean = LoginBean.getInstance();
		if (mLoginBean != null) {
			tv_md.setText(mLoginBean.getUser_bean());
		}
	}

}
