/*
 * Holds the failure code from a failed notice publish; code reads 0 when the response carried no
 * value.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 发布通告失败时 resultData 里的数据
 */
public class NoticeFailBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 401：提示；402：需要开通会员
	 */
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
