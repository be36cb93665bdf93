package com.dorviria.www.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorviria.www.bean.DynamicsItemBean;

/**
 * Scratch-off cover laid over a private ("curious") photo. onLineTO builds an opaque cover of the
 * given size; once the post in {@link #bean} is paid (pay "1") a finger wipes the cover away along
 * its path. Until then every touch is swallowed and the cover stays, so the photo underneath can't
 * be reached either.
 */
public class EraseView extends View {

	/** 当前查看的动态，pay为"1"时才可以擦除 */
	public static DynamicsItemBean bean;

	private static final int COVER_COLOR = Color.rgb(0xC8, 0xC8, 0xC8);

	private Bitmap mCover;
	private Canvas mCoverCanvas;
	private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Path mPath = new Path();
	private final Rect mDst = new Rect();
	private float mLastX, mLastY;

	public EraseView(Context context) {
		this(context, null);
	}

	public EraseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EraseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// CLEAR turns the pixels under the stroke transparent in the cover bitmap.
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		// The stroke is 40 dp wide; at density 3 that is 120 px.
		mErasePaint.setStrokeWidth(40 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * 生成宽width、高height的遮盖层（重新盖住整张图片）
	 */
	public void onLineTO(int width, int height) {
		// A non-positive size keeps the current cover.
		if (width <= 0 || height <= 0) {
			return;
		}
		if (mCover != null) {
			// The old bitmap is unusable after recycle; mCover and mCoverCanvas are replaced right
			// after.
			mCover.recycle();
		}
		mCover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCoverCanvas = new Canvas(mCover);
		mCoverCanvas.drawColor(COVER_COLOR);
		mPath.reset();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first size builds a cover. An existing cover keeps its size and is stretched to
		// the view in onDraw.
		if (mCover == null) {
			onLineTO(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCover != null) {
			mDst.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(mCover, null, mDst, mBitmapPaint);
		}
	}

	private boolean canErase() {
		// bean is static, so every EraseView checks the same post. Only the string "1" allows
		// erasing; null never does.
		return bean != null && "1".equals(bean.getPay());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Zero width or height is caught here, before the scale factors divide by them.
		if (mCover == null || !canErase() || getWidth() == 0 || getHeight() == 0) {
			// 未付费：遮盖层保持不动，触摸不向下传递
			return true;
		}
		// The cover may be larger or smaller than the view; touches are mapped onto it.
		float sx = mCover.getWidth() / (float) getWidth();
		float sy = mCover.getHeight() / (float) getHeight();
		// For example, a 600 px cover in a 300 px view gives sx 2, so a touch at x 100 erases at
		// 200.
		float x = event.getX() * sx;
		float y = event.getY() * sy;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a scrolling parent from taking the stroke; released on UP or CANCEL.
			getParent().requestDisallowInterceptTouchEvent(true);
			mPath.reset();
			mPath.moveTo(x, y);
			// A tap alone clears a dot.
			mPath.lineTo(x + 0.1f, y + 0.1f);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// The curve ends at midpoints and uses the last point as control, which smooths the
			// line between samples.
			mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPath.lineTo(x, y);
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		// The path restarts on every DOWN, and the whole stroke is redrawn on each event; clearing
		// a pixel twice changes nothing.
		mCoverCanvas.drawPath(mPath, mErasePaint);
		invalidate();
		return true;
	}
}
