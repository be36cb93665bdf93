/*
 * Thin subclass of the platform LRU cache that adds no behaviour; it only passes maxSize through.
 */
package com.belvebex.library.bitmap.cache;

/**
 * 最近最少使用缓存，直接沿用平台的android.util.LruCache：
 * get/put/remove/evictAll，子类可覆盖entryRemoved与sizeOf
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

	/**
	 * @param maxSize 未覆盖sizeOf时为最大条目数，否则为sizeOf单位下的总量
	 */
	public LruCache(int maxSize) {
		super(maxSize);
	}
}
