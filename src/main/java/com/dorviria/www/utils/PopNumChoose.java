/*
 * Shows a full-screen popup with one wheel of whole numbers from minValue to maxValue, formatted
 * with the given pattern. It reports the chosen position and value to an OnNumChooseListener. The
 * constructor builds the wheel and sets where it starts. onClick turns the wheel position back
 * into a value by adding minValue, so position and value always differ by exactly minValue.
 */
package com.dorviria.www.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 对数字进行选择的popupview
 */
public class PopNumChoose extends PopupWindow implements View.OnClickListener {

	Context mContext;

	View view;

	WheelView mListView;

	NumericWheelAdapter mAdapter;

	OnNumChooseListener mListener;

	/**
	 * 当前选中的item位置
	 */
	int currentItem = 0;
	/**
	 * 当前选中的数据
	 */
	int currentData;

	/**
	 * 最小值
	 */
	int minValue;

	/**
	 * item is the fallback value to show, and current takes over only when it lies strictly
	 * between minValue and maxValue. With min 10, max 99 and current 25 the wheel sits at index
	 * 15, while current 10 falls back to item.
	 */
	public PopNumChoose(BasisActivity context, int maxValue, int minValue, int current,
			int item, String format, OnNumChooseListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
		view = LayoutInflater.from(mContext).inflate(R.layout.pop_string_choose,
				null);
		view.findViewById(R.id.pop_btn_ok).setOnClickListener(this);
		view.findViewById(R.id.pop_btn_cancel).setOnClickListener(this);
		mListView = (WheelView) view.findViewById(R.id.pop_wheelview);

		currentData = current;
		this.minValue = minValue;

		mAdapter = new NumericWheelAdapter(mContext, minValue, maxValue, format);
		mAdapter.setItemResource(R.layout.pop_string_list_item);
		mAdapter.setItemTextResource(R.id.pop_text);
		mListView.setViewAdapter(mAdapter);
		mListView.setCurrentItem(item - minValue);
		if (currentData > minValue && currentData < maxValue) {
			mListView.setCurrentItem(currentData - minValue);
		}

		mListView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(view);
		// Keeps the soft keyboard hidden while the popup is open.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ColorDrawable cd = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(cd);
		update();
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// A touch outside dismisses the popup, and any other touch keeps it focused; returning
		// false lets the wheel and buttons still get the event.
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

	@Override
	public View getContentView() {
		return super.getContentView();
	}

	/**
	 * currentItem is the wheel index, and data is that index plus minValue.
	 */
	public interface OnNumChooseListener {
		/**
		 * 选择之后的回调
		 * 
		 * @param currentItem
		 *            当前选中的item位置
		 * @param data
		 *            返回选中的数据
		 */
		public void OnNumChooseListener(int currentItem, int data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.pop_btn_ok:
			currentItem = mListView.getCurrentItem();
			// Index back to value: index 15 with minValue 10 gives 25.
			currentData = mListView.getCurrentItem() + minValue;
			if (mListener != null) {
				mListener.OnNumChooseListener(currentItem, currentData);
			}
			dismiss();
			break;
		case R.id.pop_btn_cancel:
			dismiss();
			break;

		}
	}

}
