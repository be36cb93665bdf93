package cn.jpush.im.android.demo.tools;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the chat avatars, keyed by IM user name, sized to an eighth of the heap.
 */
public class NativeImageLoader {

    private static NativeImageLoader mInstance;

    private final LruCache<String, Bitmap> mMemoryCache;

    private NativeImageLoader() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        mMemoryCache = new LruCache<String, Bitmap>(Math.max(maxMemory / 8, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized NativeImageLoader getInstance() {
        if (mInstance == null) {
            mInstance = new NativeImageLoader();
        }
        return mInstance;
    }

    /**
     * Puts or replaces the avatar of a user; a null bitmap drops it.
     */
    public void updateBitmapFromCache(String key, Bitmap bitmap) {
        if (key == null) {
            return;
        }
        if (bitmap == null) {
            mMemoryCache.remove(key);
        } else {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : mMemoryCache.get(key);
    }

    /**
     * Drops every cached avatar (on logout).
     */
    public void releaseCache() {
        mMemoryCache.evictAll();
    }
}
