/*
 * Before handing over to OrderDetailsActivity.initData, turns an "orderID" extra into the "bean"
 * extra that initData reads. toOrderBean is public and static, so OrderAboutDetailsActivity reuses
 * it.
 */
package com.dorviria.www.me.order.date;

import android.os.Bundle;

import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.me.order.OrderDetailsActivity;

/**
 * 预约订单详情（订单类型2）：MyOrderActivity只传入"orderID"，这里把它转成OrderDetailsActivity读取的"bean"，
 * 详情由OrderDetailsActivity按订单号从服务器获取。
 */
public class OrderDateDetailsActivity extends OrderDetailsActivity {

	@Override
	public void initData(Bundle savedInstanceState) {
		toOrderBean(this);
		super.initData(savedInstanceState);
	}

	/**
	 * 没有"bean"时用"orderID"建一个只带订单号的OrderItemBean放入Intent
	 */
	public static void toOrderBean(OrderDetailsActivity activity) {
		// An existing "bean" is left untouched. With neither extra present, the intent stays as it
		// is.
		if (activity.getIntent().getSerializableExtra("bean") == null) {
			String orderId = activity.getIntent().getStringExtra("orderID");
			if (orderId != null) {
				OrderItemBean bean = new OrderItemBean();
				bean.setOrderId(orderId);
				activity.getIntent().putExtra("bean", bean);
			}
		}
	}
}
