/*
 * Formats a millisecond epoch time with a caller-supplied SimpleDateFormat pattern, in the
 * device's default time zone.
 */
package com.my.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 按格式把毫秒时间转成字符串，如 "yyyy/MM/dd"、"MM月dd日 HH点"
     */
    public static String getTimeLongToStrByFormat(long time, String format) {
        // A new formatter is built on each call, so none is shared between threads. Locale.CHINA
        // fixes month and weekday names, and an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(time));
    }
}
