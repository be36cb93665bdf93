/*
 * Wallet menu with three rows, each opening its own screen: recharge, withdrawal, and adding a
 * bank account. No data is loaded here.
 */
package com.dorviria.www.me.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisFragment;

public class MoreFragment extends BasisFragment implements View.OnClickListener {
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_wallet_more);
		findViewById(R.id.ll_wallet_more_recharge).setOnClickListener(this);
		findViewById(R.id.ll_wallet_more_cash).setOnClickListener(this);
		findViewById(R.id.ll_wallet_more_card).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_wallet_more_recharge: //充值
			Intent i = new Intent(getActivity(), RechargeActivity.class);
			startActivity(i);
			break;
		case R.id.ll_wallet_more_cash:     //提现
			Intent t = new Intent(getActivity(), WithwrawActivity.class);
			startActivity(t);
			break;
		case R.id.ll_wallet_more_card:     //银行卡
			// No extras are passed, so BankcardActivity opens on its bank-card tab, as its own
			// initData selects.
			Intent intent = new Intent(getActivity(), BankcardActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
