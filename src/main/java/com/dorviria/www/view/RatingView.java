/*
 * Draws a horizontal row of count star drawables, the first rate of them selected, and lets
 * touches set rate. The constructor reads sizes and drawables from XML with density-based
 * fallbacks, then clamps count and rate. onMeasure sizes the row from those fields and onDraw
 * paints it centred vertically. onTouchEvent maps the touch x to a star number and redraws only
 * when that number changes.
 */
package com.dorviria.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorviria.www.R;

/**
 * Row of rating stars. Shows "rate" selected items out of "count" (attributes count, rate,
 * itemWidth, itemHeight, space, selectDrawable, unselectDrawable). While enabled, touching or
 * dragging over the row sets the rate to the touched item (1 to count); setEnabled(false) makes it
 * display-only.
 */
public class RatingView extends View {

	private int mCount = 5;
	private int mRate = 0;
	private int mItemWidth;
	private int mItemHeight;
	private int mSpace;
	private Drawable mSelectDrawable;
	private Drawable mUnselectDrawable;

	public RatingView(Context context) {
		this(context, null);
	}

	public RatingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		// Fallback sizes are truncated to whole pixels: at density 1.5 an item is 30 px and the
		// space 7 px, with 7.5 cut down.
		int defaultSize = (int) (20 * density);
		int defaultSpace = (int) (5 * density);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingView, defStyle, 0);
			mCount = a.getInt(R.styleable.RatingView_count, 5);
			mRate = a.getInt(R.styleable.RatingView_rate, 0);
			mItemWidth = a.getDimensionPixelSize(R.styleable.RatingView_itemWidth, defaultSize);
			mItemHeight = a.getDimensionPixelSize(R.styleable.RatingView_itemHeight, defaultSize);
			mSpace = a.getDimensionPixelSize(R.styleable.RatingView_space, defaultSpace);
			mSelectDrawable = a.getDrawable(R.styleable.RatingView_selectDrawable);
			mUnselectDrawable = a.getDrawable(R.styleable.RatingView_unselectDrawable);
			a.recycle();
		} else {
			mItemWidth = defaultSize;
			mItemHeight = defaultSize;
			mSpace = defaultSpace;
		}
		if (mSelectDrawable == null) {
			mSelectDrawable = context.getResources().getDrawable(R.drawable.ic_ratingbar_selected);
		}
		if (mUnselectDrawable == null) {
			mUnselectDrawable = context.getResources().getDrawable(R.drawable.ic_ratingbar_normal);
		}
		// A negative count becomes 0 and rate is kept within 0..count, so onDraw never sees more
		// selected stars than stars.
		mCount = Math.max(mCount, 0);
		mRate = Math.max(0, Math.min(mRate, mCount));
	}

	/**
	 * 获取当前评分（0到count）
	 */
	public int getRate() {
		return mRate;
	}

	/**
	 * 设置评分，超出范围时取最近的有效值
	 */
	public void setRate(int rate) {
		mRate = Math.max(0, Math.min(rate, mCount));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spaces sit only between stars: 5 stars of 40 px with 10 px spacing and no padding
		// measure 5*40 + 4*10 = 240 px, and 0 stars add no space.
		int width = getPaddingLeft() + getPaddingRight() + mCount * mItemWidth
				+ Math.max(mCount - 1, 0) * mSpace;
		int height = getPaddingTop() + getPaddingBottom() + mItemHeight;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Centres the stars in the height left inside the padding, so a view taller than
		// itemHeight draws them in the middle.
		int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mItemHeight) / 2;
		int left = getPaddingLeft();
		for (int i = 0; i < mCount; i++) {
			Drawable d = i < mRate ? mSelectDrawable : mUnselectDrawable;
			if (d != null) {
				d.setBounds(left, top, left + mItemWidth, top + mItemHeight);
				d.draw(canvas);
			}
			left += mItemWidth + mSpace;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Each item owns its width plus the space after it; touching item n (from 1) rates n.
			getParent().requestDisallowInterceptTouchEvent(true);
			int step = mItemWidth + mSpace;
			int x = (int) event.getX() - getPaddingLeft();
			// Integer division turns x into a star number: with step 50, x from 0 to 49 gives 1
			// and x = 120 gives 3, while a zero step rates 0.
			int rate = step > 0 ? x / step + 1 : 0;
			// Division rounds toward zero, so x = -10 would give -10/50 + 1 = 1; this makes
			// touches left of the padding rate 0.
			if (x < 0) {
				rate = 0;
			}
			rate = Math.max(0, Math.min(rate, mCount));
			if (rate != mRate) {
				mRate = rate;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lets the parent intercept again once the finger lifts; the request made on down and
			// move kept the parent from taking the drag.
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		}
		return true;
	}
}
