/*
 * Pairs a type id and a type name, read from the type_id and type_name keys via JsonName, with a
 * selection flag that exists only on the client. It carries no status fields, so it appears as an
 * element inside a larger response.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 工作类型（模特、摄影师……）
 */
public class ActorJobItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonName("type_id")
	private String typeId;
	@JsonName("type_name")
	private String typeName;
	/**
	 * 本地的选中状态，不来自服务器
	 */
	private boolean isSelected;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
