/*
 * A ScrollView that stops intercepting a drag once its summed horizontal travel exceeds its
 * vertical travel, leaving the gesture to a child such as a pager.
 */
package com.dorviria.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ViewPagerScrollView extends ScrollView{

	public ViewPagerScrollView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	private float mMotionX;
	private float mMotionY;
	private float mDistanceY;
	private float mDistanceX;
	// Does not intercept mostly horizontal drags so a child pager can handle them
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.mDistanceY=0;
				this.mDistanceX=0;
				this.mMotionX = (float) ev.getX();
				this.mMotionY = (float) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Sums absolute per-event steps, e.g. moves of (+6,+2) then (-4,+3) give X 10 and
				// Y 5, so back-and-forth movement still counts.
				this.mDistanceX+=Math.abs((float) ev.getX()-mMotionX);
				this.mDistanceY+=Math.abs((float) ev.getY()-mMotionY);
				this.mMotionX = (float) ev.getX();
				this.mMotionY = (float) ev.getY();
				if(mDistanceX>mDistanceY){
					return false;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
