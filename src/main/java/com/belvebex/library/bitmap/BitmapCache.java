/*
 * Loads a drawable for a display view by going through a memory cache, a disk cache and a set of
 * URL-prefix fetchers, writing fetched bytes into a disk entry and decoding from that entry's file
 * descriptor. The constructor starts a background task that initializes the disk cache;
 * processBitmap blocks on the shared lock until that task sets initialized, and returns null on
 * every call if that initialization failed. Each decoded image is stored in memory under the key
 * of the view's last URL, which getMemoryBitmap later reads. setBitmapDecode and setBitmapFetchers
 * must be called before processBitmap, since it uses both fields.
 */
package com.belvebex.library.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.belvebex.library.bitmap.BaseBitmapHandler.LoadBitmapTask;
import com.belvebex.library.bitmap.cache.disk.DiskCache;
import com.belvebex.library.bitmap.cache.disk.DiskEditor;
import com.belvebex.library.bitmap.cache.memory.CacheEntry;
import com.belvebex.library.bitmap.cache.memory.MemoryCache;
import com.belvebex.library.bitmap.decode.BitmapDecode;
import com.belvebex.library.bitmap.decode.SampledBitmapDecode;
import com.belvebex.library.bitmap.fetcher.BitmapFetcher;
import com.belvebex.library.bitmap.fetcher.ContentInputStream;
import com.belvebex.library.bitmap.fetcher.FileFetcher;
import com.belvebex.library.bitmap.view.DisplayView;
import com.belvebex.library.core.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 位图缓存器，缓存包含内存缓存、硬盘缓存、资源加载。<br>
 * 只提供获取{@link #processBitmap(LoadBitmapTask)}、获取内存缓存{@link #getMemoryBitmap(String)}
 */
public final class BitmapCache {
    /**
     * 位图缓存解码器
     */
    private BitmapDecode decoder;

    /**
     * 内存缓存
     */
    private MemoryCache memoryCache;

    /**
     * 文件缓存
     */
    private DiskCache diskCache;

    /**
     * 加载器
     */
    private HashMap<String, BitmapFetcher> fetchers;

    /**
     * 资源加载
     */
    private Resources resources;

    /**
     * 保护文件缓存初始化操作
     */
    private final Object lock = new Object();

    /**
     * 文件缓存初始化状态
     */
    private boolean initialized = false;

    /**
     * 位图缓存，依赖内存和文件缓存而存在
     * 
     * @param memoryCache
     * @param diskCache
     */
    public BitmapCache(Context context, MemoryCache memoryCache, DiskCache diskCache) {
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
        resources = context.getResources();
        // Disk setup runs off the calling thread; the argument 0 selects the only branch
        // DiskInitTask handles, and any other value does nothing.
        new DiskInitTask().execute(0);
    }

    private final class DiskInitTask extends AsyncTask<Object, Void, Object> {

        @Override
        protected final Object doInBackground(Object... params) {
            switch ((Integer) params[0]) {
                case 0:
                    // Setting initialized and calling notifyAll while holding the lock wakes every
                    // thread parked in processBitmap; an IOException turns the disk cache off by
                    // nulling it but still marks initialization done, so waiters are released
                    // either way.
                    synchronized (lock) {
                        try {
                            diskCache.initDiskCache();
                        } catch (IOException e) {
                            diskCache = null;
                        }
                        initialized = true;
                        lock.notifyAll();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }

    }

    /**
     * 位图写入
     * 
     * @param task
     * @param output
     * @return 是否成功
     */
    private boolean writeStream(LoadBitmapTask task, OutputStream output) {
        final DisplayView displayView = task.getView();
        // Only the last URL is fetched, as it is the full image; earlier entries are thumbnails
        // that may be shown meanwhile.
        final String imageResource = displayView.getImageUrls()[displayView.size() - 1];
        ContentInputStream input = null;
        boolean matched = false;
        for (Map.Entry<String, BitmapFetcher> item : fetchers.entrySet()) {
            if (imageResource.startsWith(item.getKey())) {
                input = item.getValue().getBitmapStream(imageResource);
                matched = true;
                break;
            }
        }
        // 没有匹配的加载器时按文件读取
        if (!matched) {
            input = new FileFetcher().getBitmapStream(imageResource);
        }
        if (input != null) {
            BufferedInputStream inputStream = null;
            BufferedOutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(output, 8192);
                inputStream = new BufferedInputStream(input, 8192);
                BitmapLog.log("com.belvebex.library.bitmap.BitmapCache", "fetcher # 加载中，勿急，成功失败都有反馈。。。");
                long total = input.length();
                long progress = 0;
                int length = 0;
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks and checks for abort after each chunk, so a cancelled
                // download stops with the entry partly written and returns false, leaving the
                // caller to abort the entry. Progress reports the running byte count against the
                // length the fetcher's stream states.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                    if (task.isAborted()) {
                        return false;
                    } else {
                        progress += length;
                        task.publishProgress(1, total, progress);
                    }
                }
            } catch (final Exception e) {
                BitmapLog.log("com.belvebex.library.bitmap.BitmapCache", "fetcher # 加载图片失败", e);
                return false;
            } finally {
                // Closing the buffered output flushes its last chunk into the entry's stream; this
                // runs on success, failure and abort alike.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (final Exception e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (final Exception e) {
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 处理位图
     **/
    public final Drawable processBitmap(LoadBitmapTask task) {
        // Blocks until DiskInitTask has finished; an interrupt is swallowed and the wait resumes.
        synchronized (lock) {
            while (!initialized) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // A failed disk initialization leaves diskCache null, so no image can be loaded through
        // this cache.
        if (diskCache == null) {
            return null;
        }
        if (task.isAborted()) {
            return null;
        }
        final DisplayView displayView = task.getView();
        DiskEditor diskEntity = null;
        FileInputStream fileInput = null;
        try {
            diskEntity = diskCache.edit(displayView.getDiskCacheKey());
            // The entry lock is released in the finally block, so it is freed on every return
            // path, including the early returns on abort.
            diskEntity.lockEntity();
            if (task.isAborted()) {
                return null;
            }
            // Checking memory after the entry lock is taken lets a bitmap stored by another task
            // while this one waited be reused instead of fetched and decoded again.
            final Drawable memoryCache = getMemoryBitmap(displayView.getMemoryCacheKey(displayView.size() - 1));
            if (memoryCache != null) {
                return memoryCache;
            }
            fileInput = (FileInputStream) diskEntity.newInputStream();
            // A null input means the entry holds no data yet: fetch into the entry, commit on
            // success or abort on failure, then try to open the input again.
            if (fileInput == null) {
                final boolean success = writeStream(task, diskEntity.newOutputStream());
                if (success) {
                    diskEntity.commit();
                } else {
                    diskEntity.abort();
                }
                fileInput = (FileInputStream) diskEntity.newInputStream();
            }
            if (task.isAborted()) {
                return null;
            }
            if (fileInput != null) {
                final FileDescriptor fileDescriptor = fileInput.getFD();
                final Bitmap bitmap = decoder.decode(displayView, fileDescriptor);
                // A null or zero-sized bitmap means the cached bytes do not decode, so the entry
                // is aborted and the method ends by returning null.
                if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                    diskEntity.abort();
                } else {
                    final Drawable cache = new BitmapDrawable(resources, bitmap);
                    if (this.memoryCache != null) {
                        // 无论是否略缩都进行内存缓存
                        this.memoryCache.put(displayView.getMemoryCacheKey(displayView.size() - 1),
                                new CacheEntry((BitmapDrawable) cache));
                    }
                    return cache;
                }
            }
        } catch (final Exception e) {
            BitmapLog.log("com.belvebex.library.bitmap.BitmapCache", "processBitmap # 文件缓存读取错误", e);
            return null;
        } finally {
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (final Exception e) {
                }
            }
            if (diskEntity != null) {
                diskEntity.unlockEntity();
            }
        }
        // Reached when no input could be opened or decoding failed.
        return null;
    }

    /**
     * 获取位图内存缓存
     */
    final Drawable getMemoryBitmap(String memoryCacheKey) {
        // Returns null when no memory cache was supplied.
        return memoryCache != null ? memoryCache.get(memoryCacheKey) : null;
    }

    /**
     * 设置位图解码器
     * 
     * @param bitmapDecode BitmapDecode
     */
    final void setBitmapDecode(BitmapDecode bitmapDecode) {
        // A null decoder falls back to SampledBitmapDecode.
        decoder = bitmapDecode == null ? new SampledBitmapDecode() : bitmapDecode;
    }

    /**
     * 注册位图加载器
     * 
     * @param fetchers
     */
    final void setBitmapFetchers(HashMap<String, BitmapFetcher> fetchers) {
        // Copies the map, so fetchers added to the config afterwards do not change which fetchers
        // this cache uses.
        this.fetchers = new HashMap<String, BitmapFetcher>(fetchers);
    }

}
