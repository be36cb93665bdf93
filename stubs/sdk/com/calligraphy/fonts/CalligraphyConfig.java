// Stands in for the Calligraphy library (repackaged here as com.calligraphy.fonts.CalligraphyConfig),
// which is not served by Maven Central: the app-wide default font (a path under assets/).
package com.calligraphy.fonts;

public class CalligraphyConfig {

	private static CalligraphyConfig sInstance;

	private final String mFontPath;

	private CalligraphyConfig(Builder builder) {
		mFontPath = builder.fontPath;
	}

	/** Sets the configuration used by every CalligraphyContextWrapper. */
	public static void initDefault(CalligraphyConfig config) {
		sInstance = config;
	}

	/** The configuration set by initDefault, or one without a font. */
	public static CalligraphyConfig get() {
		if (sInstance == null) {
			sInstance = new Builder().build();
		}
		return sInstance;
	}

	/** Asset path of the default font, or null. */
	public String getFontPath() {
		return mFontPath;
	}

	public static class Builder {
		private String fontPath;

		public Builder setDefaultFontPath(String defaultFontAssetPath) {
			this.fontPath = defaultFontAssetPath;
			return this;
		}

		/**
		 * Accepted for the original's API: a per-view font attribute is not read, every TextView
		 * gets the default font.
		 */
		public Builder setFontAttrId(int fontAssetAttrId) {
			return this;
		}

		public CalligraphyConfig build() {
			return new CalligraphyConfig(this);
		}
	}
}
