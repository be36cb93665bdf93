/*
 * Adds a success check on top of the status fields inherited from BaseBean, for the response beans
 * that extend it.
 */
package com.dorviria.www.bean;

import com.dorviria.www.basis.BaseBean;

import java.io.Serializable;

/**
 * 所有接口返回 bean 的父类：带有外层的 statusCode、statusInfo、resultData。
 */
public class BasisBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 请求成功的状态码。
	 */
	private static final int CODE_OK = 200;

	/**
	 * 是否请求成功
	 */
	public boolean isCodeOk() {
		// Only exactly 200 counts as success; any other code, including other 2xx values, is
		// treated as a failure.
		return getStatusCode() == CODE_OK;
	}
}
