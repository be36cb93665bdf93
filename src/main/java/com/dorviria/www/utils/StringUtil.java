/*
 * Two string helpers: one strips every whitespace character, one splits a comma-separated string
 * into trimmed, non-empty items.
 */
package com.dorviria.www.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	private static final Pattern BLANK = Pattern.compile("\\s+");

	/**
	 * 去掉字符串中的空格、制表符和换行符；null返回""
	 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return BLANK.matcher(str).replaceAll("");
	}

	/**
	 * 把以逗号分隔的字符串（如图片id "a,b,c"）拆成列表。空项会被跳过；
	 * 字符串为空或没有任何项时返回null。
	 */
	public static List<String> toListFromString(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		for (String item : str.split(",")) {
			String value = item.trim();
			if (value.length() > 0) {
				list.add(value);
			}
		}
		// Returns null, not an empty list, e.g. for " , ,", so callers must check for null.
		return list.isEmpty() ? null : list;
	}
}
