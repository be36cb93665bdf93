/*
 * One purchase package: its id, name and price from the syvi_ JSON keys, plus an order id that the
 * app stores once an order exists.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 会员套餐 / 模豆套餐
 */
public class VipTypeItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field names differ from the JSON keys, so each annotation names the syvi_ key it reads.
	 */
	@JsonName("syvi_id")
	private String typeId;
	@JsonName("syvi_name")
	private String typeName;
	@JsonName("syvi_price")
	private String typePrice;
	/**
	 * 下单后由本地设置的订单号
	 */
	@JsonName("order_id")
	private String orderId;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypePrice() {
		return typePrice;
	}

	public void setTypePrice(String typePrice) {
		this.typePrice = typePrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
