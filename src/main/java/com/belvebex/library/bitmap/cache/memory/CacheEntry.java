/*
 * Wraps a decoded drawable for the memory cache with its bitmap's byte size, which is fixed at
 * construction. Below Honeycomb the drawable is held only through a soft reference, so getDrawable
 * can later return null, and clear drops both references.
 */
package com.belvebex.library.bitmap.cache.memory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import java.lang.ref.SoftReference;

public final class CacheEntry {
	private BitmapDrawable drawable;
	private SoftReference<BitmapDrawable> softDrawable;

	private int byteSize;

	public CacheEntry(BitmapDrawable drawable) {
		final Bitmap bitmap = drawable.getBitmap();
		// Example: a 100x50 ARGB_8888 bitmap gives 400 row bytes times 50, which is 20000, with
		// either formula.
		this.byteSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1
			? bitmap.getByteCount()
			: bitmap.getRowBytes() * bitmap.getHeight();

		/* 低于 Honeycomb 时只保留软引用 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.drawable = drawable;
		} else {
			this.softDrawable = new SoftReference<>(drawable);
		}
	}

	public final BitmapDrawable getDrawable() {
		return this.drawable != null
			? this.drawable
			: (this.softDrawable == null ? null : this.softDrawable.get());
	}

	public final int getSize() {
		return this.byteSize;
	}

	public final void clear() {
		this.drawable = null;
		if (this.softDrawable != null) {
			this.softDrawable.clear();
		}
	}
}
