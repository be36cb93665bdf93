/*
 * One selectable picture: an id and an image URL mapped from ub_id and ub_image_url, plus a
 * selection flag.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

public class TopPicItemBean {
	@JsonName("ub_id")
	private String ubId;
	@JsonName("ub_image_url")
	private String ubImageUrl;
	private boolean isSelected;

	public String getUbId() {
		return ubId;
	}

	public void setUbId(String ubId) {
		this.ubId = ubId;
	}

	public String getUbImageUrl() {
		return ubImageUrl;
	}

	public void setUbImageUrl(String ubImageUrl) {
		this.ubImageUrl = ubImageUrl;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
