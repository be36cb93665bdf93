/*
 * Shows share targets as a full-width popup whose six buttons all route to onClick. Five of them
 * forward to the matching OnShareClickListener method when a listener is set, and every handled
 * button then dismisses the popup. Its window setup matches the profile popup: a transparent
 * background, focus, and dismissal on a touch outside.
 */
package com.netease.nim.live.entertainment.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorviria.www.R;

public class PopShareLayout extends PopupWindow implements View.OnClickListener {
	View view;
	Context mContext;
	public OnShareClickListener mListener;
	
	/**
	 * 创建POPUPWINDOW
	 */
	public PopShareLayout(Activity context, OnShareClickListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
		view = LayoutInflater.from(mContext).inflate(R.layout.pop_live_share_layout, null);
		view.findViewById(R.id.pop_shareLayout_wechatBtn).setOnClickListener(this);
		view.findViewById(R.id.pop_shareLayout_wechatZoneBtn).setOnClickListener(this);
		view.findViewById(R.id.pop_shareLayout_QQBtn).setOnClickListener(this);
		view.findViewById(R.id.pop_shareLayout_QQZoneBtn).setOnClickListener(this);
		view.findViewById(R.id.pop_shareLayout_sinaBlogBtn).setOnClickListener(this);
		view.findViewById(R.id.pop_shareLayout_cancelBtn).setOnClickListener(this);
		
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setContentView(view);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Alpha is zero in 0x000000, so the background is transparent.
		ColorDrawable cd = new ColorDrawable(0x000000);
		this.setBackgroundDrawable(cd);
		this.update();
		this.setTouchable(true);
		this.setOutsideTouchable(false);
		this.setFocusable(true);
		// A touch outside drops focus and dismisses the popup, while other touches restore focus.
		// Returning false leaves normal event handling in place.
		this.setTouchInterceptor(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
					PopShareLayout.this.setFocusable(false);
					PopShareLayout.this.update();
					PopShareLayout.this.dismiss();
	           }else{
	        	   PopShareLayout.this.setFocusable(true);
	        	   PopShareLayout.this.update();
	           }
				return false;
			}
		});
	}
	/**
	 * 获取弹出框控件<br>
	 * 目的：用于获取弹出框控件后可以添加各种事件监听事件
	 */
	@Override
	public View getContentView() {
		return super.getContentView();
	}
	@Override
	public void onClick(View v) {
		// The label switched only names this switch for each break, so every break simply leaves
		// the switch, as a plain break would.
		switched:switch (v.getId()) {
		case R.id.pop_shareLayout_wechatBtn:
			if (mListener != null) {
				mListener.onWeChatClicked();
			}
			dismiss();
			break switched;
		case R.id.pop_shareLayout_wechatZoneBtn:
			if (mListener != null) {
				mListener.onWeChatZoneClicked();
			}
			dismiss();
			break switched;
		case R.id.pop_shareLayout_QQBtn:
			if (mListener != null) {
				mListener.onQQClicked();
			}
			dismiss();
			break switched;
		case R.id.pop_shareLayout_QQZoneBtn:
			if (mListener != null) {
				mListener.onQQZoneClicked();
			}
			dismiss();
			break switched;
		case R.id.pop_shareLayout_sinaBlogBtn:
			if (mListener != null) {
				mListener.onSinaBlogClicked();
			}
			dismiss();
			break switched;
		// Cancel has no listener callback, so it only dismisses the popup.
		case R.id.pop_shareLayout_cancelBtn:
			dismiss();
			break switched;
		default:
			break;
		}
	}
}
