/*
 * One article entry made of five strings: text, add time, an image id, a link and a share link,
 * all kept exactly as received. It is not a BasisBean, so it has no status fields and appears only
 * as an element of BeautyBean's list.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 娱乐资讯文章
 */
public class BeautyItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private String addtime;
	private String content_image_id;
	private String url;
	private String share_url;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getContent_image_id() {
		return content_image_id;
	}

	public void setContent_image_id(String content_image_id) {
		this.content_image_id = content_image_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
}
