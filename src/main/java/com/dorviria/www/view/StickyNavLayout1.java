package com.dorviria.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout of the actor page: a header (first child), a tab bar (the children in between)
 * and the pager (last child, id_stickynavlayout_viewpager). The pager gets the whole height minus
 * the tab bar, so the header can be pushed up out of view until the tab bar sticks at the top.
 * <p>
 * Dragging up first collapses the header, then the page content scrolls; dragging down first
 * scrolls the page content back to its top, then opens the header. While sliding, the listener gets
 * 0 (header fully shown) to 255 (header gone) for the title bar's alpha. Every touch is also handed
 * to the gesture detector set with setGestureDetector.
 */
public class StickyNavLayout1 extends LinearLayout {

	public interface OnTouchEventMoveListenre {
		/**
		 * @param alpha 0（头部完全显示）到255（头部完全收起）
		 */
		void onSlide(int alpha);
	}

	private OnTouchEventMoveListenre mListener;
	private GestureDetector mGestureDetector;

	private int mTopViewHeight;
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;

	private float mDownX, mDownY, mLastY;
	private boolean mDragging;
	/**
	 * -1 so the first notifySlide always reports.
	 */
	private int mLastAlpha = -1;

	public StickyNavLayout1(Context context) {
		this(context, null);
	}

	public StickyNavLayout1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		mTouchSlop = config.getScaledTouchSlop();
		mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	public void setOnTouchEventMoveListenre(OnTouchEventMoveListenre listener) {
		mListener = listener;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		mGestureDetector = gestureDetector;
	}

	/**
	 * 头部内容（如签名）显示或隐藏后调用，重新计算头部高度
	 */
	public void setSignViewChanged() {
		// The new header height is only known after the layout pass, so it is read in a post;
		// scrollTo then clamps the current scroll to it and reports alpha again.
		requestLayout();
		post(new Runnable() {
			@Override
			public void run() {
				updateTopHeight();
				scrollTo(0, getScrollY());
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		// Without at least a header and a pager there is nothing to resize.
		if (count < 2) {
			return;
		}
		// The last child (the pager) is as tall as the view minus the tab bar between it and the
		// header, so once the header is scrolled away the tab bar and pager fill the view.
		int navHeight = 0;
		// Every child between the first and the last counts as the tab bar; GONE ones take no
		// room.
		for (int i = 1; i < count - 1; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				navHeight += child.getMeasuredHeight() + verticalMargins(child);
			}
		}
		View content = getChildAt(count - 1);
		// E.g. 1000 px tall, no padding, tab bar 100 gives the pager 900; never below 0.
		int height = Math.max(getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - navHeight
				- verticalMargins(content), 0);
		int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
				content.getLayoutParams().width);
		content.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	private static int verticalMargins(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp instanceof MarginLayoutParams) {
			return ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
		}
		return 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Reads the header height from the latest measure and pulls the scroll back if the header
		// shrank.
		updateTopHeight();
		if (getScrollY() > mTopViewHeight) {
			scrollTo(0, mTopViewHeight);
		}
	}

	private void updateTopHeight() {
		if (getChildCount() > 0) {
			View top = getChildAt(0);
			// Margins included; a GONE header gives 0, so the layout cannot scroll.
			mTopViewHeight = top.getVisibility() == GONE ? 0 : top.getMeasuredHeight() + verticalMargins(top);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll, drags and flings included, is kept within 0..header height here.
		if (y < 0) {
			y = 0;
		}
		if (y > mTopViewHeight) {
			y = mTopViewHeight;
		}
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
		notifySlide();
	}

	private void notifySlide() {
		// E.g. header 400 scrolled 200 gives 127; a header of 0 gives 0 and avoids dividing by
		// zero.
		int alpha = mTopViewHeight <= 0 ? 0 : (int) (255f * getScrollY() / mTopViewHeight);
		alpha = Math.max(0, Math.min(255, alpha));
		if (alpha != mLastAlpha) {
			mLastAlpha = alpha;
			if (mListener != null) {
				mListener.onSlide(alpha);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			// The detector sees every event, even those a child consumes.
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isHeaderHidden() {
		return getScrollY() >= mTopViewHeight;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = mDownY;
			mDragging = false;
			// A new touch stops a running fling.
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			float dx = ev.getX() - mDownX;
			// Only clearly vertical moves past the slop count, so horizontal swipes stay with the
			// pager.
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
				boolean up = dy < 0;
				// Take up-moves while the header shows; take down-moves only if something is
				// scrolled and no view under the finger can still scroll up. Adding getScrollY
				// turns y into content coordinates.
				if ((up && !isHeaderHidden())
						|| (!up && getScrollY() > 0 && !canScrollUp(this, ev.getX(), ev.getY() + getScrollY()))) {
					mDragging = true;
					mLastY = ev.getY();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
			}
			// Claiming the down keeps the rest of the gesture here when no child took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			float dy = y - mLastY;
			// Slop is measured from mDownY, set when onInterceptTouchEvent saw the down.
			if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// A finger going up (dy < 0) raises the scroll and hides the header.
				scrollTo(0, (int) (getScrollY() - dy));
				mLastY = y;
				if (dy < 0 && isHeaderHidden()) {
					// Header gone and the finger still goes up: hand the gesture to the page
					// content as a new touch so its list carries on scrolling.
					mDragging = false;
					MotionEvent down = MotionEvent.obtain(ev);
					down.setAction(MotionEvent.ACTION_DOWN);
					recycleVelocityTracker();
					// Calling super skips this class's dispatchTouchEvent, so the gesture detector
					// never sees the made-up down.
					super.dispatchTouchEvent(down);
					down.recycle();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Pixels per second, capped at the system maximum.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				int velocityY = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocityY) > mMinFlingVelocity) {
					// The velocity is negated because an upward fling raises the scroll; the fling
					// stays within 0..header height.
					mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mTopViewHeight);
					postInvalidate();
				}
			}
			mDragging = false;
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			recycleVelocityTracker();
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * Whether a view under (x, y) (in the coordinates of view's content) can still scroll its
	 * content down, i.e. is not at its top.
	 */
	private static boolean canScrollUp(View view, float x, float y) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Walks the children backwards so the one drawn on top is checked first.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() != VISIBLE) {
					continue;
				}
				if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
					if (child.canScrollVertically(-1)) {
						return true;
					}
					// Moves the point into the child's own content coordinates for the recursive
					// check.
					float cx = x - child.getLeft() + child.getScrollX();
					float cy = y - child.getTop() + child.getScrollY();
					if (canScrollUp(child, cx, cy)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
