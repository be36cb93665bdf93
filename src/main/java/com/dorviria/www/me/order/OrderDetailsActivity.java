/*
 * Shows one order's details. It first fills the fields from the OrderItemBean passed in the intent
 * under "bean", then posts a details request and refills the same fields from the reply. The
 * refund button shows only for a paid order whose confirm code is 3, and is hidden when the intent
 * flag "view" is true. Pressing it posts a refund request; on success the screen shows a toast,
 * sets RESULT_OK and closes. Both replies arrive in httpSuccess and are told apart by request
 * code.
 */
package com.dorviria.www.me.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.OrderItemBean;

/***
 * 通告订单详情
 * */
public class OrderDetailsActivity extends BasisActivity implements
		View.OnClickListener {

	/**
	 * Request codes passed to httpPost and matched in httpSuccess, so they must differ.
	 */
	private final int HTTP_APPLY = 322;
	private final int HTTP_DETAILS = 323;

	private TextView mTVOrderNo;// 订单编号
	private TextView mTVStatus;// 订单状态
	private TextView mTVTitle;// 通告名称
	private TextView mTVName;// 姓名
	private TextView mTVMobile;// 电话
	private TextView mTVPrice;// 支付金额
	private TextView mTVMark;// 备注

	private OrderItemBean mOrderBean;
	/**
	 * Read from the "view" intent extra; when true the screen is read-only.
	 */
	boolean isOnlyView = false;

	@Override
	public void initViews() {
		super.initViews();

		setContentView(R.layout.activity_order_details);
		setTitle("订单详情");
		setTitleLeftButton(null);

		mTVMobile = (TextView) findViewById(R.id.tv_order_details_mobile);
		mTVName = (TextView) findViewById(R.id.tv_order_details_name);
		mTVOrderNo = (TextView) findViewById(R.id.tv_order_details_no);
		mTVPrice = (TextView) findViewById(R.id.tv_order_details_price);
		mTVStatus = (TextView) findViewById(R.id.tv_order_details_status);
		mTVTitle = (TextView) findViewById(R.id.tv_order_details_title);
		mTVMark = (TextView) findViewById(R.id.tv_order_mark);

		findViewById(R.id.btn_apply_back).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		mOrderBean = (OrderItemBean) getIntent().getSerializableExtra("bean");
		// Without a bean nothing is filled in and no request is sent.
		if (mOrderBean != null) {
			mTVMobile.setText(mOrderBean.getOrderMemberPhone());
			mTVName.setText(mOrderBean.getUserName());
			mTVOrderNo.setText(mOrderBean.getOrderNo());
			mTVPrice.setText(mOrderBean.getOrderTotal() + "元");
			mTVStatus.setText(mOrderBean.getOrderStatusStr());
			mTVTitle.setText(mOrderBean.getNoticeName());

			if (mOrderBean.getOrderStatus() == 2
					&& mOrderBean.getOrderConfirm() == 3) {
				findViewById(R.id.btn_apply_back).setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the button's space in the layout instead of collapsing it.
				findViewById(R.id.btn_apply_back).setVisibility(View.INVISIBLE);
			}
			// The mark view keeps its layout text when the order has no mark.
			if (!TextUtils.isEmpty(mOrderBean.getOrder_mark())) {
				mTVMark.setText(mOrderBean.getOrder_mark());
			}

			getData();

			// Read after the status check so it overrides it: a view-only screen never shows the
			// button.
			isOnlyView = getIntent().getBooleanExtra("view", false);
			if (isOnlyView) {
				findViewById(R.id.btn_apply_back).setVisibility(View.INVISIBLE);
			}
		}

	}

	private void getData() {
		if (mOrderBean != null) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("order_id", mOrderBean.getOrderId());
			httpPost(Constants.URL_ORDER_DETAILS, httpParams,
					OrderItemBean.class, HTTP_DETAILS);
		}
	}

	private void applyBack() {
		if (mOrderBean != null) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("order_id", mOrderBean.getOrderId());
			httpPost(Constants.URL_ORDER_BACK, httpParams, OrderItemBean.class,
					HTTP_APPLY);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_apply_back:
			applyBack();
			break;
		}
	}

	public void httpSuccess(int what, Object obj) {
		switch (what) {
		case HTTP_DETAILS:
			// The reply replaces the bean, so a later refund request uses the order id from the
			// server. Only the text fields are refreshed; the button keeps the visibility set in
			// initData.
			mOrderBean = (OrderItemBean) obj;
			if (mOrderBean != null) {
				mTVMobile.setText(mOrderBean.getOrderMemberPhone());
				mTVName.setText(mOrderBean.getUserName());
				mTVOrderNo.setText(mOrderBean.getOrderNo());
				mTVPrice.setText(mOrderBean.getOrderTotal() + "元");
				mTVStatus.setText(mOrderBean.getOrderStatusStr());
				mTVTitle.setText(mOrderBean.getNoticeName());
				
				if (!TextUtils.isEmpty(mOrderBean.getOrder_mark())) {
					mTVMark.setText(mOrderBean.getOrder_mark());
				}
			}
			break;
		case HTTP_APPLY:
			showToast("退款成功");
			// RESULT_OK tells the opening screen that the refund request succeeded.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

}
