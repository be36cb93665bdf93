package com.dorviria.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorviria.www.R;

/**
 * ImageView that shows its picture clipped to a circle, with an optional fill colour behind it and
 * an optional ring around it (attributes civ_border_width, civ_border_color, civ_border_overlay,
 * civ_fill_color; border_width_ / border_color_ are read as older names of the first two). Any
 * drawable or bitmap set through the normal ImageView API is clipped, so loaders can use it as a
 * plain ImageView. Without an explicit scaleType the picture is centre-cropped.
 */
public class CircleImageView extends ImageView {

	/**
	 * Only used to check whether the tag itself sets android:scaleType.
	 */
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private int mBorderWidth = 0;
	private int mBorderColor = Color.BLACK;
	private boolean mBorderOverlay = false;
	private int mFillColor = Color.TRANSPARENT;

	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mMaskPath = new Path();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
			// The older name is read first and serves as the default for the civ_ name, so
			// civ_border_width wins when both are set.
			mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width_, 0);
			mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, mBorderWidth);
			// Same precedence as the width: civ_border_color overrides border_color_.
			mBorderColor = a.getColor(R.styleable.CircleImageView_border_color_, Color.BLACK);
			mBorderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, mBorderColor);
			mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
			mFillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT);
			a.recycle();
			// Only a scaleType written on the tag counts. One that comes from a style is not seen,
			// and CENTER_CROP replaces it.
			if (attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
				setScaleType(ScaleType.CENTER_CROP);
			}
		} else {
			setScaleType(ScaleType.CENTER_CROP);
		}
		// DST_OUT erases the layer wherever the mask path paints.
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mFillPaint.setStyle(Paint.Style.FILL);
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
		float outer = Math.min(w - getPaddingLeft() - getPaddingRight(),
				h - getPaddingTop() - getPaddingBottom()) / 2f;
		// If padding leaves no room, nothing is drawn at all, not even the picture.
		if (outer <= 0) {
			return;
		}
		// The picture circle sits inside the ring unless the ring is drawn over it.
		float inner = mBorderOverlay ? outer : outer - mBorderWidth;

		// The offscreen layer limits DST_OUT to this view's own drawing; without it the mask would
		// also erase what the parent drew behind.
		int save = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
		// The fill goes under the picture, so it shows through transparent pixels, and the mask
		// clips it together with the picture.
		if (mFillColor != Color.TRANSPARENT) {
			mFillPaint.setColor(mFillColor);
			canvas.drawCircle(cx, cy, inner, mFillPaint);
		}
		super.onDraw(canvas);
		// DST_OUT over the area outside the circle keeps what was drawn only where the circle is.
		mMaskPath.reset();
		// Math.max guards a border wider than the radius, where inner is negative; the whole
		// picture is then masked away.
		mMaskPath.addCircle(cx, cy, Math.max(inner, 0), Path.Direction.CW);
		mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
		canvas.drawPath(mMaskPath, mMaskPaint);
		// The ring is drawn after the layer is restored, so the mask cannot cut it.
		canvas.restoreToCount(save);

		if (mBorderWidth > 0) {
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke is centred on its path. With outer 50 and width 4, the path sits at 48 and
			// the ring spans 46 to 50.
			canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
