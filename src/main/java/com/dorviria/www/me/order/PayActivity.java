/*
 * Shows an order's payee, phone, theme and amount, lets the user pick a payment way, and drives
 * payment through a chain of HTTP posts whose replies all arrive in httpSuccess, told apart by
 * request code. Intent extras fill the screen first, then an order-details request overwrites it
 * and sets mOrderItemBean, mPrice and mOrderId, which every later step reads. Confirm re-fetches
 * the order as a check; if it is still payable, a post to the order-pay endpoint follows, and its
 * reply either finishes a balance payment or starts the chosen third-party flow. WeChat results
 * return as a broadcast registered in initData and removed in onDestroy; union results return
 * through onActivityResult.
 */
package com.dorviria.www.me.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.OrderInfoBean;
import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.bean.PayWeixinBean;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.utils.pay.AlipayUtil;
import com.dorviria.www.utils.pay.PayUtil;
import com.dorviria.www.wxapi.WXPayEntryActivity;

/**
 * Description :支付页面
 */
public class PayActivity extends BasisActivity implements View.OnClickListener {

	/**
	 * balancePay sends mPayType itself as pay_way for the third-party types, so these values must
	 * match the server's codes 1 to 3; balance (0) is sent as pay_type 1 instead.
	 */
	public static final int PAY_BALANCE = 0; // 余额支付
	public static final int PAY_ALiPAY = 1; // 支付宝支付
	public static final int PAY_WINXIN = 2; // 微信支付
	public static final int PAY_UNION = 3; // 银联支付

	private TextView mTvPhone;
	private TextView mTvName;
	private TextView mTvMoney;
	private TextView mTvTheme;
	private TextView mTvAccount;
	private TextView mTVBalance; // 余额

	private LinearLayout mLLBalance;
	private TextView mTVAilpay; // 支付宝支付
	private TextView mTVWeixinpay; // 微信支付
	private TextView mTVCardpay; // 银联支付

	/**
	 * Set by the order-details reply, or by the check reply when still null; alipay and paySuccess
	 * dereference it, so they must only run after one of those replies.
	 */
	private OrderItemBean mOrderItemBean;
	private OrderInfoBean mOrderInfoBean;
	/**
	 * Each later source (intent beans, plain extras, details reply) overwrites these; the balance
	 * checks parse mPrice with Double.parseDouble.
	 */
	private String mOrderId;
	private String mPrice;

	// 选择的支付方式
	private int mPayType = PAY_BALANCE;

	/**
	 * Request codes passed with each httpPost and switched on in httpSuccess; they only need to be
	 * distinct.
	 */
	private final int HTTP_USERINFO = 563;
	private final int HTTP_ORDER_INFO = 567; // 订单信息
	private final int HTTP_ORDER_CHECK = 568; // 订单资格检查
	private final int HTTP_PAY = 564; // 本地支付
	private final int HTTP_PAY_UNION = 565; // 银联支付prepaypay
	private final int HTTP_PAY_WEIXIN = 566; // 微信支付

