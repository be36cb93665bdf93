// Stands in for the android-wheel library (kankan.wheel.widget.OnWheelChangedListener), which is
// not served by Maven Central: told when the current item of a WheelView changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {

	/** The current item of wheel moved from oldValue to newValue. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
