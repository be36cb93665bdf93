/*
 * Defines a per-key edit session on a disk cache: lock the entry, read the committed file or write
 * new content, commit or abort, then unlock.
 */
package com.belvebex.library.bitmap.cache.disk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存条目编辑器：读取已提交的文件，或写入新内容后提交/放弃
 */
public interface DiskEditor {

	/**
	 * 锁定条目，同一键的其他任务在unlockEntity前等待
	 */
	void lockEntity();

	void unlockEntity();

	/**
	 * 已提交文件的输入流(FileInputStream)，没有已提交文件时返回null
	 */
	InputStream newInputStream() throws IOException;

	/**
	 * 写入新内容的输出流，commit后生效
	 */
	OutputStream newOutputStream() throws IOException;

	/**
	 * 提交写入的内容，替换已有文件
	 */
	void commit() throws IOException;

	/**
	 * 放弃写入的内容并删除该条目已提交的文件
	 */
	void abort();
}
