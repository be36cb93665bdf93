/*
 * Carries a single status string on top of BasisBean, read and set through plain accessors.
 */
package com.netease.nim.live.bean;

import com.dorviria.www.bean.BasisBean;

/**
 * 主播的直播状态（"1" 为正在直播，其他为直播已结束）
 */
public class LiveStateBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
