/*
 * Shows a full-screen popup with one wheel listing the strings of a caller's list, and reports the
 * picked entry to an OnStringChooseListener. The inner ListAdapter reads the count and text
 * straight from mListBean, which is the same list object the caller passed in. The constructor
 * moves the wheel to the first entry equal to the current value. Confirming calls back only when
 * the picked entry differs from that value, and showAtLocation animates the panel in.
 */
package com.dorviria.www.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 对字符串进行选择的popupview
 */
public class PopStringChoose extends PopupWindow implements View.OnClickListener {

	Context mContext;

	View view;

	ListAdapter mAdapter;

	WheelView mListView;

	OnStringChooseListener mListener;

	/**
	 * 当前选中的item位置
	 */
	int currentItem = 0;
	/**
	 * 当前选中的数据
	 */
	String currentData;

	/**
	 * Assigned, not copied; the adapter reads the row count and text from this same list.
	 */
	ArrayList<String> mListBean;

	public PopStringChoose(BasisActivity context, ArrayList<String> list,
			String current, OnStringChooseListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
		view = LayoutInflater.from(mContext).inflate(R.layout.pop_string_choose, null);
		view.findViewById(R.id.pop_btn_ok).setOnClickListener(this);
		view.findViewById(R.id.pop_btn_cancel).setOnClickListener(this);
		mListView = (WheelView) view.findViewById(R.id.pop_wheelview);

		currentData = current;
		mListBean = list;

		mAdapter = new ListAdapter(mContext);
		mListView.setViewAdapter(mAdapter);
		// A null or empty current leaves the wheel unmoved and currentItem at 0. Otherwise the
		// first equal entry wins, so duplicates resolve to the earliest index.
		if (!TextUtils.isEmpty(currentData)) {
			int l = list.size();
			for (int i = 0; i < l; i++) {
				if (mListBean.get(i).equals(currentData)) {
					currentItem = i;
					mListView.setCurrentItem(currentItem);
					break;
				}
			}
		}

		mListView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(view);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ColorDrawable cd = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(cd);
		update();
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// A touch outside dismisses the popup, and any other touch keeps it focused; returning
		// false passes the event on to the wheel and buttons.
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

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// 背景淡入，选择面板从底部滑入
		YoYo.with(Techniques.FadeIn).duration(700L).playOn(view.findViewById(R.id.pop_view));
		YoYo.with(Techniques.SlideInUp).duration(700L).playOn(view.findViewById(R.id.pop_main_view));
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	/**
	 * Called only when the confirmed entry differs from the value held at that moment.
	 */
	public interface OnStringChooseListener {
		/**
		 * 选择之后的回调
		 * 
		 * @param currentItem
		 *            当前选中的item位置
		 * @param data
		 *            返回选中的数据
		 */
		public void OnStringChoose(int currentItem, String data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.pop_btn_ok:
			currentItem = mListView.getCurrentItem();
			// An unchanged choice just closes the popup with no callback. After a change,
			// currentData takes the new value, so confirming the same entry again later is silent
			// too.
			if (currentData != null && currentData.equals(mListBean.get(currentItem))) {
				dismiss();
				break;
			}
			currentData = mListBean.get(currentItem);
			if (mListener != null) {
				mListener.OnStringChoose(currentItem, currentData);
			}
			dismiss();
			break;
		case R.id.pop_btn_cancel:
			dismiss();
			break;

		}
	}

	/**
	 * Each row is inflated from pop_string_list_item with its string put in pop_text; the count
	 * comes from mListBean on every call.
	 */
	private class ListAdapter extends AbstractWheelTextAdapter {

		protected ListAdapter(Context context) {
			super(context, R.layout.pop_string_list_item, NO_RESOURCE);
			setItemTextResource(R.id.pop_text);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return mListBean.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mListBean.get(index);
		}
	}

}
