/*
 * Opens a local path as a ContentInputStream whose length is the file size.
 */
package com.belvebex.library.bitmap.fetcher;

import com.belvebex.library.bitmap.BitmapLog;

import java.io.File;
import java.io.FileInputStream;

/**
 * <p/>
 * 类描述: 本地文件获取
 * <p/>
 */
public final class FileFetcher implements BitmapFetcher {

	@Override
	public final ContentInputStream getBitmapStream(String url) {
		ContentInputStream result = null;

		try {
			final File file = new File(url);
			// A missing or unreadable file makes FileInputStream throw; any exception is logged
			// and null is returned.
			result = new ContentInputStream(new FileInputStream(file), file.length());
		} catch (Exception exception) {
			BitmapLog.warning("com.belvebex.library.bitmap.fetcher.FileFetcher", "getBitmapStream # 获取本地文件失败", exception);
		}
		return result;
	}

}
