/*
 * Carries only the session id read from session_id, on top of the status fields and isCodeOk
 * inherited from BasisBean.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 获取邮箱 / 手机验证码
 */
public class ApproveEmailCodeItemBean extends BasisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 验证码的会话 id，提交时以 PHPSESSID 传回
	 */
	@JsonName("session_id")
	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
