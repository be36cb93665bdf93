/*
 * One height range used as a filter option: an id and a display name read from JSON, plus a
 * selection flag that only the app sets.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 身高范围（筛选用）
 */
public class HeightItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The JSON key height_id is named in the annotation because it differs from the camelCase
	 * field name; heightName maps the same way.
	 */
	@JsonName("height_id")
	private String heightId;
	@JsonName("height_name")
	private String heightName;
	/**
	 * 本地的选中状态，不来自服务器
	 */
	private boolean isSelected;

	public String getHeightId() {
		return heightId;
	}

	public void setHeightId(String heightId) {
		this.heightId = heightId;
	}

	public String getHeightName() {
		return heightName;
	}

	public void setHeightName(String heightName) {
		this.heightName = heightName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
