/*
 * Shows a full-screen popup where the user picks one job type from an ActorJobListBean on a wheel.
 * The constructor inflates the layout, wires the OK and Cancel buttons, attaches an adapter that
 * reads names and count straight from mListBean, preselects the entry whose type id matches the
 * given id, and sets up dismissal on outside touches. showAtLocation adds fade and slide-in
 * animations. OK reports the chosen item to the listener only when it differs from the starting
 * id.
 */
package com.dorviria.www.me;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.dorviria.www.bean.ActorJobItemBean;
import com.dorviria.www.bean.ActorJobListBean;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class PopJobTypeChoose extends PopupWindow implements
		android.view.View.OnClickListener {

	Context mContext;
	OnJobTypeChooseListener mListener;
	View view;
	WheelView mListView;
	ActorJobListBean mListBean;
	/**
	 * Index of the wheel selection; it stays 0 when no type id matches, so the wheel then starts
	 * on the first entry.
	 */
	int currentItem = 0;
	/**
	 * Type id of the starting choice. The constructor turns null into an empty string, so the
	 * equals call in onClick cannot throw on it.
	 */
	String currentData;
	ListAdapter mAdapter;

	public interface OnJobTypeChooseListener {
		public void OnJobTypeChoose(int position, ActorJobItemBean data);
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
		// Only this way of showing the popup plays animations; the showAsDropDown overloads just
		// call the parent.
		YoYo.with(Techniques.FadeIn).duration(700)
				.playOn(view.findViewById(R.id.pop_view));

		YoYo.with(Techniques.SlideInUp).duration(700)
				.playOn(view.findViewById(R.id.pop_main_view));
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	public PopJobTypeChoose(BasisActivity context, ActorJobListBean list,
			String currentdata, OnJobTypeChooseListener listener) {
		super(context);
		this.mContext = context;
		this.mListener = listener;
		this.view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_string_choose, null);

		view.findViewById(R.id.pop_btn_ok).setOnClickListener(this);
		view.findViewById(R.id.pop_btn_cancel).setOnClickListener(this);

		mListView = (WheelView) view.findViewById(R.id.pop_wheelview);

		currentData = currentdata;
		if (currentData == null)
			currentData = "";
		mListBean = list;

		mAdapter = new ListAdapter(mContext);
		mListView.setViewAdapter(mAdapter);

		// The search tests the raw argument, so a null id skips matching and leaves the wheel at
		// 0. Example: ids "3", "7", "9" with current "7" stop the loop at index 1 and set the
		// wheel there.
		if (currentdata != null) {
			int count = list.getList().size();
			for (int i = 0; i < count; i++) {
				if (mListBean.getList().get(i).getTypeId().equals(currentData)) {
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

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 设置整个window
		// set the popup's ContentView to view
		this.setContentView(view);

		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.update();

		this.setTouchable(true); // 设置popupwindow可点击
		this.setOutsideTouchable(true); // 设置popupwindow外部可点击
		this.setFocusable(true); // 获取焦点

		// An ACTION_OUTSIDE touch drops focus and dismisses the popup, and any other touch
		// restores focus. Returning false lets every event still reach the popup's normal
		// handling.
		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					PopJobTypeChoose.this.setFocusable(false);
					PopJobTypeChoose.this.update();
					PopJobTypeChoose.this.dismiss();
				} else {
					PopJobTypeChoose.this.setFocusable(true);
					PopJobTypeChoose.this.update();
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.pop_btn_ok:

			// Picking the entry that was already current closes the popup without a callback.
			// Example: starting id "7" at index 1 with the wheel left at 1 just dismisses.
			currentItem = mListView.getCurrentItem();
			if (currentData.equals(mListBean.getList().get(currentItem).getTypeId())) {
				dismiss();
				return;
			}
			// Otherwise the listener gets the index and the item at that index, and the popup is
			// then closed.
			ActorJobItemBean mCurrentData = mListBean.getList().get(currentItem);

			if (mListener != null)
				mListener.OnJobTypeChoose(currentItem, mCurrentData);
			dismiss();
			break;
		case R.id.pop_btn_cancel:
			dismiss();
			break;

		}

	}

	private class ListAdapter extends AbstractWheelTextAdapter {

		protected ListAdapter(Context context) {
			// Items inflate pop_string_list_item. The text view id passed here is 0, and pop_text
			// is then set as the view that receives each item's text.
			super(context, R.layout.pop_string_list_item, 0);

			setItemTextResource(R.id.pop_text);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			
			
			return view;
		}

		@Override
		public int getItemsCount() {
			return mListBean.getList().size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Each wheel row shows the type name of the list entry at the same index.
			return mListBean.getList().get(index).getTypeName();
		}

	}

}
