/*
 * Shows a full-screen popup of wheels for picking a month, day and hour in the current year, never
 * earlier than the present moment, and reports the choice to an OnDateTimeChooseListener. The
 * constructor builds the views, then initData reads the clock and fills the wheels. Moving the
 * month wheel rebuilds the day wheel through updateDays, and that in turn rebuilds the hour wheel
 * through updateHour. The selected* fields are shared by all of these steps. On confirm they are
 * recomputed from the wheel positions and checked against the optional begin and end bounds; the
 * year and minute wheels hold only one blank entry.
 */
package com.dorviria.www.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorviria.www.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 对时间进行滚动选择的popupView
 */
public class PopInTimeChooseView extends PopupWindow implements View.OnClickListener {

	Context mContext;

	View view;

	ListAdapter mAdapter;

	/**
	 * Year and minute get a single blank entry in initData, while month, day and hour carry the
	 * actual choice.
	 */
	WheelView year, month, day, hour, minute;

	/**
	 * Receives the confirmed values; when it is null, confirming just closes the popup without any
	 * range check.
	 */
	OnDateTimeChooseListener mDateChooseListener;

	/**
	 * 当前的年
	 */
	int currentYear = 0;
	/**
	 * 当前的月
	 */
	int currentMonth = 0;
	/**
	 * 当前的日
	 */
	int currentDay = 0;
	/**
	 * 当前的小时
	 */
	int currentHour = -1;

	/**
	 * 选中的年
	 */
	int selectedYear = -1;

	/**
	 * 选中的月
	 */
	int selectedMonth = -1;

	/**
	 * 选中的日
	 */
	int selectedDay = -1;

	/**
	 * 选中的小时
	 */
	int selectedHour = -1;

	/**
	 * 最小年份
	 */
	private static final int MIN_YEAR = 1970;

	public static final int MAX_AGE = 99;

	public static final int MIN_AGE = 10;

	/**
	 * Compared with the long that DateFormatUtil.DataLineFormat3 returns; 0 means no bound, and
	 * the shorter constructor leaves both at 0.
	 */
	private long mBeginTime;

	private long mEndTime;

	/**
	 * The selection is stored before initData runs, because initData reads selectedMonth,
	 * selectedDay and selectedHour to build and position the wheels; -1 is tested as no selection.
	 */
	public PopInTimeChooseView(Context context, int selectedYear,
			int selectedMonth, int selectedDay, int selectedHour,
			OnDateTimeChooseListener listener) {
		super(context);
		mContext = context;
		mDateChooseListener = listener;
		this.selectedYear = selectedYear;
		this.selectedMonth = selectedMonth;
		this.selectedDay = selectedDay;
		this.selectedHour = selectedHour;
		initViews();
		initData();
	}

	/**
	 * Delegates first so the wheels exist, then sets the bounds, which are only read when the
	 * confirm button is pressed.
	 */
	public PopInTimeChooseView(Context context, int selectedYear,
			int selectedMonth, int selectedDay, int selectedHour,
			OnDateTimeChooseListener listener, long begintime, long endtime) {
		this(context, selectedYear, selectedMonth, selectedDay, selectedHour,
				listener);
		mBeginTime = begintime;
		mEndTime = endtime;
	}

