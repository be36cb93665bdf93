/*
 * Shows the user's reward balance and lets them start a withdrawal once the agreement checkbox is
 * ticked. While the box is ticked, the amount is shown as 70% of the balance. initViews binds the
 * views and listeners, and initData must then set mLoginBean from the cached login data, because
 * the checkbox listener reads it. getData refetches user info when the screen resumes, on
 * pull-down and when the withdrawal screen returns. A successful fetch saves and replaces
 * mLoginBean and redraws the amount with the same checkbox rule. The withdraw button checks the
 * displayed text, not the raw balance.
 */
package com.dorviria.www.me.reward.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.me.reward.RewardWithwrawActivity;
import com.dorviria.www.other.LocalWebViewActivity;
import com.dorviria.www.utils.MyUtils;

import java.text.DecimalFormat;

public class WithdrawalFragment extends BasisFragment implements OnClickListener, OnRefreshListener2<ScrollView> {

	/**
	 * Sent as the "from" extra when the withdrawal activity is launched, so that screen can tell
	 * where it was opened from.
	 */
	public static String FROM_REWARD = "from_withdrawlFragment";

	private CheckBox mCheckBox;
	private TextView mTVRewardMoney;
	private DecimalFormat format;
	private LoginBean mLoginBean;

	PullToRefreshScrollView mScrollView;

	public static WithdrawalFragment newInstance() {
		WithdrawalFragment fragment = new WithdrawalFragment();
		return fragment;
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fagment_reward_withdrawal);

		mTVRewardMoney = (TextView) findViewById(R.id.withdrawal_tv_money);
		mCheckBox = (CheckBox) findViewById(R.id.withdrawal_cb_choose);
		// Always two decimals: a balance of 12.5 shows as "12.50", and 0 shows as "0.00".
		format = new DecimalFormat("0.00");

		mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Ticked shows 70% of the balance, so 100 becomes "70.00". Unticked shows the
					// full balance.
					mTVRewardMoney.setText(new StringBuilder().append(format.format(mLoginBean.getUserRewardMoney() * 0.7)).toString());
				} else {
					mTVRewardMoney.setText(new StringBuilder().append(format.format(mLoginBean.getUserRewardMoney())).toString());
				}
			}
		});

		findViewById(R.id.withdrawal_tv_withdrawal).setOnClickListener(this);
		findViewById(R.id.withdrawal_tv_agreement).setOnClickListener(this);

		((TextView) findViewById(R.id.withdrawal_tv_agreement)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		mScrollView = (PullToRefreshScrollView) findViewById(R.id.me_scrollview);
		// Applies the shared refresh-mode setup. Only the pull-down callback below does any work.
		MyUtils.SetListViewRefreshMode(mScrollView);
		mScrollView.setOnRefreshListener(this);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		mLoginBean = LoginBean.getInstance();
		mTVRewardMoney.setText(new StringBuilder().append(format.format(mLoginBean.getUserRewardMoney())).toString());

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches on every resume, so the balance is current after returning from any other
		// screen.
		getData();
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpPost(Constants.URL_GET_USERINFO, httpParams, LoginBean.class, HTTP_USERINFO);
	}

	/**
	 * Request code that lets httpSuccess tell this response apart. Other codes fall to the default
	 * branch.
	 */
	private final int HTTP_USERINFO = 432;

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_USERINFO:
			// Ends the refresh animation, whether or not a pull started this request.
			mScrollView.onRefreshComplete();

			LoginBean loginBean = (LoginBean) result;
			// The new bean is saved, then replaces the field, so later checkbox toggles use the
			// fresh balance.
			loginBean.save();
			mLoginBean = loginBean;
			if (mCheckBox.isChecked()) {
				mTVRewardMoney.setText(new StringBuilder().append(format.format(mLoginBean.getUserRewardMoney() * 0.7)).toString());
			} else {
				mTVRewardMoney.setText(new StringBuilder().append(format.format(mLoginBean.getUserRewardMoney())).toString());
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdrawal_tv_withdrawal:
			if (mCheckBox.isChecked()) {
				// The withdraw path runs only while the box is ticked, so this is the 70% figure.
				// For example, a balance of 0 shows "0.00", which parses to 0 and gets the "not
				// eligible" toast.
				String money = mTVRewardMoney.getText().toString();
				if (TextUtils.isEmpty(money) || Double.parseDouble(money) == 0) {
					showToast("赏金未达提现要求");
				} else {
					Intent intent = new Intent(getActivity(), RewardWithwrawActivity.class);
					intent.putExtra("from", FROM_REWARD);
					// Request code 0 is matched in onActivityResult to reload the balance
					// afterwards.
					startActivityForResult(intent, 0);
				}
			} else {
				// An unticked box means the agreement was not accepted. The toast sits 100 px
				// above the bottom edge.
				Toast toast = Toast.makeText(getActivity(), "您未同意协议", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 100);
				toast.show();
			}
			break;
		case R.id.withdrawal_tv_agreement:
			// Opens the agreement as a bundled asset page, with a white title bar colour.
			LocalWebViewActivity.toWebView(mContext, "file:///android_asset/reward_agreement.html", "赏金规则协议", R.color.color_white);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refetches for request 0 whatever the result code, so a finished or cancelled withdrawal
		// both refresh the balance.
		if (requestCode == 0) {
			getData();
		}
	};

	@Override
	public void httpError(int what, Throwable e) {
		// Stops the spinner before the base error handling, so a failed pull does not keep
		// spinning.
		mScrollView.onRefreshComplete();
		super.httpError(what, e);
	}

	@Override
	public void httpFailure(int what, Object obj) {
		// Same as on error: end the refresh, then defer to the base failure handling.
		mScrollView.onRefreshComplete();
		super.httpFailure(what, obj);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		getData();
	}

	/**
	 * Pull-up does nothing on this screen.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

}
