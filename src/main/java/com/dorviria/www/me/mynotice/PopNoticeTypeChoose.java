/*
 * Offers a full-screen popup with a wheel of category type names and OK and Cancel buttons. The
 * constructor builds the whole view and window setup, replaces a null list with an empty one, and
 * preselects a position only when it is in range. showAtLocation plays entry animations after the
 * window is shown. OK reports the wheel's current position and its bean to the listener, then
 * dismisses the popup.
 */
package com.dorviria.www.me.mynotice;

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
import com.dorviria.www.bean.NoticeTypeItemBean;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Popup that lets the user pick one notice category (by name) from a wheel; OK hands the position
 * and the category to the listener.
 */
public class PopNoticeTypeChoose extends PopupWindow implements View.OnClickListener {

	Context mContext;
	OnNoticeTypeListener mListener;
	View view;
	WheelView mListView;
	ArrayList<NoticeTypeItemBean> mListBean;
	ListAdapter mAdapter;

	public interface OnNoticeTypeListener {
		/**
		 * 选择之后的回调
		 * 
		 * @param position
		 *            选中的位置
		 * @param bean
		 *            选中的通告分类
		 */
		public void onSelected(int position, NoticeTypeItemBean bean);
	}

	/**
	 * @param selectedPosition 当前选中的位置，-1表示还没有选过（滚轮停在第一项）
	 */
	public PopNoticeTypeChoose(Context context, int selectedPosition,
			ArrayList<NoticeTypeItemBean> list, OnNoticeTypeListener listener) {
		super(context);
		this.mContext = context;
		this.mListener = listener;
		// With a null list, getItemsCount returns 0 and the range check on OK never passes, so the
		// listener is not called.
		this.mListBean = list != null ? list : new ArrayList<NoticeTypeItemBean>();
		this.view = LayoutInflater.from(mContext).inflate(R.layout.pop_string_choose, null);

		view.findViewById(R.id.pop_btn_ok).setOnClickListener(this);
		view.findViewById(R.id.pop_btn_cancel).setOnClickListener(this);

		mListView = (WheelView) view.findViewById(R.id.pop_wheelview);
		mAdapter = new ListAdapter(mContext);
		mListView.setViewAdapter(mAdapter);
		// Out-of-range values, such as -1 or 5 for a three-item list, leave the wheel on its
		// default item.
		if (selectedPosition >= 0 && selectedPosition < mListBean.size()) {
			mListView.setCurrentItem(selectedPosition);
		}

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(view);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A transparent background together with outside touch and focus lets the popup receive
		// outside touches. The interceptor below turns those touches into a dismiss.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.update();
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside closes the popup; returning false lets the touch go on.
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
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// 背景淡入，选择面板从底部滑入
		YoYo.with(Techniques.FadeIn).duration(700).playOn(view.findViewById(R.id.pop_view));
		YoYo.with(Techniques.SlideInUp).duration(700).playOn(view.findViewById(R.id.pop_main_view));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_btn_ok:
			int position = mListView.getCurrentItem();
			// The range check also covers an empty list, where the wheel's position cannot index
			// mListBean.
			if (mListener != null && position >= 0 && position < mListBean.size()) {
				mListener.onSelected(position, mListBean.get(position));
			}
			dismiss();
			break;
		case R.id.pop_btn_cancel:
			dismiss();
			break;
		}
	}

	private class ListAdapter extends AbstractWheelTextAdapter {

		protected ListAdapter(Context context) {
			super(context, R.layout.pop_string_list_item, NO_RESOURCE);
			setItemTextResource(R.id.pop_text);
		}

		@Override
		public int getItemsCount() {
			return mListBean.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Text is read from mListBean at draw time, so the wheel shows whatever the list holds
			// when its items are drawn.
			return mListBean.get(index).getTypeName();
		}
	}
}
