/*
 * Checks that a name is made only of characters in the CJK range U+4E00 to U+9FA5.
 */
package com.my.utils;

import java.util.regex.Pattern;

/**
 * 输入内容限制
 */
public class InputLenLimit {

    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /**
     * 名称是否全是中文
     */
    public static boolean checkNameChese(String name) {
        // A null name returns false, and so does the empty string, because the pattern needs at
        // least one character.
        return name != null && CHINESE_NAME.matcher(name).matches();
    }
}
