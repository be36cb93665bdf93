/*
 * Holds the settings for the bitmap loader: default fetchers keyed by URL prefix, optional cache,
 * decoder and listener objects, placeholder drawables, a default view size, and cache and pool
 * sizes. The static fields are the defaults and lower limits that BitmapHandler.initBitmapConfig
 * applies when it reads this object; it reads the package-private size and path fields directly
 * and writes the effective values back into them. Fields left unset stay null or zero here and are
 * filled in by the handler during initialization.
 */
package com.belvebex.library.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.belvebex.library.bitmap.cache.disk.DiskCache;
import com.belvebex.library.bitmap.cache.memory.MemoryCache;
import com.belvebex.library.bitmap.decode.BitmapDecode;
import com.belvebex.library.bitmap.fetcher.BitmapFetcher;
import com.belvebex.library.bitmap.fetcher.FileFetcher;
import com.belvebex.library.bitmap.fetcher.HttpFetcher;

import java.io.File;
import java.util.HashMap;

/**
 * 位图加载配置器，不修改项均有默认值，静态常量则是默认值<br>
 * 当前版本支持FileResource：\sdcard\file.jpg<br>
 * 当前版本支持HttpResource：http<br>
 * 当前版本支持HttpResource：https<br>
 */
public class BitmapConfig {
    /**
     * 配置位图内存缓存最小下限(2MB)
     * {@link #MIN_MEMORY_CACHE_SIZE}
     */
    static int MIN_MEMORY_CACHE_SIZE = 2048 * 1024;
    /**
     * 配置默认位图内存缓存比例为系统内存0.3
     * {@link #setMemoryCachePercent}
     */
    static float DEFAULT_MEMORY_CACHE_PERCENT = 0.3f;
    /**
     * 配置默认位图磁盘缓存容量为5MB
     * {@link #setDiskCacheSize}
     */
    static int DEFAULT_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    /**
     * 配置位图加载线程池大小下限为5
     * {@link #setPoolSize}
     */
    static int DEFAULT_POOL_SIZE = 5;
    /**
     * 位图回调监听器
     */
    private OnBitmapListener onBitmapListener;
    /**
     * 加载时显示的图片
     */
    private Drawable loadingDrawable;
    /**
     * 加载出错时显示的图片
     */
    private Drawable failureDrawable;
    /**
     * 位图解码器
     */
    private BitmapDecode bitmapDecode;
    /**
     * 位图加载器
     */
    private HashMap<String, BitmapFetcher> bitmapFetchers = new HashMap<String, BitmapFetcher>();
    /**
     * 内存缓存器
     */
    private MemoryCache memoryCache;
    /**
     * 磁盘缓存器
     */
    private DiskCache diskCache;
    /**
     * 默认位图的宽度
     */
    private int width;
    /**
     * 默认位图的高度
     */
    private int height;
    /**
     * 文件缓存路径
     */
    File cachePath;
    /**
     * 内存缓存大小
     */
    int memoryCacheSize;
    /**
     * 磁盘缓存大小
     */
    int diskCacheSize;
    /**
     * 线程池大小
     */
    int poolSize;
    /**
     * 环境
     */
    private Context context;

    /**
     * 配置构造
     * 
     * @param context
     */
    public BitmapConfig(Context context) {
        // Registers the http, https and / prefixes; BitmapCache matches a URL against these with
        // startsWith, so an absolute file path such as /sdcard/a.jpg goes to the FileFetcher.
        this.context = context;
        addBitmapFetcher("http", new HttpFetcher());
        addBitmapFetcher("https", new HttpFetcher());
        addBitmapFetcher("/", new FileFetcher());
    }

