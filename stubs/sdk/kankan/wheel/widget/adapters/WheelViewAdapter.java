// Stands in for the android-wheel library (kankan.wheel.widget.adapters.WheelViewAdapter), which
// is not served by Maven Central: what a WheelView shows.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	/**
	 * Unlike the library's interface, there is no getEmptyItem and no data-set observer.
	 */
	int getItemsCount();

	/** The view of item index, reusing cachedView when given; null when there is none. */
	View getItem(int index, View cachedView, ViewGroup parent);
}
