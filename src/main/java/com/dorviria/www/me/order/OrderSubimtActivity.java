/*
 * Submits an order for a notice application. The ApplyItemBean from the intent supplies the name
 * shown at once and the usnosi id used to load the full order info. That reply is kept in
 * mOrderBean and filled into the form. Tapping submit builds the order request from mOrderBean
 * plus an optional remark. On success the screen opens PayActivity with the info bean and the new
 * order id, sets RESULT_OK and finishes. Submitting before the info reply has arrived only shows
 * an error toast.
 */
package com.dorviria.www.me.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ApplyItemBean;
import com.dorviria.www.bean.OrderInfoBean;
import com.dorviria.www.bean.OrderSubmitBean;
import com.dorviria.www.utils.DateFormatUtil;
import com.dorviria.www.utils.StringUtil;

/**
 * 提交订单(艺术家通告)
 * 
 * */
public class OrderSubimtActivity extends BasisActivity implements
		View.OnClickListener {
	/**
	 * Request codes told apart in httpSuccess.
	 */
	private final int HTTP_INFO = 724;
	private final int HTTP_SUBMIT = 725;
	/**
	 * Null until the HTTP_INFO reply arrives; onSubmit takes every field it sends from it.
	 */
	private OrderInfoBean mOrderBean;

	private TextView mTVAddress;
	private TextView mTVMobile;
	private TextView mTVName;
	private TextView mTVPrice;
	private TextView mTVTime;
	private TextView mTVTitle;
	private TextView mTVTotal;

	private EditText mEditContent;

	@Override
	public void initViews() {
		super.initViews();

		setContentView(R.layout.activity_order_submit);
		setTitle("提交订单");
		setTitleLeftButton(null);

		findViewById(R.id.btn_order_submit).setOnClickListener(this);

		mTVAddress = (TextView) findViewById(R.id.tv_order_submit_address);
		mTVMobile = (TextView) findViewById(R.id.tv_order_submit_mobile);
		mTVName = (TextView) findViewById(R.id.tv_order_submit_name);
		mTVPrice = (TextView) findViewById(R.id.tv_order_submit_price);
		mTVTime = (TextView) findViewById(R.id.tv_order_submit_time);
		mTVTitle = (TextView) findViewById(R.id.tv_order_submit_title);
		mTVTotal = (TextView) findViewById(R.id.tv_order_submit_total);

		mEditContent = (EditText) findViewById(R.id.edit_order_submit_content);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		ApplyItemBean bean = (ApplyItemBean) getIntent().getSerializableExtra(
				"bean");
		if (bean != null) {
			// Shown at once from the intent, then overwritten by the name in the info reply.
			mTVName.setText(bean.getUserName());
			getData(bean.getUsnosiId());
		}
	}

	private void getData(String id) {
		HttpParams httpParams = new HttpParams();
		httpParams.put("usnosi_id", id);
		httpPost(Constants.URL_ORDER_INFO, httpParams, OrderInfoBean.class,
				HTTP_INFO);
	}

	private void onSubmit() {
		// Covers a tap before the info reply has arrived, or when it never arrives.
		if (mOrderBean == null) {
			showToast("数据加载失败！请重新加载");
		} else {
			String mark = mEditContent.getText().toString();

			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("notice_id", mOrderBean.getUsnosiNoticeId());
			httpParams.put("artist_id", mOrderBean.getArtistId());
			httpParams.put("member_surename", mOrderBean.getUserName());
			httpParams.put("member_phone", mOrderBean.getUserPhone());
			httpParams.put("total", mOrderBean.getNoticePrice());
			httpParams.put("address", mOrderBean.getNoticeAddress());
			httpParams.put("work_start_time", mOrderBean.getNoticeWorkStart());
			httpParams.put("work_end_time", mOrderBean.getNoticeWorkEnd());

			// An empty remark sends no mark parameter at all; a non-empty one first goes through
			// StringUtil.replaceBlank.
			if (!TextUtils.isEmpty(mark)) {
				httpParams.put("mark", StringUtil.replaceBlank(mark));
			}

			httpPost(Constants.URL_ORDER_SUBMIT, httpParams,
					OrderSubmitBean.class, HTTP_SUBMIT);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_order_submit:
			onSubmit();
			break;

		}
	}

	public void httpSuccess(int what, Object obj) {
		switch (what) {
		case HTTP_INFO:
			mOrderBean = (OrderInfoBean) obj;

			mTVName.setText(mOrderBean.getUserName());
			mTVAddress.setText(mOrderBean.getNoticeAddress());
			mTVMobile.setText(mOrderBean.getUserPhone());
			mTVPrice.setText(mOrderBean.getNoticePrice() + "元");
			mTVTitle.setText(mOrderBean.getNoticeName());
			// Start and end are each formatted by DateFormatUtil.DateFormat3 and joined with a
			// hyphen.
			mTVTime.setText(DateFormatUtil.DateFormat3(mOrderBean
					.getNoticeWorkStart())
					+ "-"
					+ DateFormatUtil.DateFormat3(mOrderBean.getNoticeWorkEnd()));
			// The total shown is the notice price itself, with nothing added.
			mTVTotal.setText("￥" + mOrderBean.getNoticePrice());

			break;

		case HTTP_SUBMIT:
			OrderSubmitBean submitBean = (OrderSubmitBean) obj;
			showToast("订单提交成功！");
			Intent intent = new Intent(this, PayActivity.class);
			// PayActivity gets the same info bean used to build the order, plus the order id from
			// the submit reply.
			intent.putExtra("bean", mOrderBean);
			intent.putExtra("orderId", submitBean.getOrderId());
			startActivity(intent);
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

}
