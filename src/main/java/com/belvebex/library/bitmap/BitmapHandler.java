/*
 * Entry point for loading images: one shared instance is configured once from a BitmapConfig,
 * which builds the memory and disk caches, the BitmapCache and a fixed thread pool, and writes
 * defaults back into the config. loadBitmap then fills each view's missing settings from the
 * config, answers from memory when the full image is cached, and otherwise shows a cached
 * thumbnail or the loading drawable before running a LoadBitmapTask on the pool. initBitmapConfig
 * must run before loadBitmap, which reads the config.
 */
package com.belvebex.library.bitmap;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.belvebex.library.bitmap.cache.disk.DiskCache;
import com.belvebex.library.bitmap.cache.disk.DiskLruCache;
import com.belvebex.library.bitmap.cache.memory.LruMemoryCache;
import com.belvebex.library.bitmap.cache.memory.MemoryCache;
import com.belvebex.library.bitmap.view.DisplayView;
import com.belvebex.library.core.ThreadExecutor;

/**
 * 位图加载器。<br>
 * 除MemoryCacheKey外，其余均不可为null
 */
public class BitmapHandler extends BaseBitmapHandler {
    /**
     * 保证唯一实例
     */
    private static BitmapHandler instance;
    /**
     * 配置读取器
     */
    private BitmapConfig config;
    /**
     * 线程执行器
     */
    private ThreadExecutor threadExecutor;

    /**
     * 初始化
     */
    private BitmapHandler() {
    }

    /**
     * 开启日志输出
     * 
     * @param isDebug
     */
    public static void configDebug(boolean isDebug) {
        BitmapLog.debug = isDebug;
    }

    /**
     * 初始位图管理器，首次创建生效
     * 
     * @return BitmapHandler
     */
    public static BitmapHandler create() {
        // Later calls return the first instance, so the configuration applied to it stays in
        // effect.
        if (instance == null) {
            instance = new BitmapHandler();
        }
        return instance;
    }

    /**
     * 初始化BitmapConfig
     */
    public void initBitmapConfig(BitmapConfig config) {
        // A second configuration is rejected, as the caches and pool are already built from the
        // first.
        if (this.config != null) {
            throw new RuntimeException("BitmapHandler已初始化");
        }
        this.config = config;
        // 内存缓存
        MemoryCache memoryCache = config.getMemoryCache();
        if (memoryCache == null) {
            // Without a custom memory cache, a size below MIN_MEMORY_CACHE_SIZE (2 MB), including
            // the unset zero, is replaced by 30% of the app heap limit.
            if (config.memoryCacheSize < BitmapConfig.MIN_MEMORY_CACHE_SIZE) {
                config.setMemoryCachePercent(BitmapConfig.DEFAULT_MEMORY_CACHE_PERCENT);
            }
            memoryCache = new LruMemoryCache(config.memoryCacheSize);
        }
        // 文件缓存
        DiskCache diskCache = config.getDiskCache();
        if (diskCache == null) {
            if (config.cachePath == null) {
                config.cachePath = BitmapConfig.createDefaultCacheDir(config.getContext());
            }
            // Sizes under 5 MB, including the unset zero, become 5 MB.
            if (config.diskCacheSize < BitmapConfig.DEFAULT_DISK_CACHE_SIZE) {
                config.diskCacheSize = BitmapConfig.DEFAULT_DISK_CACHE_SIZE;
            }
            diskCache = new DiskLruCache(config.cachePath, config.diskCacheSize);
        }
        // 管理初始化
        bitmapCache = new BitmapCache(config.getContext(), memoryCache, diskCache);
        bitmapCache.setBitmapDecode(config.getBitmapDecode());
        bitmapCache.setBitmapFetchers(config.getBitmapFetchers());
        // 创建线程执行器
        if (this.config.poolSize < BitmapConfig.DEFAULT_POOL_SIZE) {
            final int poolSize = Runtime.getRuntime().availableProcessors() + 1;
            if (poolSize < BitmapConfig.DEFAULT_POOL_SIZE) {
                this.config.poolSize = BitmapConfig.DEFAULT_POOL_SIZE;
            } else {
                this.config.poolSize = poolSize;
            }
        }
        threadExecutor = ThreadExecutor.newFixedThreadPool(this.config.poolSize, this.config.poolSize << 1);
        // These defaults are what loadBitmap copies into views that have no size of their own.
        if (this.config.getWidth() <= 0) {
            this.config.setWidth(480);
        }
        if (this.config.getHeight() <= 0) {
            this.config.setHeight(800);
        }
        if (this.config.getOnBitmapListener() == null) {
            this.config.setOnBitmapListener(new OnSimpleBitmapListener());
        }
    }

