/*
 * Shows the details of a finished withdrawal from the extras placed by the withdraw screen: the
 * chosen account, the amount and the account type. The finish button closes the screen.
 */
package com.dorviria.www.me.mywallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.BankItemBean;

public class WalletResultActivity extends BasisActivity implements
		View.OnClickListener {
	private TextView mTVTitle, mTVAccountType, mTVAccount, mTVMoneyType,
			mTVMoney;
	private String mMoney;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_wallet_result);
		setTitleLeftButton(null);
		setTitle("提现详情");
		findViewById(R.id.btn_finish).setOnClickListener(this);
		mTVAccount = (TextView) findViewById(R.id.tv_wallet_result_account);
		mTVAccountType = (TextView) findViewById(R.id.tv_wallet_result_account_type);
		mTVMoney = (TextView) findViewById(R.id.tv_wallet_result_money);
		mTVMoneyType = (TextView) findViewById(R.id.tv_wallet_result_money_type);
		mTVTitle = (TextView) findViewById(R.id.tv_wallet_result_title);
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The bean extra must be present, since both branches read it without a null check.
		BankItemBean bean = (BankItemBean) getIntent().getSerializableExtra(
				"bean");
		mMoney = getIntent().getStringExtra("money");
		// A missing type defaults to 1, the Alipay layout that shows name and number; any other
		// value uses the savings-card layout, which shows account and number.
		int type = getIntent().getIntExtra("type", 1);
		if (type == 1) {
			mTVAccountType.setText("支付宝（元）");
			mTVAccount.setText(bean.getUsbaName() + "(" + bean.getUsbaNumber() + ")");
		}else {
			mTVAccountType.setText("储蓄卡（元）");
			mTVAccount.setText(bean.getUsbaAccount() + "(" + bean.getUsbaNumber() + ")");
		}
		
		mTVMoneyType.setText("提现金额（元）");
		// The amount is shown exactly as typed, with a yuan sign in front and no formatting.
		mTVMoney.setText("￥" + mMoney);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			finish();
			break;
		default:
			break;
		}
	}

}
