/*
 * Holds four strings (phone, weixin, qq, explain) with a getter and setter for each, and takes its
 * status fields and isCodeOk from BasisBean.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 关于我们
 */
public class AboutUsBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phone;
	private String weixin;
	private String qq;
	private String explain;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}
}
