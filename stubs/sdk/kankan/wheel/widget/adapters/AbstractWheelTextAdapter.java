// Stands in for the android-wheel library (kankan.wheel.widget.adapters.AbstractWheelTextAdapter),
// which is not served by Maven Central: a wheel adapter whose items are texts, shown either in a
// plain TextView or in a TextView of an item layout.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** Item resource meaning "a TextView made in code". */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
	/** No resource: the item view itself is the TextView. */
	protected static final int NO_RESOURCE = 0;

	private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	private static final int DEFAULT_TEXT_SIZE = 24;

	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected Context context;
	protected LayoutInflater inflater;

	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this(context, itemResource, NO_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getItemResource() {
		return itemResourceId;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/** The text of item index. */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = getView(itemResourceId, parent);
		}
		TextView textView = getTextView(convertView, itemTextResourceId);
		if (textView != null) {
			CharSequence text = getItemText(index);
			if (text == null) {
				text = "";
			}
			textView.setText(text);
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				configureTextView(textView);
			}
		}
		return convertView;
	}

	/** Styles a TextView made in code: colour, size, centred single line. */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
	}

	/** The TextView inside view: view itself for NO_RESOURCE, else the child with that id. */
	protected TextView getTextView(View view, int textResource) {
		if (view == null) {
			return null;
		}
		if (textResource == NO_RESOURCE) {
			return view instanceof TextView ? (TextView) view : null;
		}
		View text = view.findViewById(textResource);
		// A child with that id that is not a TextView gives null here; the library throws
		// IllegalStateException instead.
		return text instanceof TextView ? (TextView) text : null;
	}

	/** A new item view: a TextView for TEXT_VIEW_ITEM_RESOURCE, else the inflated layout. */
	protected View getView(int resource, ViewGroup parent) {
		switch (resource) {
		case NO_RESOURCE:
			return null;
		case TEXT_VIEW_ITEM_RESOURCE:
			return new TextView(context);
		default:
			return inflater.inflate(resource, parent, false);
		}
	}
}
