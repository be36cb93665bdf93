package com.belvebex.library.bitmap.cache.disk;

import java.io.IOException;

/**
 * 位图文件缓存
 */
public interface DiskCache {

	/**
	 * 初始化缓存(在后台线程调用)，失败时位图文件缓存不可用
	 */
	void initDiskCache() throws IOException;

	/**
	 * 获取键对应的缓存条目编辑器，同一键的编辑器共用一把条目锁
	 *
	 * @param diskCacheKey 文件缓存键，可作文件名
	 */
	DiskEditor edit(String diskCacheKey) throws IOException;
}
