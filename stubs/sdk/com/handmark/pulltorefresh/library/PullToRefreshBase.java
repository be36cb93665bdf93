// Stands in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshBase),
// which is not served by Maven Central. A frame around a scrolling view (getRefreshableView()):
// dragging down at its top or up at its bottom, as the Mode allows, shows a loading header or
// footer; letting go past the release point fires the refresh listener, and onRefreshComplete()
// hides it again. Reads the layout attribute ptrMode (styleable PullToRefresh).
package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorviria.www.R;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	/** Which pulls start a refresh. */
	public static enum Mode {
		/** No pulling at all. */
		DISABLED,
		/** Pull down at the top (refresh). */
		PULL_FROM_START,
		/** Pull up at the bottom (load more). */
		PULL_FROM_END,
		/** Both directions. */
		BOTH;

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}

		/** Values of the ptrMode attribute: disabled 0, pullFromStart 1, pullFromEnd 2, both 3. */
		static Mode mapIntToValue(int value) {
			switch (value) {
			case 0:
				return DISABLED;
			case 2:
				return PULL_FROM_END;
			case 3:
				return BOTH;
			// ptrMode 4, which is manualOnly in the library, lands here and gives PULL_FROM_START
			// in this stub.
			default:
				return PULL_FROM_START;
			}
		}
	}

	/** Called for a refresh started from either end. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Called for a pull down at the top or a pull up at the bottom. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Finger travel is divided by this to give the pull distance. */
	private static final float FRICTION = 2.0f;
	private static final int SCROLL_DURATION = 200;

	private static final int STATE_RESET = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	private Mode mMode = Mode.PULL_FROM_START;
	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;

	private int mState = STATE_RESET;
	/** Direction of the current pull or refresh. */
	private boolean mFromStart = true;
	/** Current pull distance in pixels. */
	private int mOffset;
	private ValueAnimator mAnimator;

	private int mTouchSlop;
	private boolean mBeingDragged;
	private float mInitialX;
	private float mInitialY;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		if (attrs != null) {
			// Only ptrMode is read here; the library's other ptr attributes (ptrDrawable,
			// ptrShowIndicator and so on) have no effect in this stub.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
			if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
				mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
			}
			a.recycle();
		}

		// The inner view gets the same attributes (divider, numColumns, ...) but not the id and
		// visibility, which stay with this frame.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);

		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		int size = mHeaderLayout.getContentSize();
		mHeaderLayout.setVisibility(View.GONE);
		mFooterLayout.setVisibility(View.GONE);
		super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP));
		super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM));
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Creates the scrolling view that is wrapped. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the wrapped view shows its first content and a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** True when the wrapped view shows its last content and a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** Children declared inside this view in a layout go into the wrapped view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			// If the wrapped view is not a ViewGroup, the child goes into this frame here, unlike
			// the library, which throws UnsupportedOperationException.
			super.addView(child, index, params);
		}
	}

	public void setMode(Mode mode) {
		if (mode != null) {
			mMode = mode;
		}
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/** Texts of the header (includeStart) and/or footer (includeEnd). */
	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence pullLabel) {
				if (includeStart) {
					mHeaderLayout.setPullLabel(pullLabel);
				}
				if (includeEnd) {
					mFooterLayout.setPullLabel(pullLabel);
				}
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				if (includeStart) {
					mHeaderLayout.setReleaseLabel(releaseLabel);
				}
				if (includeEnd) {
					mFooterLayout.setReleaseLabel(releaseLabel);
				}
			}
		};
	}

	/** Starts a refresh from code: shows the header and fires the pull-down callback. */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			startRefreshing(mMode != Mode.PULL_FROM_END);
		}
	}

	/** Ends the running refresh and hides the header or footer. */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			mState = STATE_RESET;
			mHeaderLayout.pullToRefresh();
			mFooterLayout.pullToRefresh();
			onReset();
		}
	}

	final boolean isRefreshing() {
		return mState == STATE_REFRESHING;
	}

	// ---------------------------------------------------------------- refresh states

	private void startRefreshing(boolean fromStart) {
		stopAnimation();
		mState = STATE_REFRESHING;
		mFromStart = fromStart;
		(fromStart ? mHeaderLayout : mFooterLayout).refreshing();
		onRefreshing(fromStart);

		// The listener runs at once, before the header has slid in, unlike the library, which
		// calls it when the scroll to the header ends.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	/** Shows the refreshing header or footer; the list variant overrides it for its header row. */
	void onRefreshing(boolean fromStart) {
		mFromStart = fromStart;
		animateOffset(getLoadingSize());
	}

	/** Hides the header or footer after a refresh or a pull let go too early. */
	void onReset() {
		animateOffset(0);
	}

	private int getLoadingSize() {
		return mHeaderLayout.getContentSize();
	}

	/** Moves the wrapped view by the pull distance and shows the uncovered header or footer. */
	final void setOffset(int offset) {
		mOffset = offset;
		int size = getLoadingSize();
		LoadingLayout shown = mFromStart ? mHeaderLayout : mFooterLayout;
		LoadingLayout other = mFromStart ? mFooterLayout : mHeaderLayout;
		other.setVisibility(View.GONE);
		if (offset == 0) {
			shown.setVisibility(View.GONE);
			mRefreshableView.setTranslationY(0);
			return;
		}
		shown.setVisibility(View.VISIBLE);
		if (mFromStart) {
			mRefreshableView.setTranslationY(offset);
			shown.setTranslationY(offset - size);
		} else {
			mRefreshableView.setTranslationY(-offset);
			shown.setTranslationY(size - offset);
		}
	}

	private void stopAnimation() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	private void animateOffset(int target) {
		stopAnimation();
		if (mOffset == target) {
			setOffset(target);
			return;
		}
		final ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
		animator.setDuration(SCROLL_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Integer) animation.getAnimatedValue());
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
	}

	// ---------------------------------------------------------------- touch

	private boolean isPullToRefreshEnabled() {
		return mMode != Mode.DISABLED;
	}

	/** Starts a drag when the finger moved mostly vertically, towards an end the Mode allows. */
	private boolean checkStartDrag(MotionEvent ev) {
		float dy = ev.getY() - mInitialY;
		float dx = ev.getX() - mInitialX;
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return false;
		}
		boolean fromStart;
		if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
			fromStart = true;
		} else if (dy < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
			fromStart = false;
		} else {
			return false;
		}
		stopAnimation();
		mBeingDragged = true;
		mFromStart = fromStart;
		mInitialY = ev.getY();
		mState = STATE_PULL_TO_REFRESH;
		(fromStart ? mHeaderLayout : mFooterLayout).pullToRefresh();
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isPullToRefreshEnabled() || isRefreshing()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged) {
				checkStartDrag(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isPullToRefreshEnabled() || isRefreshing()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// reached only when no child took the touch (e.g. an empty list)
			if (isReadyForPullStart() || isReadyForPullEnd()) {
				mInitialX = ev.getX();
				mInitialY = ev.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged && !checkStartDrag(ev)) {
				return true;
			}
			onPull(ev.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mBeingDragged) {
				mBeingDragged = false;
				if (mState == STATE_RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					startRefreshing(mFromStart);
				} else {
					mState = STATE_RESET;
					onReset();
				}
			}
			return true;
		}
		return false;
	}

	private void onPull(float y) {
		float travel = (y - mInitialY) / FRICTION;
		int offset = Math.round(Math.max(0, mFromStart ? travel : -travel));
		setOffset(offset);
		LoadingLayout layout = mFromStart ? mHeaderLayout : mFooterLayout;
		if (offset >= getLoadingSize()) {
			if (mState != STATE_RELEASE_TO_REFRESH) {
				mState = STATE_RELEASE_TO_REFRESH;
				layout.releaseToRefresh();
			}
		} else if (mState != STATE_PULL_TO_REFRESH) {
			mState = STATE_PULL_TO_REFRESH;
			layout.pullToRefresh();
		}
	}
}
