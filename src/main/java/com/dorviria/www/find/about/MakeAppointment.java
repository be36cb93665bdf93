/*
 * Collects an appointment request (theme, start time, duration, meeting place, phone and remarks),
 * submits it as an order and then hands off to payment. The theme comes back from
 * AppointmentRange2 through onActivityResult and the start time from a PopTimeChooseView. The
 * duration comes from a CustomChoose over the time array, which also sets the shown price as hours
 * times the salary extra. sure() validates the fields in order and posts them to
 * Constants.URL_ABOUT_ASK_ORDER, and httpSuccess opens PayActivity with the returned order id
 * before finishing.
 */
package com.dorviria.www.find.about;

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
import com.dorviria.www.bean.OrderSubmitBean;
import com.dorviria.www.me.CustomChoose;
import com.dorviria.www.me.order.PayActivity;
import com.dorviria.www.utils.DateFormatUtil;
import com.dorviria.www.utils.PopTimeChooseView;
import com.my.utils.ViewUtils;

public class MakeAppointment extends BasisActivity implements View.OnClickListener {
	/**
	 * Tags the order POST so that httpSuccess can tell its response apart.
	 */
	private static final int HTTP_ASK_ORDER = 0x58;
	private TextView mTVStartTime, mTVTimeLone,mMoney;
	private EditText mAddress, mPhone,mRemarks;
	private String ask_username,ask_user_id;
	private TextView mTheme;
	/**
	 * Request code for the theme picker; onActivityResult reads only results that carry it.
	 */
	private static final int REQUEST_RANGE = 89;
	/**
	 * Start time as the long built from the picked date and hour; sent as work_start_time.
	 */
	private long mStartTime;
	/**
	 * longTime is the chosen hour count (1 to 3, and 0 until chosen), salary comes from the
	 * intent, and money is their product.
	 */
	private int salary,longTime,money;
	/**
	 * Last range returned by the picker, handed back to it on the next open; null until the first
	 * result.
	 */
	private String range   = null,phone;

