/*
 * One Mandarin level option, an id and a display name, read from the JSON keys type_id and
 * type_name.
 */
package com.dorviria.www.bean;

import com.belvebex.library.json.annotation.JsonName;

import java.io.Serializable;

/**
 * 普通话等级
 */
public class UserManDarinItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The annotation carries the snake_case JSON key for this camelCase field; typeName maps the
	 * same way.
	 */
	@JsonName("type_id")
	private String typeId;
	@JsonName("type_name")
	private String typeName;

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
}