    /**
     * 加载位图，可链接略缩
     * 
     * @param view ImageView
     * @param imageUrls 资源地址，imageResource支持Http、File
     */
    public void loadBitmap(View view, String... imageUrls) {
        loadBitmap(new DisplayView(view, imageUrls));
    }

    /**
     * 加载位图，可链接略缩
     * 
     * @param view 显示视图
     */
    public void loadBitmap(DisplayView view) {
        // Rejects a null view or an empty URL list with NullPointerException before anything is
        // loaded.
        if (view == null) {
            throw new NullPointerException("displayView不能为空");
        }
        if (view.size() == 0) {
            throw new NullPointerException("imageUrl不能为空");
        }
        if (validateView(view)) {
            if (view.getWidth() <= 0) {
                view.setWidth(config.getWidth());
            }
            if (view.getHeight() <= 0) {
                view.setHeight(config.getHeight());
            }
            if (view.getLoadingDrawable() == null) {
                view.setLoadingDrawable(config.getLoadingDrawable());
            }
            if (view.getFailureDrawable() == null) {
                view.setFailureDrawable(config.getFailureDrawable());
            }
            if (view.getOnBitmapListener() == null) {
                view.setOnBitmapListener(config.getOnBitmapListener());
            }
            OnBitmapListener onBitmapListener = view.getOnBitmapListener();
            // The last URL is the full image; an empty one goes straight to onFailure with the
            // failure drawable.
            String imageResource = view.getImageUrls()[view.size() - 1];
            if (!TextUtils.isEmpty(imageResource)) {
                Drawable bitmap = null;
                // Scans memory from the last key down: a hit on the last key ends at once through
                // onSuccess, while a hit on an earlier key stops the scan and that thumbnail
                // replaces the loading drawable. For URLs [thumb, full], a miss on full and a hit
                // on thumb shows thumb while full loads.
                for (int i = view.size(); i-- > 0;) {
                    final String key = view.getMemoryCacheKey(i);
                    if (key != null) {
                        bitmap = bitmapCache.getMemoryBitmap(key);
                    }
                    if (bitmap != null) {
                        if (i + 1 == view.size()) {
                            BitmapLog.log("com.belvebex.library.bitmap.BitmapHandler", "加载内存缓存图片");
                            onBitmapListener.onSuccess(view, bitmap);
                            return;
                        }
                        break;
                    }
                }
                LoadBitmapTask task = new LoadBitmapTask(view);
                if (bitmap != null) {
                    onBitmapListener.onStart(view, bitmap);
                } else {
                    onBitmapListener.onStart(view, view.getLoadingDrawable());
                }
                BitmapLog.log("com.belvebex.library.bitmap.BitmapHandler", "设置载入中图片");
                // The task still runs when a thumbnail was shown, so the full image can replace it
                // later.
                task.executeOnExecutor(threadExecutor);
            } else {
                onBitmapListener.onFailure(view, view.getFailureDrawable());
                BitmapLog.log("com.belvebex.library.bitmap.BitmapHandler", "loadBitmap # 地址错误，加载失败图片");
            }
        }
    }

    /**
     * 加载位图，可链接略缩
     * 
     * @param imageUrls 资源地址，imageResource支持Http、File
     */
    public void loadBitmap(String... imageUrls) {
        loadBitmap(new DisplayView(imageUrls));
    }

}