    /**
     * 创建默认缓存目录，功能可靠并非完美
     * 
     * @param context
     * @return
     */
    static File createDefaultCacheDir(Context context) {
        // Tries external storage first, at <external root>/Android/data/<package>/cache/, dropping
        // it if the directory neither exists nor can be created; then the context's cache
        // directory; then a fixed /data/data/<package>/cache/ path. The returned directory is a
        // BitmapCache subdirectory of whichever was chosen.
        File cacheDir = null;
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (Exception e) {
        }
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            final String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
            cacheDir = new File(Environment.getExternalStorageDirectory() + cacheDirPath);
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                cacheDir = null;
            }
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = new File("/data/data/" + context.getPackageName() + "/cache/");
        }
        if (cacheDir != null) {
            cacheDir = new File(cacheDir, "BitmapCache/");
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    final Context getContext() {
        return context;
    }

    /**
     * Adding under an existing prefix replaces the fetcher registered there, including the
     * defaults set in the constructor.
     */
    public void addBitmapFetcher(String path, BitmapFetcher bitmapFetcher) {
        bitmapFetchers.put(path, bitmapFetcher);
    }

    /**
     * 配置位图解码器
     */
    public void configBitmapDecode(BitmapDecode bitmapDecode) {
        // Left null, BitmapCache.setBitmapDecode substitutes a SampledBitmapDecode.
        this.bitmapDecode = bitmapDecode;
    }

    /**
     * 配置位图硬缓存器
     */
    public void configDiskCache(DiskCache diskCache) {
        // Left null, the handler builds a DiskLruCache from cachePath and diskCacheSize instead.
        this.diskCache = diskCache;
    }

    /**
     * 配置位图内存缓存器
     */
    public void configMemoryCache(MemoryCache memoryCache) {
        // Left null, the handler builds an LruMemoryCache sized by memoryCacheSize instead.
        this.memoryCache = memoryCache;
    }

    public BitmapDecode getBitmapDecode() {
        return bitmapDecode;
    }

    public HashMap<String, BitmapFetcher> getBitmapFetchers() {
        return bitmapFetchers;
    }

    public File getCachePath() {
        return cachePath;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public int getDiskCacheSize() {
        return diskCacheSize;
    }

    /**
     * 失败时显示的图片
     */
    public Drawable getFailureDrawable() {
        return failureDrawable;
    }

    /**
     * 默认位图的高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 正在加载时显示的图片
     */
    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public OnBitmapListener getOnBitmapListener() {
        return onBitmapListener;
    }

    public int getPoolSize() {
        return poolSize;
    }

    /**
     * 默认位图的宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 在指定目录中进行磁盘缓存
     * 
     * @param cachePath 需要保证有写入权限
     */
    public BitmapConfig setCachePath(File cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    /**
     * Values below DEFAULT_DISK_CACHE_SIZE are raised to it when the handler builds the disk cache
     * itself.
     */
    public void setDiskCacheSize(int diskCacheSize) {
        this.diskCacheSize = diskCacheSize;
    }

    public void setFailureDrawable(Drawable failureDrawable) {
        this.failureDrawable = failureDrawable;
    }

    /**
     * Zero or negative heights are replaced by 800 during initialization; the value is used for
     * views without their own height.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    /**
     * 配置位图内存缓存大小，比例范围为：(0,1]
     * 
     * @param percent
     */
    public BitmapConfig setMemoryCachePercent(float percent) {
        // getMemoryClass gives the per-app heap limit in megabytes, so a class of 64 at 0.3 yields
        // round(64 × 0.3 × 1048576) = 20132659 bytes.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        memoryCacheSize = Math.round(manager.getMemoryClass() * percent * 1024f * 1024f);
        return this;
    }

    /**
     * 配置位图内存缓存大小，大小范围为：[{@link #MIN_MEMORY_CACHE_SIZE},))
     * 
     * @param size
     */
    public BitmapConfig setMemoryCacheSize(int size) {
        // Stored unchecked; a size below MIN_MEMORY_CACHE_SIZE is later replaced by the percentage
        // default when the handler creates the memory cache.
        memoryCacheSize = size;
        return this;
    }

    public void setOnBitmapListener(OnBitmapListener onBitmapListener) {
        this.onBitmapListener = onBitmapListener;
    }

    /**
     * Values below DEFAULT_POOL_SIZE are replaced during initialization by the processor count
     * plus one, but never by fewer than DEFAULT_POOL_SIZE threads.
     */
    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }

    /**
     * Zero or negative widths are replaced by 480 during initialization; the value is used for
     * views without their own width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

}
