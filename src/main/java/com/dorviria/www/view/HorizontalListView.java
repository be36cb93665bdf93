package com.dorviria.www.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * List that lays out its adapter's items side by side from left to right and scrolls horizontally
 * (drag and fling). Only the items in view exist as child views; views scrolled out are handed back
 * to the adapter as convertView. A tap on an item calls the OnItemClickListener with the adapter
 * position. Items get their own width (layout_width in px, or wrap) and the list's height.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;

	/** Content x shown at the left edge of the view. */
	private int mScrollX;
	/** Largest mScrollX; unknown (MAX_VALUE) until the last item has been laid out. */
	private int mMaxScrollX = Integer.MAX_VALUE;
	/** Adapter position of the first child. */
	private int mFirstPosition;
	/** Content x of the first child's left edge. */
	private int mFirstLeft;

	private boolean mDataChanged;
	/**
	 * Height spec the items are measured against. When the list wraps its content, this becomes
	 * the EXACTLY height found in onMeasure.
	 */
	private int mHeightMeasureSpec;

	/**
	 * One queue per adapter view type, indexed by getItemViewType. A view whose type falls outside
	 * the queues is not kept.
	 */
	private final ArrayList<LinkedList<View>> mRecycler = new ArrayList<LinkedList<View>>();
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mDragging;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// onChanged keeps the scroll position; onInvalidated returns to the start.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			mScrollX = 0;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mGesture = new GestureDetector(context, new GestureListener());
		setWillNotDraw(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Views from the old adapter are not handed to the new one; the queues are rebuilt for its
		// type count, at least one.
		mRecycler.clear();
		int types = mAdapter == null ? 1 : Math.max(mAdapter.getViewTypeCount(), 1);
		for (int i = 0; i < types; i++) {
			mRecycler.add(new LinkedList<View>());
		}
		// Children are removed without starting a layout pass; the layout is requested once at the
		// end.
		removeAllViewsInLayout();
		mScroller.forceFinished(true);
		mScrollX = 0;
		mMaxScrollX = Integer.MAX_VALUE;
		mFirstPosition = 0;
		mFirstLeft = 0;
		mDataChanged = false;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls so that the item at position starts at the left edge (as far as the content allows).
	 */
	@Override
	public void setSelection(int position) {
		if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
			return;
		}
		int x = 0;
		// Every item before position is measured, so the cost grows with position. Scrolling past
		// the end is clamped later, in layoutItems.
		for (int i = 0; i < position; i++) {
			View v = obtainView(i);
			x += v.getMeasuredWidth();
			recycle(i, v);
		}
		mScroller.forceFinished(true);
		mScrollX = x;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mHeightMeasureSpec = heightMeasureSpec;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Only the first item decides a wrapped height; taller items later on are cut to it.
		if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			// Wrap content: as tall as the first item.
			mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			View first = obtainView(0);
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			recycle(0, first);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
			mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every child goes back to the pool before the rebuild, because widths or the data may
		// differ.
		if (mDataChanged || changed) {
			// Rebuild from the current scroll position; widths may have changed.
			for (int i = getChildCount() - 1; i >= 0; i--) {
				recycle(mFirstPosition + i, getChildAt(i));
			}
			removeAllViewsInLayout();
			mMaxScrollX = Integer.MAX_VALUE;
			mDataChanged = false;
		}
		layoutItems();
	}

	private int contentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	/** Fills the view with the items in view at mScrollX and drops the ones out of view. */
	private void layoutItems() {
		if (mAdapter == null || getWidth() == 0) {
			return;
		}
		int count = mAdapter.getCount();
		if (count == 0) {
			removeAllViewsInLayout();
			mScrollX = 0;
			invalidate();
			return;
		}
		if (mScrollX < 0) {
			mScrollX = 0;
		}
		if (mScrollX > mMaxScrollX) {
			mScrollX = mMaxScrollX;
		}
		int width = contentWidth();

		// Drop children that scrolled out on the left.
		while (getChildCount() > 0) {
			View first = getChildAt(0);
			// A child is dropped only when its right edge is at or left of mScrollX.
			if (mFirstLeft + first.getMeasuredWidth() > mScrollX) {
				break;
			}
			mFirstLeft += first.getMeasuredWidth();
			recycle(mFirstPosition, first);
			removeViewInLayout(first);
			mFirstPosition++;
		}
		// Drop children that scrolled out on the right.
		while (getChildCount() > 0) {
			// The last child is dropped when its left edge is at or past the view's right edge.
			if (lastChildLeft() < mScrollX + width) {
				break;
			}
			View last = getChildAt(getChildCount() - 1);
			recycle(mFirstPosition + getChildCount() - 1, last);
			removeViewInLayout(last);
		}

		if (getChildCount() == 0) {
			// Walk from the last known first item (or from the start) to the one under the left
			// edge; the loop below adds any that are missing on the left.
			if (mFirstPosition < 0 || mFirstPosition >= count) {
				mFirstPosition = 0;
				mFirstLeft = 0;
			}
			while (true) {
				View v = obtainView(mFirstPosition);
				int w = v.getMeasuredWidth();
				// The walk stops at the last item even if it lies left of mScrollX, so at least
				// one child always exists after this.
				if (mFirstLeft + w <= mScrollX && mFirstPosition < count - 1) {
					recycle(mFirstPosition, v);
					mFirstLeft += w;
					mFirstPosition++;
				} else {
					addViewInLayout(v, 0, v.getLayoutParams(), true);
					break;
				}
			}
		}

		// Add items on the left while there is room.
		while (mFirstLeft > mScrollX && mFirstPosition > 0) {
			View v = obtainView(mFirstPosition - 1);
			addViewInLayout(v, 0, v.getLayoutParams(), true);
			mFirstPosition--;
			mFirstLeft -= v.getMeasuredWidth();
		}
		if (mFirstPosition == 0 && mFirstLeft != 0) {
			// Only happens if item widths changed; re-anchor the first item at 0.
			mScrollX -= mFirstLeft;
			mFirstLeft = 0;
		}

		// Add items on the right while there is room.
		int right = lastChildLeft() + getChildAt(getChildCount() - 1).getMeasuredWidth();
		int lastPosition = mFirstPosition + getChildCount() - 1;
		while (right < mScrollX + width && lastPosition < count - 1) {
			lastPosition++;
			View v = obtainView(lastPosition);
			addViewInLayout(v, -1, v.getLayoutParams(), true);
			right += v.getMeasuredWidth();
		}
		if (lastPosition == count - 1) {
			// For example, with 900 px of items and a 300 px content width the maximum is 600;
			// items narrower than the view give 0.
			mMaxScrollX = Math.max(right - width, 0);
			if (mScrollX > mMaxScrollX) {
				// Scrolled past the end: pull back and lay out again.
				mScrollX = mMaxScrollX;
				mScroller.forceFinished(true);
				// The next pass reaches the same last item and computes the same maximum, so it
				// does not recurse again.
				layoutItems();
				return;
			}
		} else {
			mMaxScrollX = Integer.MAX_VALUE;
		}

		// Position the children.
		int x = getPaddingLeft() + mFirstLeft - mScrollX;
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, top, x + w, top + child.getMeasuredHeight());
			x += w;
		}
		invalidate();
	}

	private int lastChildLeft() {
		int left = mFirstLeft;
		for (int i = 0; i < getChildCount() - 1; i++) {
			left += getChildAt(i).getMeasuredWidth();
		}
		return left;
	}

	private View obtainView(int position) {
		int type = viewType(position);
		// Reuses a pooled view of the same type, if there is one.
		View convert = type >= 0 && type < mRecycler.size() ? mRecycler.get(type).poll() : null;
		View v = mAdapter.getView(position, convert, this);
		LayoutParams lp = v.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			v.setLayoutParams(lp);
		}
		// Only a positive px width is exact; wrap, match_parent and 0 are all measured without a
		// bound.
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = getChildMeasureSpec(mHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
		v.measure(widthSpec, heightSpec);
		return v;
	}

	private void recycle(int position, View v) {
		int type = viewType(position);
		if (type >= 0 && type < mRecycler.size()) {
			mRecycler.get(type).offer(v);
		}
	}

	private int viewType(int position) {
		// Out-of-range positions get -1, so their views are neither reused nor pooled.
		if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
			return -1;
		}
		return mAdapter.getItemViewType(position);
	}

	private void scrollToX(int x) {
		// Not clamped here; layoutItems clamps mScrollX.
		mScrollX = x;
		layoutItems();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Scrolling is tracked in mScrollX and applied by laying children out again; the
			// View's own scroll offset is not used.
			scrollToX(mScroller.getCurrX());
			if (!mScroller.isFinished()) {
				postInvalidate();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children that take clicks keep their taps (the detector never sees the UP here, so it
		// reports no tap of its own); a horizontal drag is taken over by the list.
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			mGesture.onTouchEvent(ev);
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// A DOWN during a fling is taken at once, so the touch that stops the list does not
			// also click an item.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// A drag starts only once the horizontal movement passes the touch slop and exceeds
			// the vertical movement.
			if (dx > mTouchSlop && dx > dy) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		if (mDragging && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = mGesture.onTouchEvent(ev);
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mDragging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		// Claiming DOWN keeps the rest of the gesture coming here when no child took it.
		return handled || action == MotionEvent.ACTION_DOWN;
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (Math.abs(distanceX) >= Math.abs(distanceY) && getParent() != null) {
				// Keep an enclosing vertical list from stealing a sideways drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			scrollToX(mScrollX + (int) distanceX);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// While the end is still unknown, the fling gets a large bound instead; layoutItems
			// stops the scroller once the last item shows.
			int max = mMaxScrollX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : mMaxScrollX;
			// The velocity is negated because a rightward fling moves toward lower scroll values.
			mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, max, 0, 0);
			postInvalidate();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Rect rect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains((int) e.getX(), (int) e.getY())) {
					int position = mFirstPosition + i;
					playSoundEffect(android.view.SoundEffectConstants.CLICK);
					// The adapter position is the first child's position plus the child's index.
					performItemClick(child, position, mAdapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Same defaults obtainView gives a view without params: wrap the width, match the height.
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}
}
