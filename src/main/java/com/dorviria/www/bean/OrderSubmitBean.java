/*
 * Holds the order id returned after an order is submitted, read from the JSON key order_id.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 提交订单的返回
 */
public class OrderSubmitBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The snake_case JSON key differs from the field name, so the annotation names it.
	 */
	@JsonName("order_id")
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
