/*
 * Turns coins into a withdrawal at a fixed rate of 300 coins per unit. initViews shows the coin
 * balance and the number of whole units it covers, and uses that maximum as the input hint.
 * onClick checks the typed amount against the shown maximum, stores it in the money field and
 * sends it through withDrawMoney. httpSuccess then takes the same stored amount off the local
 * balance and redraws the labels, so money must still hold the submitted amount when the reply
 * arrives.
 */
package com.dorviria.www.me.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.umeng.socialize.utils.Log;

/**
 * 我的收益界面
 */
public class MeMyLiveIncome extends BasisActivity implements View.OnClickListener {
	private final int HTTP_WITHDRAW = 58;

	private TextView tv_balance;
	private TextView tv_canmoney;
	private TextView tv_nowdaymoney;
	private LoginBean mLoginBean;
	private int money;
	private int money2;

	@Override
	public void initViews() {
		setContentView(R.layout.me_my_live_earnings);
		setTitle("我的收益");
		setTitleLeftButton(null);
		tv_balance = (TextView) findViewById(R.id.me_my_live_task_money_tv);
		tv_canmoney = (TextView) findViewById(R.id.me_my_live_task_money_tvtwo);
		tv_nowdaymoney = (TextView) findViewById(R.id.me_my_live_task_money_tvthree);
		findViewById(R.id.me_my_live_task_money_menu).setOnClickListener(this);
		mLoginBean = LoginBean.getInstance();
		Log.e("tttt", String.valueOf(mLoginBean.getUser_coin()));
		tv_balance.setText(String.valueOf(mLoginBean.getUser_coin()));
		// Integer division drops the remainder: 1000 coins give 3 withdrawable units, and the
		// leftover 100 coins cannot be withdrawn.
		tv_canmoney.setText(String.valueOf(mLoginBean.getUser_coin() / 300));
		tv_nowdaymoney.setHint(String.valueOf(mLoginBean.getUser_coin() / 300));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_my_live_task_money_menu:
			if (tv_nowdaymoney.getText().toString().trim() != null && !tv_nowdaymoney.getText().toString().trim().equals("")) {
				money = Integer.parseInt(tv_nowdaymoney.getText().toString());
				money2 = Integer.parseInt(tv_canmoney.getText().toString());
				// Amounts above the displayed maximum, and negative amounts, get the
				// insufficient-balance message; zero gets its own message.
				if (money > 0 && money <= money2) {
					withDrawMoney(money);
				} else {
					if (money == 0) {
						showToast("提现余额为0！");
					} else {
						showToast("提现余额不足！");
					}

				}

			} else {
				showToast("请输入提现余额！");
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 提取金额
	 * 
	 * @param money
	 */
	private void withDrawMoney(float money) {

		showLoading();
		HttpParams httpParams = new HttpParams();
		httpParams.put("money", money);
		// user_id is added only when the app holds a non-empty id.
		if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
			httpParams.put("user_id", BasisApp.getUserId_2());
		}

		httpPost(Constants.URL_WITHDRAW, httpParams, LoginBean.class, HTTP_WITHDRAW);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_WITHDRAW:
			hideLoading();
			// The reply object is not read; the balance is reduced locally, so 1000 coins minus 2
			// units times 300 leaves 400 coins and 1 withdrawable unit.
			mLoginBean.setUser_coin(mLoginBean.getUser_coin() - money * 300);
			tv_balance.setText(String.valueOf(mLoginBean.getUser_coin()));
			tv_canmoney.setText(String.valueOf(mLoginBean.getUser_coin() / 300));
			tv_nowdaymoney.setHint(String.valueOf(mLoginBean.getUser_coin() / 300));
			// Clearing the input lets the refreshed maximum show as the hint.
			tv_nowdaymoney.setText("");
			showToast("提现成功,请到我的钱包查看！");
			break;

		default:
			break;
		}
	}

}
