/*
 * Holds the board_id returned after a curiosity photo is published.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 发布好奇照片的返回
 */
public class ShareBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String board_id;

	public String getBoard_id() {
		return board_id;
	}

	public void setBoard_id(String board_id) {
		this.board_id = board_id;
	}
}
