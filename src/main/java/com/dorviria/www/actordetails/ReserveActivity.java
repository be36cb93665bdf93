/*
 * Collects a booking request for an actor, posts it as an order, and on success opens the payment
 * screen with the order id. Two pop-up pickers set the start and end times. Each picker stores a
 * timestamp for the request and writes a label like 5月12日14点, which is parsed back to preset the
 * picker next time. submit validates the form in order, stopping at the first failure with a
 * toast, and keeps the mobile and price for the payment screen.
 */
package com.dorviria.www.actordetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.OrderSubmitBean;
import com.dorviria.www.me.order.PayActivity;
import com.dorviria.www.utils.DateFormatUtil;
import com.dorviria.www.utils.PopTimeChooseView;
import com.dorviria.www.utils.StringUtil;
import com.my.utils.CheckUtils;
import com.my.utils.ViewUtils;

public class ReserveActivity extends BasisActivity implements View.OnClickListener {
	/**
	 * mMobile and mPrice are copied in submit only after validation passes, and httpSuccess reads
	 * them to forward to the payment screen.
	 */
	private String mActorId, mTime, mPrice, mMobile;
	private NearActorItemBean mActorBean;

	private EditText mEditPrice, mEditTitle, mEditCity, mEditMobile, mEditContent;
	private TextView mTVStartTime, mTVEndTime;

	/**
	 * Timestamps from DateFormatUtil.DataLineFormat3; these, not the label text, are what the
	 * order request sends.
	 */
	private long mStartTime, mEndTime;

