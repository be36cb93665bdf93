/*
 * Converts an incoming "orderID" into a "bean" through OrderDateDetailsActivity.toOrderBean. The
 * call must come before OrderDetailsActivity's initData, which reads that extra.
 */
package com.dorviria.www.me.order.about;

import android.os.Bundle;

import com.dorviria.www.me.order.OrderDetailsActivity;
import com.dorviria.www.me.order.date.OrderDateDetailsActivity;

/**
 * 约会订单详情（订单类型4）：MyOrderActivity只传入"orderID"，同OrderDateDetailsActivity转成"bean"后即OrderDetailsActivity
 */
public class OrderAboutDetailsActivity extends OrderDetailsActivity {

	@Override
	public void initData(Bundle savedInstanceState) {
		OrderDateDetailsActivity.toOrderBean(this);
		super.initData(savedInstanceState);
	}
}
