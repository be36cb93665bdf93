/*
 * Holds one order's details read from JSON, with each String field filled from the key named in
 * its JsonName annotation and reached through a plain getter and setter. Notice and user values
 * such as name, price and image sit beside the order's own id, number and status.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class OrderDetailsBean extends BasisBean {

	/**
	 * 订单详情bean
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The annotation value is the JSON key, so a field can be renamed without losing its data as
	 * long as the key string is left unchanged.
	 */
	@JsonName("order_id")
	private String orderId;
	
	@JsonName("order_no")
	private String orderNo;
	
	@JsonName("order_status")
	private String orderStatus;
	
	@JsonName("artist_id")
	private String artistId;
	
	@JsonName("order_member_surename")
	private String orderMemberSurename;
	
	/**
	 * The phone number is stored as text, which keeps leading zeros and a leading plus sign that a
	 * numeric type would drop.
	 */
	@JsonName("order_member_phone")
	private String orderMemberPhone;
	
	
	@JsonName("notice_name")
	private String noticeName;
	
	/**
	 * Both notice_price and user_total_money below are Strings, so any sum or comparison needs
	 * parsing first, and a blank or non-numeric value is stored without error.
	 */
	@JsonName("notice_price")
	private String noticePrice;
	
	@JsonName("user_image")
	private String userImage;
	
	@JsonName("user_total_money")
	private String userTotalMoney;
	
	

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

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getArtistId() {
		return artistId;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getOrderMemberSurename() {
		return orderMemberSurename;
	}

	public void setOrderMemberSurename(String orderMemberSurename) {
		this.orderMemberSurename = orderMemberSurename;
	}

	public String getOrderMemberPhone() {
		return orderMemberPhone;
	}

	public void setOrderMemberPhone(String orderMemberPhone) {
		this.orderMemberPhone = orderMemberPhone;
	}

	public String getNoticeName() {
		return noticeName;
	}

	public void setNoticeName(String noticeName) {
		this.noticeName = noticeName;
	}

	public String getNoticePrice() {
		return noticePrice;
	}

	public void setNoticePrice(String noticePrice) {
		this.noticePrice = noticePrice;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getUserTotalMoney() {
		return userTotalMoney;
	}

	public void setUserTotalMoney(String userTotalMoney) {
		this.userTotalMoney = userTotalMoney;
	}

	
	
	
	
}
