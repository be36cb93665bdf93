/*
 * Payment confirmation for a membership: it shows the paid term and order number from intent
 * extras, then fetches user info to show the new validity range. The fetch runs on every initData,
 * even when no order bean came in.
 */
package com.dorviria.www.me.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.OrderItemBean;
import com.my.utils.MySharedPreferences;
import com.my.utils.TimeUtils;

public class MemberPaySuccessActivity extends BasisActivity implements View.OnClickListener {
	private TextView name, time, no;
	private OrderItemBean mOrderResultBean;

	@Override
	public void initViews() {
		setContentView(R.layout.me_member_paysuccess_activity);
		setTitle(R.string.me_paysuc);
		setTitleLeftButton(null);
		name = (TextView) findViewById(R.id.member_paysuccess_name);
		time = (TextView) findViewById(R.id.member_paysuccess_time);
		no = (TextView) findViewById(R.id.member_paysuccess_no);
		findViewById(R.id.me_member_paysuccess_btn_ok).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Both the term label and the order number appear only when the serialized order bean is
		// present.
		String mouth = getIntent().getStringExtra("mouth");
		mOrderResultBean = (OrderItemBean) getIntent().getSerializableExtra("bean");
		if (mOrderResultBean != null) {
			name.setText("成功支付" + mouth + "会员费");
			no.setText(mOrderResultBean.getOrderNo());
		}
		getData();
	}

	protected void getData() {
		MySharedPreferences mSp = new MySharedPreferences(mContext);
		HttpParams params = new HttpParams();
		params.put("user_id", mSp.getUserID());
		httpPost(LoginBean.URL_USER_INFO, params, LoginBean.class);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		LoginBean bean = (LoginBean) result;
		// The fresh user info is saved before the date range is drawn from it.
		bean.save(this);
		bean.setUserVipExpireTime(bean.getUserVipExpireTime());
		bean.setUserIsVip(bean.getUserIsVip());
		// An expiry of zero leaves the time view on its layout text.
		if (bean.getUserVipExpireTime() != 0L) {
			// The range starts at the current device time, not the payment time; the expiry is
			// multiplied by 1000L because it is stored in seconds, so 1700000000 becomes
			// 1700000000000 ms before formatting.
			time.setText("使用期限" + TimeUtils.getTimeLongToStrByFormat(System.currentTimeMillis(), "yyyy/MM/dd") + "-"
					+ TimeUtils.getTimeLongToStrByFormat(bean.getUserVipExpireTime() * 1000L, "yyyy/MM/dd"));
		}

	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
