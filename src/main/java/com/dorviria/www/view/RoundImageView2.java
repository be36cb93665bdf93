package com.dorviria.www.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (radius 5dp), used for avatars and photos in lists. Whatever the
 * ImageView draws (any scaleType, placeholders, loaded bitmaps) is clipped to the rounded
 * rectangle inside the padding.
 */
public class RoundImageView2 extends ImageView {

	/** 圆角半径，单位dp */
	private static final float RADIUS_DP = 5f;

	private final float mRadius;
	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public RoundImageView2(Context context) {
		this(context, null);
	}

	public RoundImageView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 5dp, e.g. 15 px at density 3.
		mRadius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Nothing to draw at zero size, and the layer below would be empty.
		if (w == 0 || h == 0) {
			return;
		}
		mRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
		// Own layer so the mask cuts only what the ImageView drew, not the background behind it.
		int save = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		// DST_IN keeps what was drawn only inside the rounded rectangle.
		canvas.drawRoundRect(mRect, mRadius, mRadius, mMaskPaint);
		canvas.restoreToCount(save);
	}
}
