/*
 * One appointment image path as a single string; it needs a base address added before it can be
 * loaded.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 约我的图片，相对于 Constants.DOWN_APK_IP 的路径
 */
public class ReleaseWhatAboutImgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ask_image;

	public String getAsk_image() {
		return ask_image;
	}

	public void setAsk_image(String ask_image) {
		this.ask_image = ask_image;
	}
}
