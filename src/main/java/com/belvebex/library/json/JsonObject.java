package com.belvebex.library.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 动态Json对象，成员按加入顺序保存。<br>
 * 成员值：String、StringNumber、Boolean、null、JsonObject或数组(List)
 */
public class JsonObject {

	private final Map<String, Object> members = new LinkedHashMap<String, Object>();

	/**
	 * 同名成员被替换
	 */
	public void put(String name, Object value) {
		members.put(name, value);
	}

	public Object get(String name) {
		return members.get(name);
	}

	public String[] keys() {
		return members.keySet().toArray(new String[members.size()]);
	}
}
