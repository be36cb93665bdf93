// Stands in for the AndroidSwipeLayout library (sw.daimajia.swipe.SwipeLayout), which is not served
// by Maven Central under this package. A row of two children: the first is the bottom view (the
// menu), the last the surface. Dragging the surface sideways towards the drag edge, or open(),
// uncovers the bottom view; close() covers it again. A tap on the closed row is passed on as an
// item click of the list it sits in. Reads the layout attributes drag_edge and show_mode
// (styleable SwipeLayout).
package sw.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.dorviria.www.R;

public class SwipeLayout extends FrameLayout {

	/** How the bottom view appears: fixed under the surface, or pulled in beside it. */
	public static enum ShowMode {
		LayDown, PullOut
	}

	/** Told when the row has fully opened or closed. */
	public interface SwipeListener {
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	private static final int ANIMATION_DURATION = 200;

	private ShowMode mShowMode = ShowMode.PullOut;
	/** The bottom view sits at the right edge (drag_edge right) or the left edge (left). */
	private boolean mRightEdge = true;

	/** Surface displacement: 0 closed, -bottom width (right edge) or +bottom width (left edge) open. */
	private float mOffset;
	private boolean mOpen;
	private ValueAnimator mAnimator;
	private final List<SwipeListener> mListeners = new ArrayList<SwipeListener>();

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private float mDownOffset;
	private boolean mDragging;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout);
			// drag_edge: left 0, right 1; show_mode: lay_down 0, pull_out 1
			mRightEdge = a.getInt(R.styleable.SwipeLayout_drag_edge, 1) != 0;
			mShowMode = a.getInt(R.styleable.SwipeLayout_show_mode, 1) == 0 ? ShowMode.LayDown : ShowMode.PullOut;
			a.recycle();
		}
	}

	public void setShowMode(ShowMode mode) {
		mShowMode = mode;
		requestLayout();
	}

	public void addSwipeListener(SwipeListener listener) {
		mListeners.add(listener);
	}

	private View getSurfaceView() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	private View getBottomView() {
		return getChildCount() < 2 ? null : getChildAt(0);
	}

	private int getOpenOffset() {
		View bottom = getBottomView();
		int width = bottom == null ? 0 : bottom.getMeasuredWidth();
		return mRightEdge ? -width : width;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View bottomView = getBottomView();
		if (bottomView != null) {
			int width = bottomView.getMeasuredWidth();
			int parentWidth = right - left;
			int l;
			if (mShowMode == ShowMode.LayDown) {
				l = mRightEdge ? parentWidth - width : 0;
			} else {
				l = mRightEdge ? parentWidth : -width;
			}
			bottomView.layout(l, bottomView.getTop(), l + width, bottomView.getTop() + bottomView.getMeasuredHeight());
		}
		if (mOpen) {
			// the bottom view may have changed size
			applyOffset(getOpenOffset());
		} else {
			applyOffset(mOffset);
		}
	}

	private void applyOffset(float offset) {
		mOffset = offset;
		View surface = getSurfaceView();
		View bottom = getBottomView();
		if (surface != null) {
			surface.setTranslationX(offset);
		}
		if (bottom != null) {
			bottom.setTranslationX(mShowMode == ShowMode.PullOut ? offset : 0);
			bottom.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
		}
	}

	public void open() {
		open(true);
	}

	public void open(boolean smooth) {
		moveTo(getOpenOffset(), true, smooth);
	}

	public void close() {
		close(true);
	}

	public void close(boolean smooth) {
		moveTo(0, false, smooth);
	}

	private void moveTo(float target, final boolean open, boolean smooth) {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		boolean changed = mOpen != open;
		mOpen = open;
		if (!smooth || mOffset == target || getWidth() == 0) {
			applyOffset(target);
			if (changed) {
				notifyListeners(open);
			}
			return;
		}
		final ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mAnimator == animator) {
					mAnimator = null;
				}
			}
		});
		mAnimator = animator;
		animator.start();
		// Listeners hear this as the animation starts; the library calls onOpen and onClose only
		// once the row has fully settled.
		if (changed) {
			notifyListeners(open);
		}
	}

	private void notifyListeners(boolean open) {
		for (SwipeListener listener : new ArrayList<SwipeListener>(mListeners)) {
			if (open) {
				listener.onOpen(this);
			} else {
				listener.onClose(this);
			}
		}
	}

	// ---------------------------------------------------------------- touch

	private boolean checkStartDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (getBottomView() == null || Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		mDragging = true;
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		mDownX = ev.getX();
		mDownOffset = mOffset;
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				checkStartDrag(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// reached when no child took the touch: follow it to tell a drag from a tap
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && !checkStartDrag(ev)) {
				return true;
			}
			float openOffset = getOpenOffset();
			float offset = mDownOffset + ev.getX() - mDownX;
			offset = mRightEdge ? Math.max(openOffset, Math.min(0, offset)) : Math.min(openOffset, Math.max(0, offset));
			applyOffset(offset);
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mDragging = false;
				if (Math.abs(mOffset) > Math.abs(getOpenOffset()) / 2f) {
					open();
				} else {
					close();
				}
			} else if (mOpen) {
				close();
			} else {
				performItemClickOfList();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				if (mOpen) {
					open();
				} else {
					close();
				}
			}
			return true;
		}
		return false;
	}

	/** Passes a tap on the closed row to the list holding it, as its item click. */
	private void performItemClickOfList() {
		View row = this;
		ViewParent parent = getParent();
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		} else {
			performClick();
		}
	}
}
