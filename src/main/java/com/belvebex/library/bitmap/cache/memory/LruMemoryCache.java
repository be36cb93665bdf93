/*
 * Memory cache of decoded drawables keyed by string and sized by the byte count in each
 * CacheEntry, so maxSize is a byte budget. Public calls are synchronized on this object and
 * forward to a MemoryLruCache, whose removal and size hooks call back into valueRemove and
 * valueSize.
 */
package com.belvebex.library.bitmap.cache.memory;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.belvebex.library.bitmap.cache.LruCache;

/**
 * <p/>
 * 类描述: LRU图片内存缓存
 * <p/>
 */
public final class LruMemoryCache implements MemoryCache {

	private final LruCache<String, CacheEntry> lruCache;

	public LruMemoryCache(int maxSize) {
		this.lruCache = new MemoryLruCache(this, maxSize);
	}

	@Override
	public synchronized final void evictAll() {
		this.lruCache.evictAll();
	}

	@Override
	public synchronized final Drawable get(String key) {
		final BitmapDrawable drawable;
		final CacheEntry entry = this.lruCache.get(key);
		if (entry == null) {
			drawable = null;
		} else {
			drawable = entry.getDrawable();
			// The softly held drawable was reclaimed, so removing the entry frees its counted
			// bytes and turns later lookups into a plain miss.
			if (drawable == null) {
				this.lruCache.remove(key);
			}
		}
		return drawable;
	}

	@Override
	public synchronized final void put(String key, CacheEntry value) {
		this.lruCache.put(key, value);
	}

	@Override
	public synchronized final void remove(String key) {
		this.lruCache.remove(key);
	}

	@Override
	public final void valueRemove(CacheEntry value) {
		value.clear();
	}

	@Override
	public final int valueSize(CacheEntry value) {
		return value.getSize();
	}
}
