// Stands in for the Calligraphy library (repackaged here as com.calligraphy.fonts.CalligraphyContextWrapper),
// which is not served by Maven Central. Wraps an activity's base context so that its layout
// inflater gives every TextView (and subclass: Button, EditText, CheckBox ...) of an inflated
// layout the default font from CalligraphyConfig, keeping the view's bold/italic style.
package com.calligraphy.fonts;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class CalligraphyContextWrapper extends ContextWrapper {

	private static final String TAG = "Calligraphy";
	/** Fonts loaded so far by asset path; null value = the asset could not be loaded. */
	private static final Map<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

	private LayoutInflater mInflater;

	CalligraphyContextWrapper(Context base) {
		super(base);
	}

	public static ContextWrapper wrap(Context base) {
		return new CalligraphyContextWrapper(base);
	}

	@Override
	public Object getSystemService(String name) {
		if (LAYOUT_INFLATER_SERVICE.equals(name)) {
			if (mInflater == null) {
				mInflater = new FontInflater(LayoutInflater.from(getBaseContext()), this);
			}
			return mInflater;
		}
		return super.getSystemService(name);
	}

	static Typeface loadTypeface(Context context, String path) {
		synchronized (sTypefaces) {
			if (sTypefaces.containsKey(path)) {
				return sTypefaces.get(path);
			}
			Typeface typeface = null;
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), path);
			} catch (RuntimeException e) {
				Log.w(TAG, "font not loaded: " + path, e);
			}
			sTypefaces.put(path, typeface);
			return typeface;
		}
	}

	/** Gives the TextViews under view (view included) the default font. */
	static void applyFont(Context context, View view) {
		String path = CalligraphyConfig.get().getFontPath();
		if (path == null) {
			return;
		}
		Typeface typeface = loadTypeface(context, path);
		if (typeface != null) {
			applyFont(view, typeface);
		}
	}

	private static void applyFont(View view, Typeface typeface) {
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			Typeface current = textView.getTypeface();
			textView.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyFont(group.getChildAt(i), typeface);
			}
		}
	}

	/** A layout inflater that sets the font on the views of each layout it inflates. */
	static class FontInflater extends LayoutInflater {

		FontInflater(LayoutInflater original, Context newContext) {
			super(original, newContext);
		}

		@Override
		public LayoutInflater cloneInContext(Context newContext) {
			return new FontInflater(this, newContext);
		}

		@Override
		public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
			int before = root != null && attachToRoot ? root.getChildCount() : 0;
			View result = super.inflate(parser, root, attachToRoot);
			if (root != null && attachToRoot) {
				// only the views this layout added to root
				for (int i = before; i < root.getChildCount(); i++) {
					applyFont(getContext(), root.getChildAt(i));
				}
			} else {
				applyFont(getContext(), result);
			}
			return result;
		}

		@Override
		protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
			// A clone of the system inflater loses its lookup of plain tags (TextView, LinearLayout,
			// WebView ...): try the framework packages it tried before android.view.
			for (String prefix : new String[] { "android.widget.", "android.webkit.", "android.app." }) {
				try {
					View view = createView(name, prefix, attrs);
					if (view != null) {
						return view;
					}
				} catch (ClassNotFoundException e) {
					// try the next package
				}
			}
			return super.onCreateView(name, attrs);
		}
	}
}
