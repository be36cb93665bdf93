/*
 * Response to a request for an SMS verification code, holding the session id that the later submit
 * needs.
 */
package com.dorviria.www.bean;

import com.dorviria.www.basis.Constants;

import java.io.Serializable;

/**
 * 获取短信验证码
 */
public class MsgCodeBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Built by appending the path to Constants.IP, so that prefix must end with a path separator.
	 */
	public static final String URL = Constants.IP + "User/send_code";

	/**
	 * 验证码的会话 id，提交时以 PHPSESSID 传回
	 */
	private String session_id;

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
}
