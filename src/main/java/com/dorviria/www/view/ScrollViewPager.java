/*
 * A ViewPager that moves forward one page every five seconds by posting a delayed message to a
 * Handler that calls back into itself. Each touch down or move cancels the pending message and any
 * other touch action reposts it, so paging pauses while the user drags. setAdapter starts the
 * timer, and each handled message schedules the next.
 */
package com.dorviria.www.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager implements Handler.Callback{
	
	private Handler mHandler=new Handler(this);
	/**
	 * Message code shared by every post and removal, so removeMessages cancels only this timer's
	 * ticks.
	 */
	private int what=1;
	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		resetTimer();
	}
	// Restarts the auto-scroll timer when there is more than one page
	private void resetTimer(){
		mHandler.removeMessages(what);
		if(getAdapter()!=null&&getAdapter().getCount()>1){  
			mHandler.sendEmptyMessageDelayed(what, 5000);
		}
	};
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Both intercept and touch paths cancel, because a drag may reach either one depending
			// on whether a child took it.
			mHandler.removeMessages(what);
			break;
		default:
			resetTimer();
			break;
		}
		return super.onInterceptTouchEvent(ev);
	};
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mHandler.removeMessages(what);
			break;
		default:
			resetTimer();
		break;
		}
		return super.onTouchEvent(event);
	}
	protected void onDetachedFromWindow() {
		// Cancels the pending tick so no paging runs after the view leaves the window.
		mHandler.removeMessages(what);
		super.onDetachedFromWindow();
	}
	
	// Advances to the next page, wrapping back to the first after the last
	public boolean handleMessage(Message msg) {
		// On the last page, e.g. index 4 of 5, jumps to 0 without animation; otherwise it animates
		// one page forward.
		if(getCurrentItem()==getAdapter().getCount()-1){
			setCurrentItem(0,false);
		}else{
			setCurrentItem(getCurrentItem()+1, true);
		}
		mHandler.sendEmptyMessageDelayed(what, 5000);
		return true;
	}
}
