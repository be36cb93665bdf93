/*
 * Turns text into uppercase initials: each Chinese character becomes the first letter of its first
 * pinyin reading through pinyin4j, and other characters pass through uppercased. isLetter accepts
 * only ASCII letters.
 */
package com.dorviria.www.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音首字母（基于pinyin4j）
 */
public class PinYinUtil {

	/**
	 * 取每个字的拼音首字母（大写）。汉字取其第一个读音的首字母，如"张三"得"ZS"；
	 * 英文字母转为大写，其他字符原样保留。
	 */
	public static String converterToFirstSpell(String chines) {
		if (chines == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : chines.toCharArray()) {
			String[] pinyin = null;
			// Characters up to 128 skip the lookup. A character with no reading keeps itself,
			// uppercased.
			if (c > 128) {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			}
			if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
				sb.append(Character.toUpperCase(pinyin[0].charAt(0)));
			} else {
				sb.append(Character.toUpperCase(c));
			}
		}
		return sb.toString();
	}

	/**
	 * 是否全部由英文字母组成（A-Z、a-z），空串返回false
	 */
	public static boolean isLetter(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))) {
				return false;
			}
		}
		return true;
	}
}
