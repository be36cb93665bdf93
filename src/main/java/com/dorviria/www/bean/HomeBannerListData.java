/*
 * Carries one banner's title, image id and link as plain strings. The field names keep their
 * underscores, so the accessors carry them too, as in getAd_title, getAd_image_id and getAd_url.
 */
package com.dorviria.www.bean;

public class HomeBannerListData extends BasisBean {
	private static final long serialVersionUID = 1L;

	private String ad_title;
	private String ad_image_id;
	private String ad_url;

	public String getAd_title() {
		return ad_title;
	}

	public void setAd_title(String ad_title) {
		this.ad_title = ad_title;
	}

	public String getAd_image_id() {
		return ad_image_id;
	}

	public void setAd_image_id(String ad_image_id) {
		this.ad_image_id = ad_image_id;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

}
