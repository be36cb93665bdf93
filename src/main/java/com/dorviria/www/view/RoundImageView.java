/*
 * Draws the ImageView's picture cut to a circle centred in the padded area, with up to two
 * coloured rings around it. The constructor resolves each ring's thickness and colour, falling
 * back to the shared border attributes. onDraw shrinks the picture circle by the thickness of each
 * coloured ring and draws the rings on top afterwards.
 */
package com.dorviria.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorviria.www.R;

/**
 * Round ImageView with up to two rings: an outer ring (border_outside_color,
 * border_outside_thickness) and inside it an inner ring (border_inside_color,
 * border_inside_thickness). border_thickness is the default thickness of both rings and
 * border_color the default colour of both. The picture is clipped to the circle inside the rings;
 * without an explicit scaleType it is centre-cropped.
 */
public class RoundImageView extends ImageView {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private int mInsideThickness = 0;
	private int mOutsideThickness = 0;
	private int mInsideColor = Color.TRANSPARENT;
	private int mOutsideColor = Color.TRANSPARENT;

	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview, defStyle, 0);
			int thickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
			int color = a.getColor(R.styleable.roundedimageview_border_color, Color.TRANSPARENT);
			// Each ring's own attribute wins; when it is absent the ring takes border_thickness,
			// which itself defaults to 0.
			mInsideThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_inside_thickness, thickness);
			mOutsideThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_outside_thickness, thickness);
			mInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, color);
			mOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, color);
			a.recycle();
			// CENTER_CROP is forced only when the XML has no android scaleType attribute, so a
			// scaleType set in a layout stays.
			if (attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
				setScaleType(ScaleType.CENTER_CROP);
			}
		} else {
			setScaleType(ScaleType.CENTER_CROP);
		}
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mRingPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		float cx = (getPaddingLeft() + w - getPaddingRight()) / 2f;
		float cy = (getPaddingTop() + h - getPaddingBottom()) / 2f;
		// The radius including the rings is half the smaller padded side, so a 100 x 60 view
		// without padding gets 30.
		float outer = Math.min(w - getPaddingLeft() - getPaddingRight(),
				h - getPaddingTop() - getPaddingBottom()) / 2f;
		if (outer <= 0) {
			return;
		}
		// Only rings that have a colour take up room.
		int outside = mOutsideColor != Color.TRANSPARENT ? mOutsideThickness : 0;
		int inside = mInsideColor != Color.TRANSPARENT ? mInsideThickness : 0;
		// Example: outer 50 with a coloured 4 px outer ring and a coloured 2 px inner ring leaves
		// a 44 px picture; a transparent inner ring would leave 46.
		float picture = Math.max(outer - outside - inside, 0);

		// The picture and mask go into their own layer; the rings are drawn after restoreToCount,
		// outside that layer, so the mask never cuts them.
		int save = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		canvas.drawCircle(cx, cy, picture, mMaskPaint);
		canvas.restoreToCount(save);

		if (outside > 0) {
			mRingPaint.setColor(mOutsideColor);
			mRingPaint.setStrokeWidth(outside);
			// Strokes are centred on the radius, so half the width is taken off: with outer 50 and
			// a 4 px ring it is drawn at 48 and covers 46 to 50.
			canvas.drawCircle(cx, cy, outer - outside / 2f, mRingPaint);
		}
		if (inside > 0) {
			mRingPaint.setColor(mInsideColor);
			mRingPaint.setStrokeWidth(inside);
			// At 50 - 4 - 1 = 45 with width 2, the inner ring covers 44 to 46, meeting both the
			// outer ring and the picture edge.
			canvas.drawCircle(cx, cy, outer - outside - inside / 2f, mRingPaint);
		}
	}
}
