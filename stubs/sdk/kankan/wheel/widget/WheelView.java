// Stands in for the android-wheel library (kankan.wheel.widget.WheelView), which is not served by
// Maven Central: a vertical picker. It draws the adapter's items around the current one (the one
// between the two lines in the middle), scrolls them by dragging or flinging, settles on a whole
// item and reports each change of the current item to its changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Shows the adapter's item views in a column five items tall, centred on currentItem and shifted
 * by scrollingOffset. Drags and flings feed doScroll, which turns each whole item height of offset
 * into a new current item and tells the changing listeners. A fling, a slow release or a cancel
 * ends in settle, which scrolls to the nearest whole item. Item height is taken from the current
 * item's measured view and is measured again after onMeasure or a new adapter.
 */
public class WheelView extends View {

	/** Items shown at once, the current one in the middle. */
	private static final int VISIBLE_ITEMS = 5;
	private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
	private static final int SETTLE_DURATION = 200;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	/** How far the items are moved from their rest place, less than one item height. */
	private int scrollingOffset;
	private int itemHeight;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** Item views by index; cleared when the adapter changes. */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	/** Parent handed to the adapter so inflated items get layout params; never attached. */
	private final LinearLayout itemsParent;

	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private float lastTouchY;
	private int lastScrollY;
	private boolean flinging;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	// ---------------------------------------------------------------- adapter and current item

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemViews.clear();
		itemHeight = 0;
		stopScrolling();
		scrollingOffset = 0;
		// keep the current index inside the new item range
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Makes item index current (an index outside the items is ignored); animated scrolls to it. */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (index < 0 || index >= count || index == currentItem) {
			return;
		}
		if (animated && getItemHeight() > 0 && getHeight() > 0) {
			stopScrolling();
			int distance = (currentItem - index) * getItemHeight() - scrollingOffset;
			startScroll(distance, false);
		} else {
			stopScrolling();
			scrollingOffset = 0;
			changeCurrentItem(index);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		if (old != index) {
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	// ---------------------------------------------------------------- items

	private View getItemView(int index) {
		if (viewAdapter == null || index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = itemViews.get(index);
		if (view == null) {
			view = viewAdapter.getItem(index, null, itemsParent);
			if (view != null) {
				itemViews.put(index, view);
			}
		}
		return view;
	}

	private void measureItem(View view, int width) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int heightSpec = lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	private int getItemWidth() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (width <= 0) {
			width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		}
		return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
	}

	/** Height of one item: the measured height of the current item's view. */
	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		View view = getItemView(currentItem);
		if (view != null) {
			measureItem(view, getItemWidth());
			itemHeight = view.getMeasuredHeight();
		}
		if (itemHeight <= 0) {
			itemHeight = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(width, 0);
		itemHeight = 0;
		// The wanted height is always five items here, while the library's wheel lets
		// setVisibleItems change that count.
		int desired = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(Math.max(desired, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getItemHeight();
		int width = getItemWidth();
		int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		int half = getHeight() / (2 * height) + 1;

		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View view = getItemView(i);
			if (view == null) {
				continue;
			}
			if (view.getWidth() != width || view.isLayoutRequested()) {
				measureItem(view, width);
			}
			int slotTop = centerY - height / 2 + (i - currentItem) * height + scrollingOffset;
			canvas.save();
			canvas.translate(getPaddingLeft(), slotTop + (height - view.getMeasuredHeight()) / 2);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.restore();

		// the lines above and below the current item
		float top = centerY - height / 2f;
		float bottom = centerY + height / 2f;
		// Only two grey lines mark the current item in this stub, while the library's wheel draws
		// a centre drawable and top and bottom shadow gradients.
		canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
		canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);
	}

	// ---------------------------------------------------------------- scrolling

	/** Moves the items by delta pixels (down is positive), passing whole items to the current index. */
	private void doScroll(int delta) {
		int height = getItemHeight();
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		int passed = scrollingOffset / height;
		int position = currentItem - passed;
		if (position < 0) {
			position = 0;
		} else if (position > count - 1) {
			position = count - 1;
		}
		scrollingOffset -= (currentItem - position) * height;
		changeCurrentItem(position);
		// no moving past the first or last item
		if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			if (flinging) {
				scroller.forceFinished(true);
			}
		}
		invalidate();
	}

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (more && !scroller.isFinished()) {
				postOnAnimation(this);
			} else if (flinging) {
				flinging = false;
				settle();
			}
		}
	};

	private void startScroll(int distance, boolean fling) {
		lastScrollY = 0;
		flinging = fling;
		scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
		postOnAnimation(scrollStep);
	}

	private void stopScrolling() {
		removeCallbacks(scrollStep);
		scroller.forceFinished(true);
		flinging = false;
	}

	/** Scrolls to the nearest whole item. */
	private void settle() {
		int height = getItemHeight();
		int distance = -scrollingOffset;
		if (scrollingOffset > height / 2 && currentItem > 0) {
			distance = height - scrollingOffset;
		} else if (scrollingOffset < -height / 2 && currentItem < getItemsCount() - 1) {
			distance = -height - scrollingOffset;
		}
		if (distance != 0) {
			startScroll(distance, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopScrolling();
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				lastTouchY += delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			float velocity = velocityTracker.getYVelocity();
			if (Math.abs(velocity) > minFlingVelocity) {
				lastScrollY = 0;
				flinging = true;
				scroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				postOnAnimation(scrollStep);
			} else {
				settle();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			settle();
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
}
