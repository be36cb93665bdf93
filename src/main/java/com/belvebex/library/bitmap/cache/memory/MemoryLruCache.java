/*
 * Adapts the generic LruCache to CacheEntry values by sending its removal and size hooks to the
 * owning LruMemoryCache.
 */
package com.belvebex.library.bitmap.cache.memory;

import com.belvebex.library.bitmap.cache.LruCache;

final class MemoryLruCache extends LruCache<String, CacheEntry> {

	private LruMemoryCache owner;

	MemoryLruCache(LruMemoryCache lruCache, int maxSize) {
		super(maxSize);
		this.owner = lruCache;
	}

	@Override
	protected final void entryRemoved(boolean evicted, String key, CacheEntry oldValue, CacheEntry newValue) {
		// Clears the outgoing entry whatever the evicted flag or newValue.
		this.owner.valueRemove(oldValue);
	}

	@Override
	protected final int sizeOf(String key, CacheEntry value) {
		return this.owner.valueSize(value);
	}
}
