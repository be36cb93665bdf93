package com.dorviria.www.home.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorviria.www.R;

/**
 * A–Z side index ("#" first, for names that do not start with a letter). Touching or sliding over
 * it reports each letter the finger reaches to the listener; while touched it shows the
 * sidebar_background and highlights the current letter.
 */
public class MyLetterListView extends View {

	/**
	 * 27 entries; index 0 is "#".
	 */
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener mListener;
	private int mChoose = -1;
	/** Background from the layout, put back when the finger leaves. */
	private final Drawable mNormalBackground;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Captured before any touch replaces the background.
		mNormalBackground = getBackground();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int width = getWidth();
		if (height <= 0) {
			return;
		}
		// Example: a height of 540 px gives 20 px per letter. The text size is then min(16 px,
		// 14sp).
		float itemHeight = height / (float) LETTERS.length;
		mPaint.setTextSize(Math.min(itemHeight * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
			// Shifts the baseline so each glyph is centred vertically in its slot.
			float baseline = centerY - (fm.ascent + fm.descent) / 2;
			canvas.drawText(LETTERS[i], width / 2f, baseline, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int index = height <= 0 ? -1
				: (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
		// A touch below the bottom is clamped to "Z".
		if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundResource(R.drawable.sidebar_background);
			// fall through: the touched letter counts at once
		case MotionEvent.ACTION_MOVE:
			// Reports only when the letter changes, not on every move.
			if (index >= 0 && index != mChoose) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(mNormalBackground);
			mChoose = -1;
			invalidate();
			break;
		}
		// Always consumes the touch so this view keeps receiving MOVE and UP.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
