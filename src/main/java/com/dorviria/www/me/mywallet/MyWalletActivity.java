/*
 * Wallet home screen that shows the user's stored balance and switches between a bill-list tab and
 * a "more" tab inside the fl_wallet_content container. initViews binds the two tab buttons to
 * onClick, which passes every click id on to onClickTab. initData fills in the balance and then
 * opens the bill tab. Each tab fragment is built once and reused. The bill fragment reports new
 * balances back through a listener, which updates both the label and the saved login data.
 */
package com.dorviria.www.me.mywallet;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.bean.LoginBean;

public class MyWalletActivity extends BasisActivity implements View.OnClickListener {
	private TextView mTVWalletMoney;
	private PopupWindow mPoputWindow;
	private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
		}
	};
	/**
	 * Fragment last handed to changeFragment; onClickTab keeps it unchanged when the id matches
	 * neither tab.
	 */
	private BasisFragment mCurrentFragment;
	private BillListFragment mBillListFragment;
	private MoreFragment mMoreFragment;

	@Override
	public void initViews() {
		setContentView(R.layout.me_mywallet_activity);
		setTitle(R.string.me_mywallet);
		setTitleLeftButton(null);
		setFragmentViewId(R.id.fl_wallet_content);
		findViewById(R.id.me_mywallet_bill).setOnClickListener(this);
		findViewById(R.id.me_mywallet_more).setOnClickListener(this);
		mTVWalletMoney = (TextView) findViewById(R.id.me_mywallet_money);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (!TextUtils.isEmpty(BasisApp.mUserBean.getUserSurplusMoney() + "")) {
			mTVWalletMoney.setText(BasisApp.mUserBean.getUserSurplusMoney()
					+ "");
		}
		// Selecting the bill tab here makes it the first fragment shown and creates it with its
		// balance listener already registered.
		onClickTab(R.id.me_mywallet_bill);
	}

	private void setView() {
		View view = getLayoutInflater().inflate(R.layout.me_mywallet_pop, null);
		view.findViewById(R.id.me_mywallet_pop_recharge).setOnClickListener(
				this);
		view.findViewById(R.id.me_mywallet_pop_withwraw).setOnClickListener(
				this);
		view.findViewById(R.id.me_mywallet_pop_bankcard).setOnClickListener(
				this);
		mPoputWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPoputWindow.setOutsideTouchable(true);
		mPoputWindow.setFocusable(true);
		mPoputWindow.setBackgroundDrawable(new ColorDrawable(
				Integer.MIN_VALUE));
		mPoputWindow.setOnDismissListener(onDismissListener);
	}

	@Override
	public void onClick(View v) {
		onClickTab(v.getId());
	}

	/**
	 * Both tab indicators are hidden first, so exactly one ends up visible for a known id; an
	 * unknown id leaves both hidden and shows the current fragment again.
	 */
	public void onClickTab(int itemId) {
		findViewById(R.id.iv_wallet_tab_bill).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_wallet_tab_more).setVisibility(View.INVISIBLE);
		switch (itemId) {
		case R.id.me_mywallet_bill:
			findViewById(R.id.iv_wallet_tab_bill).setVisibility(View.VISIBLE);
			if (mBillListFragment == null) {
				mBillListFragment = new BillListFragment();
				mBillListFragment
						.setOnMoneyListener(new BillListFragment.OnMoneyListener() {
							@Override
							public void onMoney(String money) {
								mTVWalletMoney.setText(money);
								LoginBean.getInstance().setUserSurplusMoney(
										Double.parseDouble(money));
								LoginBean.getInstance().save();
							}
						});
			}
			mCurrentFragment = mBillListFragment;
			break;
		case R.id.me_mywallet_more:
			findViewById(R.id.iv_wallet_tab_more).setVisibility(View.VISIBLE);
			if (mMoreFragment == null) {
				mMoreFragment = new MoreFragment();
			}
			mCurrentFragment = mMoreFragment;
			break;
		}
		changeFragment(R.id.fl_wallet_content, mCurrentFragment);
	}
}
