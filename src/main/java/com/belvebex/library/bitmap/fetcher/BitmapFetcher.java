package com.belvebex.library.bitmap.fetcher;

/**
 * <p/>
 * 类描述: 图片流获取
 * <p/>
 */
public interface BitmapFetcher {
	/**
	 * Returns null on failure.
	 */
	ContentInputStream getBitmapStream(final String url);
}
