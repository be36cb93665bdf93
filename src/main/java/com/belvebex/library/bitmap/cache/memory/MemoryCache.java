/*
 * Contract for a string-keyed drawable cache, plus hooks that clear and measure stored entries.
 */
package com.belvebex.library.bitmap.cache.memory;

import android.graphics.drawable.Drawable;

public interface MemoryCache {
	void evictAll();

	Drawable get(String key);

	void put(String key, CacheEntry value);

	void remove(String key);

	void valueRemove(CacheEntry value);

	int valueSize(CacheEntry value);
}
