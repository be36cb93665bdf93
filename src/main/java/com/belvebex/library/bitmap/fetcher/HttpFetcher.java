/*
 * Opens a URL with 30-second connect and read timeouts and wraps the response body with its
 * declared length.
 */
package com.belvebex.library.bitmap.fetcher;

import com.belvebex.library.bitmap.BitmapLog;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p/>
 * 类描述: 网络地址获取
 * <p/>
 */
public final class HttpFetcher implements BitmapFetcher {

	@Override
	public final ContentInputStream getBitmapStream(String url) {
		final ContentInputStream result;

		try {
			final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setReadTimeout(30 * 1000);
			conn.setConnectTimeout(30 * 1000);
			conn.setDoInput(true);
			// An error status or a network failure makes getInputStream throw; every exception is
			// logged and the method returns null.
			result = new ContentInputStream(conn.getInputStream(), conn.getContentLength());
		} catch (Exception exception) {
			BitmapLog.warning("com.belvebex.library.bitmap.fetcher.HttpFetcher", "getBitmapStream # 网络获取图片失败", exception);
			return null;
		}
		return result;
	}

}
