/*
 * One gender filter option built in app code: an id, a display name and a selection flag.
 */
package com.dorviria.www.bean;

import java.io.Serializable;

/**
 * 性别筛选项，只在本地生成
 */
public class SexItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sexId;
	private String sexName;
	private boolean isSelected;

	/**
	 * This is the only constructor, so every instance must be given all three values; there is no
	 * no-argument form.
	 */
	public SexItemBean(String sexId, String sexName, boolean isSelected) {
		this.sexId = sexId;
		this.sexName = sexName;
		this.isSelected = isSelected;
	}

	public String getSexId() {
		return sexId;
	}

	public void setSexId(String sexId) {
		this.sexId = sexId;
	}

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
