/*
 * Holds unread markers for the user; mywork reads 0 when the response omits it.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 未读提示
 */
public class UnReadBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 1：我的工作有新消息
	 */
	private int mywork;

	public int getMywork() {
		return mywork;
	}

	public void setMywork(int mywork) {
		this.mywork = mywork;
	}
}
