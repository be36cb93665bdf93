/*
 * Age range entry made of a numeric id and a display name, read from age_id and age_name, plus a
 * client-side selection flag that starts as false.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 年龄范围（筛选用）
 */
public class AgeItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This id is an int, unlike the string ids in the other item beans, so comparisons use ==
	 * rather than equals.
	 */
	@JsonName("age_id")
	private int ageId;
	@JsonName("age_name")
	private String ageName;
	/**
	 * 本地的选中状态，不来自服务器
	 */
	private boolean isSelected;

	public int getAgeId() {
		return ageId;
	}

	public void setAgeId(int ageId) {
		this.ageId = ageId;
	}

	public String getAgeName() {
		return ageName;
	}

	public void setAgeName(String ageName) {
		this.ageName = ageName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
