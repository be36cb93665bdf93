// Stands in for the AndroidSwipeLayout library (sw.daimajia.swipe.adapters.BaseSwipeAdapter), which
// is not served by Maven Central under this package. A list adapter whose rows hold a SwipeLayout:
// subclasses make the row (generateView) and bind it (fillValues); only one row is open at a time,
// and a reused row is shown open only if its position is the open one.
package sw.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.WeakHashMap;

import sw.daimajia.swipe.SwipeLayout;

/**
 * Always single-open here; the library's adapter also offers a multiple-open mode via setMode,
 * plus openItem and closeItem.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** Position each row's SwipeLayout is bound to. */
	private final WeakHashMap<SwipeLayout, Integer> mPositions = new WeakHashMap<SwipeLayout, Integer>();
	private int mOpenPosition = -1;
	private SwipeLayout mOpenLayout;

	private final SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
		@Override
		public void onOpen(SwipeLayout layout) {
			if (mOpenLayout != null && mOpenLayout != layout) {
				mOpenLayout.close();
			}
			mOpenLayout = layout;
			Integer position = mPositions.get(layout);
			mOpenPosition = position == null ? -1 : position;
		}

		@Override
		public void onClose(SwipeLayout layout) {
			if (mOpenLayout == layout) {
				mOpenLayout = null;
				mOpenPosition = -1;
			}
		}
	};

	/** Id of the SwipeLayout inside the row of position. */
	public abstract int getSwipeLayoutResourceId(int position);

	/** Makes a new row view. */
	public abstract View generateView(int position, ViewGroup parent);

	/** Binds the row view to position. */
	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = generateView(position, parent);
		}
		View found = view.findViewById(getSwipeLayoutResourceId(position));
		if (found instanceof SwipeLayout) {
			SwipeLayout swipeLayout = (SwipeLayout) found;
			if (!mPositions.containsKey(swipeLayout)) {
				swipeLayout.addSwipeListener(mSwipeListener);
			}
			mPositions.put(swipeLayout, position);
			if (position == mOpenPosition) {
				mOpenLayout = swipeLayout;
				swipeLayout.open(false);
			} else {
				if (mOpenLayout == swipeLayout) {
					// the open row was reused for another position
					mOpenLayout = null;
				}
				swipeLayout.close(false);
			}
		}
		fillValues(position, view);
		return view;
	}
}
