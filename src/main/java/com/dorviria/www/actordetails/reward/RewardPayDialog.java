/*
 * Collects a reward amount and a payment method, then hands both to OnRewardListener.onDefine.
 * mPayType holds the selected method and is set only in choosePay, which also moves the selection
 * mark. Choosing balance, or confirming while balance is selected, is checked against the login
 * bean's remaining money. If that money is short, a toast is shown and the selection falls back to
 * Alipay. Confirm requires a non-empty, nonzero amount and dismisses the dialog only when a
 * listener is set.
 */
package com.dorviria.www.actordetails.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;

/**
 * @ClassName: RewardPayDialog
 * 
 */
public class RewardPayDialog extends Dialog implements android.view.View.OnClickListener {

	private Context mContext;
	/**
	 * 0 is balance (the default), 1 is Alipay and 2 is WeChat; the card option never changes it.
	 */
	private int mPayType = 0;
	private TextView mTVBalance;
	private TextView mTVAilpay;
	private TextView mTVWeixinpay;
	private TextView mTVCardpay;
	private EditText mEditMoney;
	private LoginBean mLoginBean;
	/**
	 * Can be replaced later through setOnRewardListener; while it is null, confirm only validates
	 * the amount.
	 */
	private OnRewardListener mRewardListener;

	public RewardPayDialog(Context context, LoginBean mLoginBean, OnRewardListener rewardListener) {
		super(context, R.style.DialogWhite2);
		mContext = context;
		this.mLoginBean = mLoginBean;
		mRewardListener = rewardListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_reward_pay);
		
		// 余额支付
		mTVBalance = (TextView) findViewById(R.id.tv_order_pay_balance);
		// Without a login bean the balance text keeps whatever the layout supplies.
		if (mLoginBean != null) {
		    mTVBalance.setText("￥" + mLoginBean.getUserSurplusMoney()); // 账户余额显示
		}
		
		findViewById(R.id.ll_order_pay_balance).setOnClickListener(this);
		findViewById(R.id.btn_photo_reward_dialog_define).setOnClickListener(this);
		// 支付宝
		mTVAilpay = (TextView) findViewById(R.id.me_order_pay_ailpay_tv);
		mTVAilpay.setOnClickListener(this);
		// 微信支付
		mTVWeixinpay = (TextView) findViewById(R.id.me_order_pay_weixin_tv);
		mTVWeixinpay.setOnClickListener(this);
		// 银行卡支付
		mTVCardpay = (TextView) findViewById(R.id.me_order_pay_union_tv);
		mTVCardpay.setOnClickListener(this);
		mEditMoney = (EditText) findViewById(R.id.edit_money);
	}

	public void setOnRewardListener(OnRewardListener rewardListener) {
		mRewardListener = rewardListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_order_pay_balance:
			String money = mEditMoney.getText().toString();
			// With an empty or zero amount the check is skipped and balance is selected anyway;
			// the amount is checked again on confirm.
			if (!TextUtils.isEmpty(money) && Float.parseFloat(money) != 0) {
				// Balance counts as short when there is no login bean, the balance is exactly 0,
				// or it is below the amount. For example, a balance of 5 with "8" entered gives
				// the toast and switches to Alipay.
				if (mLoginBean == null || mLoginBean.getUserSurplusMoney() == 0 || (mLoginBean.getUserSurplusMoney() < Double.parseDouble(money))) {
					Toast.makeText(mContext, "账户余额不足，请选择其他付款方式", Toast.LENGTH_SHORT).show();
					choosePay(R.id.me_order_pay_ailpay_tv);
					return;
				}

			}

			choosePay(v.getId());
			break;
		case R.id.btn_photo_reward_dialog_define:
			String money2 = mEditMoney.getText().toString();
			// An amount such as "0" or "0.00" fails this test and shows the prompt to enter more
			// than 0.
			if (!TextUtils.isEmpty(money2) && Float.parseFloat(money2) != 0) {
				// The balance is checked again here because the amount may have been edited after
				// balance was selected.
				if (mPayType == 0) {
					if (mLoginBean == null || mLoginBean.getUserSurplusMoney() == 0 || (mLoginBean.getUserSurplusMoney() < Double.parseDouble(money2))) {
						Toast.makeText(mContext, "账户余额不足，请选择其他付款方式", Toast.LENGTH_SHORT).show();
						choosePay(R.id.me_order_pay_ailpay_tv);
						return;
					}

				}

				// The listener receives the amount as raw text, not as a parsed number.
				if (mRewardListener != null) {
					mRewardListener.onDefine(money2, mPayType);
					if (isShowing()) {
						dismiss();
					}
				}
			} else {
				Toast.makeText(mContext, "请输入大于0的金额", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			choosePay(v.getId());
			break;
		}
	}

	/**
	 * 
	 * @param id
	 *            被点击的支付方式视图id
	 */
	private void choosePay(int id) {
		// All four marks are cleared first, so only the method chosen below is shown as selected.
		mTVBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
		mTVAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
		mTVWeixinpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
		mTVCardpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
		switch (id) {
		// 余额支付
		case R.id.ll_order_pay_balance:
			mPayType = 0;
			mTVBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			break;
		// 支付宝
		case R.id.me_order_pay_ailpay_tv:
			mPayType = 1;
			mTVAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			break;
		// 微信支付
		case R.id.me_order_pay_weixin_tv:
			mPayType = 2;
			mTVWeixinpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			break;
		// 银行卡支付
		case R.id.me_order_pay_union_tv:
			// Card payment only shows a toast; mPayType keeps its previous value and its mark is
			// shown again.
			Toast.makeText(mContext, "功能开发中...", Toast.LENGTH_SHORT).show();
			(mPayType == 1 ? mTVAilpay : mPayType == 2 ? mTVWeixinpay : mTVBalance).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			break;
		default:
			break;
		}
	}

	// 赞赏支付返回交接口
	public interface OnRewardListener {

		/**
		 * money is the text from the amount field; payType uses the 0/1/2 coding of mPayType.
		 */
		public void onDefine(String money, int payType);
	}

}
