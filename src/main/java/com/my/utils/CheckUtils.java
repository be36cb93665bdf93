/*
 * Static yes/no checks on user input; null counts as empty for isStrEmpty and fails every other
 * check.
 */
package com.my.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class CheckUtils {

    /** 手机号：1开头的11位数字（第二位3-9） */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 邮箱：name@domain.tld */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** 中文字符 */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /** 密码长度范围 */
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 16;

    /**
     * 字符串是否为空（null或只有空白）
     */
    public static boolean isStrEmpty(String str) {
        // A string of only spaces also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否是手机号
     */
    public static boolean isMobileNO(String mobile) {
        // Input is trimmed first, so spaces around the number are ignored, but spaces inside it
        // fail.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 是否是邮箱
     */
    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 密码长度是否符合规则（6-16位）
     */
    public static boolean checkPasswordLength(String password) {
        // Length is taken untrimmed, so spaces count; lengths 6 and 16 are both accepted.
        return password != null && password.length() >= PASSWORD_MIN_LENGTH
                && password.length() <= PASSWORD_MAX_LENGTH;
    }

    /**
     * 是否含有中文
     */
    public static boolean isContansChinese(String str) {
        // find succeeds on a single such character anywhere in the string.
        return str != null && CHINESE.matcher(str).find();
    }
}
