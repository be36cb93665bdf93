/*
 * Both constructors go straight to PopInTimeChooseView and add nothing, so the picker behaves
 * exactly like that class. The second one also passes on the earliest and latest selectable times.
 */
package com.dorviria.www.utils;

import android.content.Context;

/**
 * 对时间进行滚动选择的popupView。与PopInTimeChooseView是同一个选择器，这里只沿用它
 * （OnDateTimeChooseListener也继承自它）。
 */
public class PopTimeChooseView extends PopInTimeChooseView {

	public PopTimeChooseView(Context context, int selectedYear, int selectedMonth,
			int selectedDay, int selectedHour, OnDateTimeChooseListener listener) {
		super(context, selectedYear, selectedMonth, selectedDay, selectedHour, listener);
	}

	/**
	 * @param begintime 可选的最早时间，0表示不限
	 * @param endtime 可选的最晚时间，0表示不限
	 */
	public PopTimeChooseView(Context context, int selectedYear, int selectedMonth,
			int selectedDay, int selectedHour, OnDateTimeChooseListener listener,
			long begintime, long endtime) {
		super(context, selectedYear, selectedMonth, selectedDay, selectedHour, listener,
				begintime, endtime);
	}
}