	private PopTimeChooseView mTimeChooseView = null;
	/**
	 * Picker presets shared by both time fields. They are -1 until a label has been parsed, and
	 * they keep the last parsed values, so opening a still-empty field presets its picker with the
	 * other field's time.
	 */
	private int month = -1;
	private int day = -1;
	private int hour = -1;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_reserve_apply);

		setTitleLeftButton(null);
		// Passing this routes clicks on the title's right text to onClick, where its id triggers
		// submit.
		setTitleRightText("确定", this);
		setTitle("预约申请");

		mEditMobile = (EditText) findViewById(R.id.edit_reserve_mobile);
		mEditPrice = (EditText) findViewById(R.id.edit_reserve_price);
		mEditContent = (EditText) findViewById(R.id.edit_reserve_submit_content);
		mEditCity = (EditText) findViewById(R.id.edit_reserve_city);

		mTVEndTime = (TextView) findViewById(R.id.tv_reserve_end_time);
		mTVStartTime = (TextView) findViewById(R.id.tv_reserve_start_time);
		mEditTitle = (EditText) findViewById(R.id.edit_reserve_title);

		findViewById(R.id.tv_reserve_start_time).setOnClickListener(this);
		findViewById(R.id.tv_reserve_end_time).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		Intent intent = getIntent();

		mActorBean = (NearActorItemBean) intent.getSerializableExtra("bean");

		// A passed bean takes precedence: its user id is used and the actorId extra is ignored.
		if (mActorBean == null) {
			mActorId = intent.getStringExtra("actorId");
		} else {
			mActorId = mActorBean.getUserId();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reserve_start_time:
			ViewUtils.hideInput(this, v);

			mTime = mTVStartTime.getText().toString();
			if (!TextUtils.isEmpty(mTime)) {
				// Parses the label written by the callback, so 5月12日14点 gives month 5, day 12 and
				// hour 14.
				month = Integer.parseInt(mTime.substring(0, mTime.indexOf("月")));
				day = Integer.parseInt(mTime.substring(mTime.indexOf("月") + 1, mTime.indexOf("日")));
				hour = Integer.parseInt(mTime.substring(mTime.indexOf("日") + 1, mTime.indexOf("点")));
			}

			mTimeChooseView = new PopTimeChooseView(ReserveActivity.this, 0, month, day, hour, new PopTimeChooseView.OnDateTimeChooseListener() {

				@Override
				public void OnDateTimeChoose(int year, int month, int day, int hour) {
					
					mStartTime = DateFormatUtil.DataLineFormat3(year + "/" + month + "/" + day + " " + hour);
					
					mTVStartTime.setText(month + "月" + day + "日" + hour + "点");
				}
			}, 0L, mEndTime);
			mTimeChooseView.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			break;

		case R.id.tv_reserve_end_time:
			ViewUtils.hideInput(this, v);

			mTime = mTVEndTime.getText().toString();
			if (!TextUtils.isEmpty(mTime)) {
				month = Integer.parseInt(mTime.substring(0, mTime.indexOf("月")));
				day = Integer.parseInt(mTime.substring(mTime.indexOf("月") + 1, mTime.indexOf("日")));
				hour = Integer.parseInt(mTime.substring(mTime.indexOf("日") + 1, mTime.indexOf("点")));
			}

			mTimeChooseView = new PopTimeChooseView(ReserveActivity.this, 0, month, day, hour, new PopTimeChooseView.OnDateTimeChooseListener() {

				@Override
				public void OnDateTimeChoose(int year, int month, int day, int hour) {
					mEndTime = DateFormatUtil.DataLineFormat3(year + "/" + month + "/" + day + " " + hour);
					mTVEndTime.setText(month + "月" + day + "日" + hour + "点");
				}
			}, mStartTime, 0L);
			mTimeChooseView.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			break;

		case R.id.base_title_right_text:
			submit();
			break;
		}
	}

	private void submit() {
		String price = mEditPrice.getText().toString();
		String title = mEditTitle.getText().toString();
		String city = mEditCity.getText().toString();
		String mobile = mEditMobile.getText().toString();

		String startTime = mTVStartTime.getText().toString();
		String endTime = mTVEndTime.getText().toString();
		String mark = mEditContent.getText().toString();

		if (TextUtils.isEmpty(price)) {
			showToast("请输入费用");
			return;
		}
		
		// A non-numeric price is treated as NaN here. The negated test also rejects NaN as well as
		// zero and negatives.
		double priceValue;
		try {
			priceValue = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			priceValue = Double.NaN;
		}
		if(!(priceValue > 0)){
			showToast("费用必须大于0元");
			return;
		}

		if (TextUtils.isEmpty(title)) {
			showToast("请输入主题");
			return;
		}

		// Labels are only set by the picker callbacks, so a non-empty label means the matching
		// timestamp has been chosen.
		if (TextUtils.isEmpty(startTime)) {
			showToast("请选择开始时间");
			return;
		}

		if (TextUtils.isEmpty(endTime)) {
			showToast("请选择结束时间");
			return;
		}

		if (TextUtils.isEmpty(mobile)) {
			showToast("请输入联系方式");
			return;
		} else if (!CheckUtils.isMobileNO(mobile)) {
			showToast("请输入正确的联系方式");
			return;
		}

		mMobile = mobile;
		mPrice = price;

		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("artist_id", mActorId);
		httpParams.put("member_phone", mobile);
		httpParams.put("item", StringUtil.replaceBlank(title));
		httpParams.put("total", price);
		// City is sent as entered, even when empty, because it is not validated.
		httpParams.put("address", city);
		httpParams.put("work_start_time", mStartTime);
		httpParams.put("work_end_time", mEndTime);

		// The remark is optional and only sent when non-empty.
		if (!TextUtils.isEmpty(mark)) {
			httpParams.put("mark", StringUtil.replaceBlank(mark));
		}

		httpPost(Constants.URL_ORDER_RESERVCE, httpParams, OrderSubmitBean.class);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		// Only one request is posted from this screen, so the result is cast without checking
		// what.
		OrderSubmitBean bean = (OrderSubmitBean) result;

		showToast("提交成功！");

		Intent intent = new Intent(this, PayActivity.class);
		if (mActorBean != null) {
			intent.putExtra("name", mActorBean.getUserName());
		}
		intent.putExtra("from", ReserveActivity.class.getSimpleName());
		intent.putExtra("mobile", mMobile);
		intent.putExtra("price", mPrice);
		intent.putExtra("orderId", bean.getOrderId());

		startActivity(intent);

		// Finishing removes the form, so going back from the payment screen does not show it
		// again.
		finish();
	}
}
