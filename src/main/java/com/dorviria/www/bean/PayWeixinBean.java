/*
 * Holds the fields of a WeChat Pay prepay response: the app id, merchant id, prepay id and nonce
 * string. These are all kept as strings with plain getters and setters, and the object is
 * Serializable.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 微信支付预下单的返回
 */
public class PayWeixinBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This field carries no annotation, unlike the three below, whose snake_case JSON keys are
	 * named in JsonName.
	 */
	private String appid;
	@JsonName("mch_id")
	private String mchId;
	@JsonName("prepay_id")
	private String prepayId;
	@JsonName("nonce_str")
	private String nonceStr;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getMchId() {
		return mchId;
	}

	public void setMchId(String mchId) {
		this.mchId = mchId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}
}
