package com.dorviria.www.basis;

import java.io.Serializable;

/**
 * 接口返回的外层数据：{"statusCode":…, "statusInfo":…, "resultData":…}。
 * resultData 是字符串：对象或数组以 JSON 文本存放，再按具体的 bean 解析。
 */
public class BaseBean implements Serializable {

	/**
	 * A fixed value keeps serialized beans readable across builds that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 状态码，由 BasisBean.isCodeOk() 判断成功与否。
	 */
	private int statusCode;
	/**
	 * 提示信息，失败时（以及部分成功时）以 toast 显示。
	 */
	private String statusInfo;
	/**
	 * 返回的数据（JSON 文本或单个值）。
	 */
	private String resultData;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusInfo() {
		return statusInfo;
	}

	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}

	public String getResultData() {
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}
}