	@Override
	public void initViews() {
		setContentView(R.layout.me_order_pay_activity);
		setTitle(R.string.me_pay);
		setTitleBg(R.color.black);
		setTitleLeftButton(null);

		mTvPhone = (TextView) findViewById(R.id.me_order_pay_phone_tv);
		mTvName = (TextView) findViewById(R.id.me_order_pay_name_tv);
		mTvMoney = (TextView) findViewById(R.id.me_order_pay_money_tv);
		mTvTheme = (TextView) findViewById(R.id.me_order_pay_theme_tv);
		mTvAccount = (TextView) findViewById(R.id.me_order_pay_account_tv);
		mTVBalance = (TextView) findViewById(R.id.tv_order_pay_balance);
		findViewById(R.id.ll_order_pay_balance).setOnClickListener(this);
		mLLBalance = (LinearLayout) findViewById(R.id.ll_order_pay_balance);

		mTVAilpay = (TextView) findViewById(R.id.me_order_pay_ailpay_tv);
		mTVAilpay.setOnClickListener(this);
		mTVWeixinpay = (TextView) findViewById(R.id.me_order_pay_weixin_tv);
		mTVWeixinpay.setOnClickListener(this);
		mTVCardpay = (TextView) findViewById(R.id.me_order_pay_union_tv);
		mTVCardpay.setOnClickListener(this);

		findViewById(R.id.me_order_pay_btn_ok).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// 获取订单详情数据
		Intent intent = getIntent();
		mOrderInfoBean = (OrderInfoBean) intent.getSerializableExtra("bean");
		OrderItemBean bean = (OrderItemBean) intent.getSerializableExtra("orderedBean");
		String from = intent.getStringExtra("from");
		mOrderId = getIntent().getStringExtra("orderId");
		// The sources apply in order: OrderInfoBean, then OrderItemBean, then the plain extras
		// when "from" is set, so the last one present wins for name, phone and price; only
		// OrderItemBean also replaces mOrderId.
		if (mOrderInfoBean != null) {
			mTvName.setText(mOrderInfoBean.getUserName());
			mTvAccount.setText("￥" + mOrderInfoBean.getNoticePrice());
			mPrice = mOrderInfoBean.getNoticePrice() + "";
			mTvMoney.setText(mPrice + "元");
			mTvPhone.setText(mOrderInfoBean.getUserPhone());
			mTvTheme.setText(mOrderInfoBean.getNoticeName());
		}

		if (bean != null) {
			mTvName.setText(bean.getUserName());
			mTvAccount.setText("￥" + bean.getOrderTotal());
			mPrice = bean.getOrderTotal() + "";
			mTvMoney.setText(mPrice + "元");
			mTvPhone.setText(bean.getOrderMemberPhone());
			mTvTheme.setText(bean.getNoticeName());
			mOrderId = bean.getOrderId();
		}

		if (!TextUtils.isEmpty(from)) {
			String name = intent.getStringExtra("name");
			mTvName.setText(name);
			String mobile = intent.getStringExtra("mobile");
			mTvPhone.setText(mobile);
			mPrice = intent.getStringExtra("price");
			mTvMoney.setText(mPrice + "元");
			mTvAccount.setText("￥" + mPrice);
		}
		// Uses whatever mOrderId the extras gave; the reply replaces the shown fields again and
		// preselects a pay type.
		getOrderInfo(HTTP_ORDER_INFO);
		// Lets the WeChat result broadcast reach this screen while it lives.
		WXPayEntryActivity.registerReceiver(this, mWXPayReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WXPayEntryActivity.unregisterReceiver(this, mWXPayReceiver);
	}

	/**
	 * 获取订单信息
	 */
	private void getOrderInfo(int what) {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("order_id", mOrderId);
		// Shared by the initial load and the confirm check; only the what code decides how
		// httpSuccess treats the reply.
		httpPost(Constants.URL_ORDER_DETAILS, httpParams, OrderItemBean.class, what);
	}

	/**
	 * 余额支付
	 */
	private void balancePay() {
		if (TextUtils.isEmpty(mOrderId)) {
			showToast("订单号错误！");
			return;
		}

		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("order_id", mOrderId);
		// Balance sends pay_type 1; third-party types send pay_type 2 plus pay_way, e.g. WeChat
		// gives pay_way 2.
		if (mPayType == PAY_BALANCE)
			httpParams.put("pay_type", "1"); // 1余额户支付
		else {
			httpParams.put("pay_type", "2"); // 2第三方支付
			httpParams.put("pay_way", mPayType); // 1支付宝 2微信 3银联
		}
		// The HTTP_PAY reply picks the next step from mPayType.
		httpPost(Constants.URL_ORDER_PAY, httpParams, OrderItemBean.class, HTTP_PAY);
	}

	/**
	 * 银联支付prepaypay
	 */
	private void unionPay() {
		if (TextUtils.isEmpty(mOrderId)) {
			showToast("订单号错误！");
			return;
		}

		HttpParams httpParams = new HttpParams();
		httpParams.put("order_id", mOrderId);
		// No result class is passed; httpSuccess casts the reply to BasisBean and reads the
		// transaction number from getResultData.
		httpPost(Constants.URL_ORDER_PAY_UNION, httpParams, HTTP_PAY_UNION);
	}

	/**
	 * 微信支付
	 */
	private void weixinPay() {
		if (TextUtils.isEmpty(mOrderId)) {
			showToast("订单号错误！");
			return;
		}

		HttpParams httpParams = new HttpParams();
		httpParams.put("order_id", mOrderId);
		// httpSuccess hands the reply's app id, merchant id, prepay id and nonce to PayUtil.wxPay.
		httpPost(Constants.URL_ORDER_PAY_WEIXIN, httpParams, PayWeixinBean.class, HTTP_PAY_WEIXIN);
	}

	/**
	 * 支付宝支付
	 */
	private void alipay() {
		// Relies on mOrderItemBean from the order-info reply, or from the order-check reply when
		// that request did not succeed. The loading indicator is hidden in both callbacks.
		showLoading();
		// Pays mPrice against the order id and theme of mOrderItemBean; success sets status 2
		// before forwarding the bean, like paySuccess but without setResult.
		PayUtil.getInstance(this).aliPay(mOrderItemBean.getOrderId(), "模模-发现身边的艺人", mOrderItemBean.getNoticeName(), mPrice,
				Constants.URL_ALIPAY_NOTIFY_ORDER, new AlipayUtil.OnAlipayListener() {

					@Override
					public void onSuccess() {
						hideLoading();
						Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
						mOrderItemBean.setOrderStatus(2);
						intent.putExtra("bean", mOrderItemBean);
						startActivity(intent);
						finish();
					}

					@Override
					public void onFailed() {
						hideLoading();
						showToast("支付失败");
					}

				});
	}

	/**
	 * 微信支付成功后的广播
	 */
	private BroadcastReceiver mWXPayReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Loading is hidden for any received action; only the success action leads on to
			// paySuccess.
			hideLoading();
			if (intent.getAction().equals("action.weixin.pay.successed"))
				paySuccess();
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_order_pay_btn_ok:
			// Confirm does not pay directly: payment starts from the HTTP_ORDER_CHECK reply.
			getOrderInfo(HTTP_ORDER_CHECK);
			break;
		case R.id.ll_order_pay_balance:
			// Balance can only be chosen once an order reply has set mOrderItemBean.
			// Example: balance "50.00" and price "80" gives 50.0 < 80.0, so the choice is refused.
			if (mOrderItemBean == null) {
				showToast("订单数据获取失败");
				return;
			}
			if (!TextUtils.isEmpty(mOrderItemBean.getUserTotalMoney()) && !TextUtils.isEmpty(mPrice)
					&& Double.parseDouble(mOrderItemBean.getUserTotalMoney()) < Double.parseDouble(mPrice)) {
				showToast("账户余额不足，请选择其他付款方式");
				return;
			} else
				choosePay(v.getId());
			break;
		case R.id.me_order_evaluate_btn_ok:
			showToast("提交评价");
			break;
		default:
			// The Alipay, WeChat and union views land here; choosePay ignores any other id.
			choosePay(v.getId());
			break;
		}
	}

	private void choosePay(int id) {
		// 重置按钮样式
		mTVBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
		mTVAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
		mTVWeixinpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);
		mTVCardpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pay_type_normal, 0);

		// 切换样式和 支付数据
		switch (id) {
		case R.id.ll_order_pay_balance:
			mPayType = PAY_BALANCE;
			mTVBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			break;
		case R.id.me_order_pay_ailpay_tv:
			mPayType = PAY_ALiPAY;
			mTVAilpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			break;
		case R.id.me_order_pay_weixin_tv:
			mPayType = PAY_WINXIN;
			mTVWeixinpay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
			break;
		case R.id.me_order_pay_union_tv:
			// mPayType keeps its previous value while every marker stays reset.
			showToast("功能开发中...");
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_ORDER_INFO:
			mOrderItemBean = (OrderItemBean) result;
			mTvName.setText(mOrderItemBean.getUserName());
			// The server's order total replaces any price taken from the intent.
			mPrice = mOrderItemBean.getOrderTotal();
			mTvAccount.setText("￥" + mPrice);
			mTvMoney.setText(mPrice + "元");
			mTvPhone.setText(mOrderItemBean.getOrderMemberPhone());
			mTvTheme.setText(mOrderItemBean.getNoticeName());
			mOrderId = mOrderItemBean.getOrderId();

			// Preselects balance when balance is at least the price, e.g. balance 100 and price
			// 80; otherwise Alipay, which also covers an empty balance or price.
			if (!TextUtils.isEmpty(mOrderItemBean.getUserTotalMoney()) && !TextUtils.isEmpty(mPrice)
					&& Double.parseDouble(mOrderItemBean.getUserTotalMoney()) >= Double.parseDouble(mPrice))
				choosePay(R.id.ll_order_pay_balance);
			else
				choosePay(R.id.me_order_pay_ailpay_tv);
			mTVBalance.setText("￥" + mOrderItemBean.getUserTotalMoney());
			break;
		case HTTP_ORDER_CHECK:
			OrderItemBean orderItemBean = (OrderItemBean) result;
			// A confirm status of 3 blocks payment; otherwise mOrderItemBean is filled from this
			// reply if the details load had not set it.
			if (orderItemBean.getOrderConfirm() == 3) {
				showToast("订单状态已改变，不能进行付款");
				return;
			} else {
				if (mOrderItemBean == null)
					mOrderItemBean = orderItemBean;
				// Every pay type first goes through balancePay, posting to the order-pay endpoint;
				// the HTTP_PAY reply then dispatches by mPayType.
				switch (mPayType) {
				case PAY_BALANCE:
					balancePay();
					break;
				case PAY_WINXIN:
					balancePay();
					break;
				case PAY_UNION:
					balancePay();
					break;
				case PAY_ALiPAY:
					balancePay();
					break;
				default:
					break;
				}
			}
			break;
		case HTTP_PAY:
			// Balance is complete once the server accepts; the other types now start their own
			// flow.
			if (mPayType == PAY_BALANCE) {
				showToast("支付成功");

				paySuccess();
				return;
			}

			if (mPayType == PAY_ALiPAY) {
				alipay();
				return;
			}

			if (mPayType == PAY_UNION) {
				unionPay();
				return;
			}
			if (mPayType == PAY_WINXIN) {
				weixinPay();
			}
			break;
		case HTTP_PAY_UNION:
			BasisBean basisBean = (BasisBean) result;
			if (TextUtils.isEmpty(basisBean.getResultData())) {
				showToast("获取交易流水号失败");
				return;
			}
			PayUtil.getInstance(this).unionPay(PayActivity.this, basisBean.getResultData(), "01");
			// Loading stays up while the union screen runs; onActivityResult hides it.
			showLoading();
			break;
		case HTTP_PAY_WEIXIN:
			PayWeixinBean wxBean = (PayWeixinBean) result;
			// The outcome arrives later through mWXPayReceiver.
			PayUtil.getInstance(this).wxPay(wxBean.getAppid(), wxBean.getMchId(), wxBean.getPrepayId(),
					wxBean.getNonceStr());
			break;
		default:
			break;
		}
	}

	private void paySuccess() {
		// Status 2 is set before the bean is passed on, and RESULT_OK goes to whichever activity
		// started this one for a result.
		mOrderItemBean.setOrderStatus(2);
		Intent intent = new Intent(this, PaySuccessActivity.class);
		intent.putExtra("bean", mOrderItemBean);
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hides the loading shown in the union step, then lets PayUtil read the result; both
		// outcomes only show a dialog with its message, and its listener does nothing.
		hideLoading();
		PayUtil.getInstance(this).onActivityResult(this, requestCode, resultCode, data,
				new PayUtil.OnPayResultListener() {

					@Override
					public void onSuccessed(String msg) {
						DeleteDialog dialog = new DeleteDialog(PayActivity.this, "银联在线支付结果通知", msg,
								new DeleteDialog.OnDeleteListener() {

									@Override
									public void onDelete() {

									}
								});
						dialog.show();
					}

					@Override
					public void onFailed(String msg) {
						DeleteDialog dialog = new DeleteDialog(PayActivity.this, "银联在线支付结果通知", msg,
								new DeleteDialog.OnDeleteListener() {

									@Override
									public void onDelete() {

									}
								});
						dialog.show();
					}
				});
	}

}