	private void initViews() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_time_choose, null);
		view.findViewById(R.id.tv_pop_time_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_pop_time_define).setOnClickListener(this);

		year = (WheelView) view.findViewById(R.id.year);
		month = (WheelView) view.findViewById(R.id.month);
		day = (WheelView) view.findViewById(R.id.day);
		hour = (WheelView) view.findViewById(R.id.hour);
		minute = (WheelView) view.findViewById(R.id.minute);

		// Fills the parent and gets a transparent ColorDrawable background.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(view);
		ColorDrawable cd = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(cd);
		update();
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// A touch outside the popup drops focus and dismisses it, and any other touch restores
		// focus. Returning false lets the event go on to normal handling, so the wheels and
		// buttons still get it.
		this.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					setFocusable(false);
					update();
					dismiss();
				} else {
					setFocusable(true);
					update();
				}
				return false;
			}
		});
	}

	/**
	 * Reads the clock once into the current* fields, which every later offset calculation uses as
	 * its origin. It then builds the month wheel and calls updateDays, which builds the day and
	 * hour wheels, and adds the listeners that keep the wheels in step.
	 */
	private void initData() {
		// set current time
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};

		final Calendar calendar = Calendar.getInstance();

		currentYear = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so 1 is added to get 1..12.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);

		year.setViewAdapter(new DateArrayAdapter(mContext,
				new String[] { "" }, 0));
		minute.setViewAdapter(new DateArrayAdapter(mContext,
				new String[] { "" }, 0));

		// The month wheel runs from the current month to 12, so index i means month currentMonth +
		// i; with currentMonth 10, index 2 is December. The last argument is the index to
		// highlight.
		month.setViewAdapter(new DateNumericAdapter(mContext, "月", currentMonth, 12,
				selectedMonth - currentMonth));
		if (selectedMonth != -1) {
			month.setCurrentItem(selectedMonth - currentMonth);
		}

		month.addChangingListener(listener);

		// 日滚动的增加逻辑为：如果仅选择了月份，则从1日开始。如果选择了当前的月份，则从当前的选择的那一天开始。
		updateDays(year, month, day);
		// For the current month the day wheel starts at today, so on the 20th index 3 gives day
		// 23; the hour wheel is then rebuilt for the new day.
		day.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				if (selectedMonth != -1 && selectedMonth != currentMonth) {
					selectedDay = day.getCurrentItem();
				} else {
					selectedDay = day.getCurrentItem() + currentDay;
				}
				updateHour();
			}
		});

		// Once an hour other than the current one has been chosen, the wheel index is used as the
		// hour; otherwise it is offset from currentHour, matching a wheel that starts at the
		// present hour.
		hour.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				if (selectedHour != -1 && selectedHour != currentHour) {
					selectedHour = newValue;
				} else {
					selectedHour = hour.getCurrentItem() + currentHour;
				}

			}
		});
	}

	private void updateMonth() {
		if (selectedMonth == -1 || selectedMonth == currentMonth) {
			month.setViewAdapter(new DateNumericAdapter(mContext, "月", currentMonth,
					12, selectedMonth - currentMonth));
		} else {
			month.setViewAdapter(new DateNumericAdapter(mContext, "月", 1, 12, 0));
		}
	}

	/**
	 * The hour wheel starts at currentHour only when the selection is today, so hours already past
	 * are not offered; any other day offers 0..23, where the index equals the hour. At 14:00 with
	 * selectedHour 17, the wheel starts at 14 and sits on index 3.
	 */
	private void updateHour() {
		if (selectedMonth == currentMonth && selectedDay == currentDay) {
			hour.setViewAdapter(new DateNumericAdapter(mContext, "点",
					currentHour, 23, selectedHour - currentHour));
			if (selectedHour != -1) {
				hour.setCurrentItem(selectedHour - currentHour);
			}
		} else {
			hour.setViewAdapter(new DateNumericAdapter(mContext, "点", 0, 23,
					selectedHour));
			hour.setCurrentItem(selectedHour);
		}
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		// The calendar is pinned to day 1 of the current year before MONTH is set, so a month with
		// fewer days than today's date cannot roll over into the next month. month index +
		// currentMonth - 1 is the 0-based month, and it is at most 11.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, currentYear);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month.getCurrentItem() + currentMonth - 1);

		// selectedYear is always currentYear, because the month wheel never goes past December.
		selectedYear = calendar.get(Calendar.YEAR);
		selectedMonth = calendar.get(Calendar.MONTH) + 1;
		// The length of the chosen month, for example 29 for February in a leap year.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Any month other than the current one lists days 1..maxDays, and the position is clamped
		// to the last day: index 30 in a 30-day month gives min(30, 31) = 30, so the wheel sits at
		// index 29.
		if (selectedMonth != -1 && selectedMonth != currentMonth) {
			day.setViewAdapter(new DateNumericAdapter(mContext, "日", 1, maxDays, selectedDay));
			selectedDay = day.getCurrentItem();
			System.out.println(selectedDay + "<<<<<<<<<<<<<<<");
			int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
			day.setCurrentItem(curDay - 1, true);
		} else {
			// The current month starts at today, so it has maxDays - currentDay + 1 entries; on
			// the 28th of a 31-day month that is 4 entries, and the position is clamped to the
			// last of them.
			day.setViewAdapter(new DateNumericAdapter(mContext, "日", currentDay,
					maxDays, selectedDay - currentDay));
			selectedDay = day.getCurrentItem() + currentDay;
			int curDay = Math.min(maxDays - currentDay + 1, day.getCurrentItem() + 1);
			day.setCurrentItem(curDay - 1, true);
		}
		// The hours depend on the day, so the hour wheel is rebuilt after every rebuild of the
		// days.
		updateHour();
	}

	@Override
	public View getContentView() {
		return super.getContentView();
	}

	/**
	 * The values passed are month 1..12, day of month and hour 0..23, as computed in onClick.
	 */
	public interface OnDateTimeChooseListener {
		/**
		 * 时间选择之后的回调
		 * 
		 * @param year
		 *            选中的年
		 * @param month
		 *            选中的月
		 * @param day
		 *            选中的日
		 * @param hour
		 *            选中的小时
		 */
		public void OnDateTimeChoose(int year, int month, int day, int hour);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pop_time_cancel:
			dismiss();
			break;
		case R.id.tv_pop_time_define:
			if (mDateChooseListener != null) {
				// Turns the wheel index into a day: index + 1 when the wheel starts at day 1, or
				// index + currentDay when it starts at today.
				if (selectedMonth != -1 && selectedMonth != currentMonth) {
					selectedDay = day.getCurrentItem() + 1;
				} else {
					selectedDay = day.getCurrentItem() + currentDay;
				}
				// The hour wheel starts at 0 unless the choice is today, where it starts at
				// currentHour; at 14:00 today, index 3 gives 17.
				if ((selectedDay != -1 && selectedDay != currentDay)
						|| selectedMonth != currentMonth) {
					selectedHour = hour.getCurrentItem();
				} else {
					selectedHour = hour.getCurrentItem() + currentHour;
				}
				// The values are joined as year/month/day hour, with numbers left unpadded, and
				// turned into a long for the bound checks.
				long time = DateFormatUtil
						.DataLineFormat3(selectedYear + "/" + selectedMonth
								+ "/" + selectedDay + " " + selectedHour);
				// A bound of 0 is skipped. A failed check shows a toast and breaks out of the
				// switch before dismiss, so the popup stays open for another try. When both bounds
				// are set, the combined message is shown first.
				if ((mBeginTime != 0 && mEndTime != 0)
						&& (time < mBeginTime || time > mEndTime)) {
					Toast.makeText(mContext, "必须在开始时间之后及结束时间之前", Toast.LENGTH_SHORT).show();
					break;
				}
				if (mBeginTime != 0 && time < mBeginTime) {
					Toast.makeText(mContext, "必须在开始时间之后", Toast.LENGTH_SHORT).show();
					break;
				}
				if (mEndTime != 0 && time > mEndTime) {
					Toast.makeText(mContext, "必须在结束时间之前", Toast.LENGTH_SHORT).show();
					break;
				}
				mDateChooseListener.OnDateTimeChoose(selectedYear,
						selectedMonth, selectedDay, selectedHour);
			}
			// Reached after a successful callback, or directly when no listener is set.
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Numeric Wheel adapter.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;
		// 需要显示的后缀字符串
		private String suffix;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, String suffix,
				int minValue, int maxValue, int current) {
			// current is a wheel index, not a displayed number; a value outside 0..count-1 matches
			// no item drawn in range.
			super(context, minValue, maxValue);
			this.currentValue = current;
			this.suffix = suffix;
			setTextSize(18);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// currentItem was set by getItem just before this call, so this compares the index
			// being drawn with the one to highlight.
			if (currentItem == currentValue) {
				view.setTextColor(mContext.getResources().getColor(R.color.color_7f7050));
			}
			view.setTypeface(Typeface.SANS_SERIF);
			view.setPadding(10, 10, 10, 10);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Recorded first so configureTextView, called below, knows which index it is styling.
			currentItem = index;
			// Indices outside the range go to the parent class; in range, the text gets the suffix,
			// such as 月 or 日.
			if (index >= 0 && index < getItemsCount()) {
				if (cachedView == null) {
					cachedView = getView(getItemResource(), parent);
				}
				TextView textView = getTextView(cachedView, itemTextResourceId);
				if (textView != null) {
					CharSequence text = getItemText(index);
					if (text == null) {
						text = "";
					}
					textView.setText(text + suffix);

					// Styling is applied only when the default text-view item layout is in use.
					if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
						configureTextView(textView);
					}
				}
				return cachedView;
			}
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Uses the same highlight scheme as DateNumericAdapter for array-backed wheels; here it holds
	 * the single blank entry for year and minute.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(18);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(mContext.getResources().getColor(R.color.color_7f7050));
			}
			view.setTypeface(Typeface.SANS_SERIF);
			view.setPadding(10, 10, 10, 10);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Recorded before delegating so the highlight check in configureTextView can compare
			// against the index being drawn.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
}