	@Override
	public void initViews() {
		setContentView(R.layout.make_appointment_activity);
		setTitle("预约");
		setTitleLeftButton(R.drawable.ic_back_white, this);
		setTitleRightText(R.string.app_ok, this);
		findViewById(R.id.appointment_time).setOnClickListener(this);
		findViewById(R.id.appointment_time_long).setOnClickListener(this);
		mTheme = (TextView)findViewById(R.id.appointment_theme);
		mTheme.setOnClickListener(this);
		mAddress = (EditText) findViewById(R.id.appointment_address);
		mRemarks = (EditText) findViewById(R.id.appointment_remarks);
		mPhone = (EditText) findViewById(R.id.appointment_phone);
		mTVStartTime = (TextView) findViewById(R.id.appointment_time_tv);
		mTVTimeLone = (TextView) findViewById(R.id.appointment_time_long_tv);
		mMoney = (TextView) findViewById(R.id.appointment_money);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		ask_user_id = getIntent().getStringExtra("ask_user_id");
		ask_username = getIntent().getStringExtra("ask_username");
		// Defaults to 0 when the extra is missing, which makes every price 0.
		salary = getIntent().getIntExtra("salary", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			finish();
			break;
		case R.id.base_title_right_text:
			sure();
			break;
		case R.id.appointment_theme:
			Intent intent = new Intent(mContext, AppointmentRange2.class);
			intent.putExtra("requestCode", 35);
			// Sends the previous selection back to the picker, which is null on the first open.
			intent.putExtra("range", range);
			startActivityForResult(intent, REQUEST_RANGE);
			break;
		case R.id.appointment_time:
		
			ViewUtils.hideInput(this, v);
			
			// Re-reads text this screen wrote in the form "M月D日H点": "5月12日9点" gives month 5, day
			// 12 and hour 9, so the picker opens at the last choice. With no text, the fields keep
			// their -1 defaults, and text in any other form breaks the substring or parseInt
			// calls.
			mTVtime = mTVStartTime.getText().toString();
			if (!TextUtils.isEmpty(mTVtime)) {
				month = Integer.parseInt(mTVtime.substring(0, mTVtime.indexOf("月")));
				day = Integer.parseInt(mTVtime.substring(mTVtime.indexOf("月") + 1, mTVtime.indexOf("日")));
				hour = Integer.parseInt(mTVtime.substring(mTVtime.indexOf("日") + 1, mTVtime.indexOf("点")));
			}
			
			mTimeChooseView = new PopTimeChooseView(MakeAppointment.this, 0,month,day,hour,
					new PopTimeChooseView.OnDateTimeChooseListener() {

						@Override
						public void OnDateTimeChoose(int year, int month,
								int day, int hour) {
							// The long comes from formatting year/month/day hour, while the label
							// shows only month, day and hour, in the form the parser above reads
							// back.
							mStartTime = DateFormatUtil.DataLineFormat3(year+"/"+month+"/"+day+" "+hour);
							
							mTVStartTime.setText(month+"月"+day+"日"+hour+"点");
						}
					}, 0L, 0L);
			mTimeChooseView.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
			break;

		case R.id.appointment_time_long:
		
			CustomChoose clothCodeChoose = new CustomChoose(mContext, time,"0",new CustomChoose.OnCustomChooseListener() {
				
				@Override
				public void OnManDarin(int currentItem, String currentData) {
					// currentItem is the zero-based index into time, so the second entry gives
					// longTime 2, and with salary 150 the price shows "￥300.00".
					longTime = currentItem + 1;
					mTVTimeLone.setText(currentData);
					mMoney.setText("￥"+(longTime*salary)+".00");
				}
			});
			
			clothCodeChoose.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		}
		
	}
	/**
	 * Duration options; an entry's index plus one is its hour count.
	 */
	private String[] time = {"1小时","2小时","3小时"}; 
	private void sure() {
		String theme = mTheme.getText().toString();
		String startime = mTVStartTime.getText().toString();
		String timelong = mTVTimeLone.getText().toString();
		String address = mAddress.getText().toString();
		phone = mPhone.getText().toString();
		// Recomputed from longTime and salary rather than read from mMoney's text, so the posted
		// total follows the current choice.
		money =longTime*salary;
		String remarks = mRemarks.getText().toString();
		// The checks run in order and stop at the first empty or bad field with a toast.
		if (TextUtils.isEmpty(theme)) {
			BasisApp.showToast("请填写主题");
			return;
		}
		if (TextUtils.isEmpty(startime)) {
			BasisApp.showToast("请选择开始时间");
			return;
		}
		if (TextUtils.isEmpty(timelong)) {
			BasisApp.showToast("请选择预约时长");
			return;
		}
		if (TextUtils.isEmpty(address)) {
			BasisApp.showToast("请填写见面地点");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			BasisApp.showToast("请填写联系方式");
			return;
		}
		// Only a minimum length is enforced: fewer than 11 characters is rejected, and longer
		// input passes.
		if (phone.length()<11) {
			BasisApp.showToast("请填写正确联系方式");
			return;
		}
		HttpParams params = new HttpParams();
		params.put("user_id", BasisApp.getUserId_2());
		params.put( "artist_id",ask_user_id );
		params.put("item", theme);
		params.put("work_start_time", mStartTime+"");
		params.put("time", longTime);
		params.put("address", address);
		params.put("total", money);
		params.put("mark", remarks);
		params.put("telephone", phone);
		
		httpPost(Constants.URL_ABOUT_ASK_ORDER,params, OrderSubmitBean.class, HTTP_ASK_ORDER);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_ASK_ORDER:
			// Passes the name, phone, total and server order id on to payment, then finishes so
			// Back does not return to the filled-in form.
			OrderSubmitBean bean = (OrderSubmitBean)result;
			showToast("提交成功！");
			Intent intent = new Intent(this,PayActivity.class);
			intent.putExtra("name", ask_username);
			intent.putExtra("from", MakeAppointment.class.getSimpleName());
			intent.putExtra("mobile", phone);
			intent.putExtra("price", money + "");
			intent.putExtra("orderId", bean.getOrderId());
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * -1 means no earlier choice; the fields are set only by parsing mTVStartTime before the
	 * picker opens.
	 */
	int month = -1, day = -1, hour = -1 ;
	String mTVtime;
	private PopTimeChooseView mTimeChooseView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case REQUEST_RANGE:
				// Kept for the next picker open; the theme text itself is built from supplement.
				range = data.getStringExtra("range");
				
				String rangLlab = "";
				String supplementLlab = data.getStringExtra("supplement");
				range.split(",");

				if (supplementLlab == null) {
					supplementLlab = "";
				}
				if (!"".equals(rangLlab)) {
					rangLlab = rangLlab.subSequence(1, rangLlab.length()).toString();
				}
				// Since rangLlab stays empty, the theme shows the names text alone; with no
				// supplement the theme becomes empty and sure() asks for it.
				if ("".equals(supplementLlab)) {
					mTheme.setText(rangLlab+supplementLlab);
				}else{
					mTheme.setText(rangLlab+"\n"+supplementLlab);
				}
				break;
			default:
				break;
			}
		}
	}
}
