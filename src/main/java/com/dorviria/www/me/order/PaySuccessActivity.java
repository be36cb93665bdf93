/*
 * Shows the paid amount, order number and theme from the OrderItemBean passed as the "bean" extra,
 * and offers two ways on: the order details screen, which gets the same bean, or the artist page
 * for the order's artist id. The artist path finishes this screen; the details path leaves it open
 * underneath.
 */
package com.dorviria.www.me.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.OrderItemBean;

/**
 * Description :支付成功页面
 */
public class PaySuccessActivity extends BasisActivity implements View.OnClickListener {

	/**
	 * Also the payload both buttons pass on.
	 */
	private OrderItemBean mOrderResultBean;

	private TextView mTvMoney;
	private TextView mTvTheme;
	private TextView mTvAccount;

	@Override
	public void initViews() {
		setContentView(R.layout.me_order_paysuc_activity);
		setTitle(R.string.me_paysuc);
		setTitleBg(R.color.base_bg_yellow);
		setTitleLeftButton(null);

		mTvMoney = (TextView) findViewById(R.id.me_order_paysuc_money_tv);
		mTvTheme = (TextView) findViewById(R.id.me_order_paysuc_theme_tv);
		mTvAccount = (TextView) findViewById(R.id.me_order_paysuc_number_tv);
		findViewById(R.id.me_order_paysuc_btn_order).setOnClickListener(this);
		findViewById(R.id.me_order_paysuc_btn_humen).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Can be null when the extra is missing; the views then stay empty, but the order button below
		// still passes this bean on.
		mOrderResultBean = (OrderItemBean) getIntent().getSerializableExtra("bean");

		if (mOrderResultBean != null) {
			// E.g. an order total of 80 shows "成功支付80元".
			mTvMoney.setText("成功支付" + mOrderResultBean.getOrderTotal() + "元");
			mTvAccount.setText(mOrderResultBean.getOrderNo());
			mTvTheme.setText(mOrderResultBean.getNoticeName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_order_paysuc_btn_order:
			Intent intentDetails = new Intent(this, OrderDetailsActivity.class);
			intentDetails.putExtra("bean", mOrderResultBean);
			startActivity(intentDetails);
			break;
		case R.id.me_order_paysuc_btn_humen:
			Intent intent = new Intent(this, ActorActivity.class);
			// NO_HISTORY keeps the artist page out of the back stack once left; CLEAR_TOP removes
			// activities above an existing instance of it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Nothing to open when the bean extra was absent.
			if (mOrderResultBean == null) {
				break;
			}
			intent.putExtra("actorId", mOrderResultBean.getArtistId());
			startActivity(intent);
			// Finished so going back does not return to this screen.
			finish();
			break;
		default:
			break;
		}

	}
}
