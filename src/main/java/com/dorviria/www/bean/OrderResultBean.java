/*
 * Holds the identifiers, notice name and total of one order, each bound to a JSON key through
 * JsonName. It has only getters and setters and no logic.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class OrderResultBean extends BasisBean {
	private static final long serialVersionUID = 1L; 
	
	/**
	 * Each key here matches the key of the same-named field in OrderItemBean.
	 */
	@JsonName("order_id") 
	private String orderId;
	@JsonName("order_no") 
	private String orderNo;
	@JsonName("order_notice_id") 
	private String orderNoticeId;
	@JsonName("order_member_id") 
	private String orderMemberId;
	@JsonName("notice_name") 
	private String noticeName; 
	/**
	 * The total is kept as a String, as in OrderItemBean, so arithmetic needs parsing first and
	 * must allow for a null or non-numeric value.
	 */
	@JsonName("order_total") 
	private String orderTotal;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNoticeId() {
		return orderNoticeId;
	}

	public void setOrderNoticeId(String orderNoticeId) {
		this.orderNoticeId = orderNoticeId;
	}

	public String getOrderMemberId() {
		return orderMemberId;
	}

	public void setOrderMemberId(String orderMemberId) {
		this.orderMemberId = orderMemberId;
	}

	public String getNoticeName() {
		return noticeName;
	}

	public void setNoticeName(String noticeName) {
		this.noticeName = noticeName;
	}

	public String getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}
	
	
}
