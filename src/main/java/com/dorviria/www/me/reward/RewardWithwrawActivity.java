/*
 * Lets the user withdraw reward money. The entered amount is checked against the balance stored in
 * LoginBean and, if it passes, is posted with the user id to the withdraw endpoint. A successful
 * response shows the server's status message and closes the screen.
 */
package com.dorviria.www.me.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;

/**
 * 提现
 */
public class RewardWithwrawActivity extends BasisActivity implements View.OnClickListener{

	private EditText mEtWithwarw;
	private String mMoney;
	
	private static final int HTTP_WITHDRAW = 332;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_reward_withwraw);
		
		setTitle(R.string.me_mywallet_withwarw);
		setTitleLeftButton(null);
		
		mEtWithwarw = (EditText) findViewById(R.id.me_reward_withwarw_et_content);
		findViewById(R.id.me_reward_withwarw_btn_ok).setOnClickListener(this);
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
		// The current balance is shown as the input hint, so the empty field tells the user how
		// much can be withdrawn.
		mEtWithwarw.setHint("当前余额"+ LoginBean.getInstance().getUserRewardMoney()+"元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_reward_withwarw_btn_ok:
			//提现
		  withdraw();
			break;
		}
	}
	
	/**
	 * 提现
	 */
	private void withdraw() {
		// Checks run in order: empty input, more than the balance, then zero. Only an amount from
		// 1 up to the balance is sent. Example: with a balance of 50, entering 60 is refused as
		// too much and 0 as zero, while 30 is posted as the string entered.
		mMoney = mEtWithwarw.getText().toString();
		if (TextUtils.isEmpty(mMoney)) {
			showToast("请输入提现余额");
		}else if(Integer.parseInt(mMoney) > LoginBean.getInstance().getUserRewardMoney()){
			showToast("余额不足提现，请重新输入");
		}else if (Integer.parseInt(mMoney) == 0) {
			showToast("提现金额不能为0");
		}else{	
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("money", mMoney);
			httpPost(Constants.URL_REWARD_WITHDRAW, httpParams, HTTP_WITHDRAW);
		}
	}
	
	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_WITHDRAW:
			//成功
			BasisBean basisBean = (BasisBean) result;
			showToast(basisBean.getStatusInfo()+"");
			finish();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
}
