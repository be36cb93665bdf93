/*
 * Tracks one Entry per key, each with its own ReentrantLock and committed length, in an
 * access-ordered map guarded by the cache's monitor. initDiskCache rebuilds the map from the
 * directory in last-modified order, and edit hands out an Editor bound to an entry. Every commit
 * or abort reports the new length through completeEdit, which updates the running total and evicts
 * old files until it fits. Eviction skips entries whose lock is held, so readers and writers lock
 * first.
 */
package com.belvebex.library.bitmap.cache.disk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 限定总大小的文件缓存：每个键一个文件(文件名即键)，超出容量时删除最久未使用的文件。<br>
 * 写入先进入"键.tmp"，commit时改名为正式文件；使用顺序跨启动由文件修改时间保存。
 */
public class DiskLruCache implements DiskCache {

	private static final String TEMP_SUFFIX = ".tmp";

	private final File directory;

	private final long maxSize;

	/**
	 * 已提交文件的总字节数
	 */
	private long size = 0;

	/**
	 * Access-ordered, so iteration starts at the least recently used entry. Entries stay in the
	 * map after their file is evicted, so every task for one key always shares one lock.
	 */
	private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(0, 0.75f, true);

	/**
	 * @param cacheDir 缓存目录
	 * @param maxBytes 最大总字节数
	 */
	public DiskLruCache(File cacheDir, int maxBytes) {
		this.directory = cacheDir;
		this.maxSize = maxBytes;
	}

	@Override
	public void initDiskCache() throws IOException {
		if (directory == null) {
			throw new IOException("缓存目录为空");
		}
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new IOException("无法创建缓存目录 " + directory);
		}
		File[] files = directory.listFiles();
		if (files == null) {
			throw new IOException("无法读取缓存目录 " + directory);
		}
		// Timestamps are read once into an array, so the sort compares fixed values.
		final long[] modified = new long[files.length];
		Integer[] order = new Integer[files.length];
		for (int i = 0; i < files.length; i++) {
			modified[i] = files[i].lastModified();
			order[i] = i;
		}
		// Sorts oldest first, so files with times 300, 100, 200 are inserted as 100, 200, 300,
		// leaving the newest at the tail of the access-ordered map.
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return modified[a] < modified[b] ? -1 : (modified[a] > modified[b] ? 1 : 0);
			}
		});
		synchronized (this) {
			for (Integer index : order) {
				File file = files[index];
				if (!file.isFile()) {
					continue;
				}
				// Leftovers of writes that never completed.
				if (file.getName().endsWith(TEMP_SUFFIX)) {
					file.delete();
					continue;
				}
				Entry entry = new Entry(file.getName());
				entry.length = file.length();
				entries.put(entry.key, entry);
				size += entry.length;
			}
			// Lets a smaller maxSize take effect on files left from earlier runs.
			trimToSize();
		}
	}

	@Override
	public synchronized DiskEditor edit(String diskCacheKey) throws IOException {
		Entry entry = entries.get(diskCacheKey);
		if (entry == null) {
			entry = new Entry(diskCacheKey);
			entries.put(diskCacheKey, entry);
		}
		return new Editor(entry);
	}

	private File cleanFile(Entry entry) {
		return new File(directory, entry.key);
	}

	private File dirtyFile(Entry entry) {
		return new File(directory, entry.key + TEMP_SUFFIX);
	}

	private synchronized void completeEdit(Entry entry, long length) {
		// Adjusts by the difference: replacing a 1000-byte file with 400 bytes lowers size by 600;
		// abort passes 0 to drop the old length.
		size += length - entry.length;
		entry.length = length;
		// Marks the entry as most recently used.
		entries.get(entry.key);
		trimToSize();
	}

	/**
	 * Deletes least recently used files until the total fits. Files whose entry is locked, i.e.
	 * being read or written right now, are left alone.
	 */
	private synchronized void trimToSize() {
		Iterator<Entry> iterator = entries.values().iterator();
		while (size > maxSize && iterator.hasNext()) {
			Entry entry = iterator.next();
			// Entries without a file are skipped. So is a lock the current thread holds, because
			// tryLock would succeed reentrantly and delete a file in use. A lock held by another
			// thread is skipped without waiting.
			if (entry.length == 0 || entry.lock.isHeldByCurrentThread() || !entry.lock.tryLock()) {
				continue;
			}
			try {
				cleanFile(entry).delete();
				size -= entry.length;
				entry.length = 0;
			} finally {
				entry.lock.unlock();
			}
		}
	}

	private static final class Entry {
		final String key;
		final ReentrantLock lock = new ReentrantLock();
		/**
		 * 已提交文件的长度，0表示没有文件
		 */
		long length;

		Entry(String key) {
			this.key = key;
		}
	}

	private final class Editor implements DiskEditor {
		private final Entry entry;

		Editor(Entry entry) {
			this.entry = entry;
		}

		@Override
		public void lockEntity() {
			entry.lock.lock();
		}

		@Override
		public void unlockEntity() {
			if (entry.lock.isHeldByCurrentThread()) {
				entry.lock.unlock();
			}
		}

		@Override
		public InputStream newInputStream() throws IOException {
			File file = cleanFile(entry);
			if (!file.isFile()) {
				return null;
			}
			// Touching the file records the read, since after a restart the use order comes only
			// from modification times.
			file.setLastModified(System.currentTimeMillis());
			return new FileInputStream(file);
		}

		@Override
		public OutputStream newOutputStream() throws IOException {
			return new FileOutputStream(dirtyFile(entry));
		}

		@Override
		public void commit() throws IOException {
			File dirty = dirtyFile(entry);
			File clean = cleanFile(entry);
			if (!dirty.isFile()) {
				throw new IOException("没有可提交的内容 " + entry.key);
			}
			if (clean.exists()) {
				// renameTo may fail when the target exists, so the old file is removed first.
				clean.delete();
			}
			if (!dirty.renameTo(clean)) {
				// After a failed rename neither file remains, so the entry is recorded as empty
				// before throwing.
				dirty.delete();
				completeEdit(entry, 0);
				throw new IOException("无法保存缓存文件 " + clean);
			}
			completeEdit(entry, clean.length());
		}

		@Override
		public void abort() {
			dirtyFile(entry).delete();
			cleanFile(entry).delete();
			completeEdit(entry, 0);
		}
	}
}
