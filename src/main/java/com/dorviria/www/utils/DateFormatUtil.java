/*
 * Converts date values between three forms: Unix timestamps in seconds held as decimal strings,
 * formatted date strings, and epoch values in milliseconds or seconds. Every method builds its own
 * SimpleDateFormat with the default locale and time zone, so no formatter is shared between
 * callers. Empty or null input short-circuits to "" or 0 before any parsing is tried.
 */
package com.dorviria.www.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {
	/**
	 * 时间戳的格式转换
	 *
	 * @param dataline
	 * @return
	 */
	public static String DateFormat(String dataline) {
		if(TextUtils.isEmpty(dataline)) return "";
		// Integer.parseInt throws NumberFormatException for non-numeric text or values outside the
		// int range. The 1000l literal makes the seconds-to-milliseconds multiply happen in long
		// arithmetic.
		Date oldDate = new Date(Integer.parseInt(dataline) * 1000l);
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd",
				Locale.getDefault());
		return format.format(oldDate);
	}

	/**
	 * 时间戳的格式转换
	 *
	 * @param dataline
	 * @return
	 */
	public static String DateFormat3(String dataline) {
		if(TextUtils.isEmpty(dataline)) return "";
		Date oldDate = new Date(Integer.parseInt(dataline) * 1000l);
		// Takes the same seconds input as DateFormat and renders month, day and hour with Chinese
		// unit markers.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH点",
				Locale.getDefault());
		return format.format(oldDate);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 的格式转换
	 *
	 * @param dataline
	 * @return
	 */
	public static String DateFormat2(String dataline) {
		if(TextUtils.isEmpty(dataline)) return "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		Date oldDate = null;
		try {
			// Text that does not match "yyyy-MM-dd HH:mm:ss" yields "" instead of an exception. A
			// match is re-rendered as "yyyy/MM/dd", which drops the time of day.
			oldDate = format.parse(dataline);
		} catch (ParseException e) {
			return "";
		}
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd",
				Locale.getDefault());

		return format2.format(oldDate);
	}



	/**
	 * 时间戳的格式转换
	 *
	 * @param dataline
	 * @return
	 */
	public static String DateFormatToHHmm(String dataline) {
		if(TextUtils.isEmpty(dataline)) return "";
		Date oldDate = new Date(Integer.parseInt(dataline) * 1000l);
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd HH:mm",
                Locale.getDefault());
		return format2.format(oldDate);
	}

	/**
	 * 时间戳的格式转换
	 *
	 * @param dateString
	 * @return
	 */
	public static long DataLineFormat(String dateString) {
		if(TextUtils.isEmpty(dateString)) return 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
		// Starts at 0, so a parse failure falls through and returns 0. Otherwise the result is
		// milliseconds since the epoch at local midnight of the parsed day.
		long time=0;
		try {
			Date date = sdf.parse(dateString);
			time = date.getTime();
		} catch (ParseException e) {
		}
		return time;
	}

	/**
	 * 时间戳的格式转换
	 *
	 * @param dateString
	 * @return
	 */
	public static long DataLineFormat3(String dateString) {
		if(TextUtils.isEmpty(dateString)) return 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH",
                Locale.getDefault());
		long date=0;
		try {
			date = sdf.parse(dateString).getTime();
		} catch (ParseException e) {
		}
		// Divides down to seconds, unlike DataLineFormat and DataLineFormat2, which return
		// milliseconds. A parse failure leaves 0, and 0 / 1000 is still 0.
		return date/1000;
	}

	/**
	 * 时间戳的格式转换
	 *
	 * @param dateString
	 * @return
	 */
	public static long DataLineFormat2(String dateString) {
		if(TextUtils.isEmpty(dateString)) return 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
		long time=0;
		try {
			Date date = sdf.parse(dateString);
			time = date.getTime();
		} catch (ParseException e) {
		}
		return time;
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 的格式转换
	 *
	 * @param dataline
	 * @return
	 */
	public static String TimeFormat(String dataline) {
		if (TextUtils.isEmpty(dataline))
			return "";
		// Takes seconds like DateFormat and emits the pattern that DataLineFormat2 parses, but
		// DataLineFormat2 hands back milliseconds rather than seconds.
		Date oldDate = new Date(Integer.parseInt(dataline) * 1000l);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		return format.format(oldDate);
	}

	/**
	 * 秒数转换为 HH:mm:ss
	 *
	 * @return
	 */
	public static String getStringTimeHour(int time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		// GMT keeps the local offset out, so the value reads as elapsed time. For example, 3725
		// seconds becomes 3,725,000 ms, which formats as "01:02:05".
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		String strTime = formatter.format(time * 1000);
		return strTime;
	}
}
