/*
 * Full-screen popup with three numeric wheels for bust, waist and hip. The wheels are preset from
 * a "bust-waist-hip" string, and OK reports the chosen values to the listener. Each wheel lists
 * min..max, so a wheel index is the value minus that wheel's min. The constructor sets indices
 * that way, and onClick adds the min back. Cancel, or a touch outside the popup, dismisses it
 * without a callback. showAtLocation adds fade and slide animations to the shown content.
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

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorviria.www.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 对三围（胸围-腰围-臀围，单位cm）进行选择的popupview
 */
public class PopThreeChoose extends PopupWindow implements View.OnClickListener {

	/**
	 * Ranges are inclusive, e.g. bust gives 71 items, 60..130. Each default must lie in its range,
	 * because initWheel turns it into index default - min.
	 */
	private static final int BUST_MIN = 60, BUST_MAX = 130, BUST_DEFAULT = 84;
	private static final int WAIST_MIN = 40, WAIST_MAX = 110, WAIST_DEFAULT = 60;
	private static final int HIP_MIN = 60, HIP_MAX = 130, HIP_DEFAULT = 88;

	Context mContext;

	View view;

	WheelView mBustView, mWaistView, mHipView;

	OnThreeChooseListener mListener;

	/**
	 * @param threeM 当前三围，格式"胸围-腰围-臀围"，如"84-60-88"；为空或格式不对时用默认值
	 */
	public PopThreeChoose(Context context, String threeM, OnThreeChooseListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
		view = LayoutInflater.from(mContext).inflate(R.layout.pop_three_choose, null);
		view.findViewById(R.id.pop_btn_ok).setOnClickListener(this);
		view.findViewById(R.id.pop_btn_cancel).setOnClickListener(this);
		mBustView = (WheelView) view.findViewById(R.id.pop_wheelview_bust);
		mWaistView = (WheelView) view.findViewById(R.id.pop_wheelview_waist);
		mHipView = (WheelView) view.findViewById(R.id.pop_wheelview_hip);

		int bust = BUST_DEFAULT, waist = WAIST_DEFAULT, hip = HIP_DEFAULT;
		// "84-60-88" presets the wheels; each part is used only when it lies in its wheel's range.
		if (threeM != null) {
			String[] parts = threeM.trim().split("-");
			// Anything other than exactly three parts, e.g. "84-60", keeps all three defaults.
			if (parts.length == 3) {
				bust = parse(parts[0], BUST_MIN, BUST_MAX, BUST_DEFAULT);
				waist = parse(parts[1], WAIST_MIN, WAIST_MAX, WAIST_DEFAULT);
				hip = parse(parts[2], HIP_MIN, HIP_MAX, HIP_DEFAULT);
			}
		}
		initWheel(mBustView, BUST_MIN, BUST_MAX, bust);
		initWheel(mWaistView, WAIST_MIN, WAIST_MAX, waist);
		initWheel(mHipView, HIP_MIN, HIP_MAX, hip);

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
		this.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside dismisses the popup. Returning false leaves the touch to the
				// popup's normal handling.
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

	private void initWheel(WheelView wheel, int min, int max, int current) {
		// Labels come from the format, e.g. value 84 shows as "84cm".
		NumericWheelAdapter adapter = new NumericWheelAdapter(mContext, min, max, "%dcm");
		adapter.setItemResource(R.layout.pop_string_list_item);
		adapter.setItemTextResource(R.id.pop_text);
		wheel.setViewAdapter(adapter);
		// Bust 84 becomes index 84 - 60 = 24.
		wheel.setCurrentItem(current - min);
	}

	private static int parse(String s, int min, int max, int def) {
		try {
			int value = Integer.parseInt(s.trim());
			// An out-of-range or non-numeric part falls back to the default, e.g. "150" for bust
			// gives 84, so the index set later stays inside the wheel.
			return value >= min && value <= max ? value : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// 背景淡入，选择面板从底部滑入
		YoYo.with(Techniques.FadeIn).duration(700L).playOn(view.findViewById(R.id.pop_view));
		// Both animations run for 700 ms. They start after super.showAtLocation, so the views are
		// already on screen.
		YoYo.with(Techniques.SlideInUp).duration(700L).playOn(view.findViewById(R.id.pop_main_view));
	}

	public interface OnThreeChooseListener {
		/**
		 * 选择之后的回调
		 * 
		 * @param bust
		 *            胸围
		 * @param waist
		 *            腰围
		 * @param hip
		 *            臀围
		 */
		public void OnThreeChooseListener(int bust, int waist, int hip);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_btn_ok:
			// Values are rebuilt from the wheel indices, e.g. index 24 on the bust wheel is 84.
			if (mListener != null) {
				mListener.OnThreeChooseListener(mBustView.getCurrentItem() + BUST_MIN,
						mWaistView.getCurrentItem() + WAIST_MIN, mHipView.getCurrentItem() + HIP_MIN);
			}
			dismiss();
			break;
		case R.id.pop_btn_cancel:
			dismiss();
			break;
		}
	}
}
