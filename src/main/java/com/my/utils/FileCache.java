/*
 * Maps an image URL to its file in the image loader's disk cache, or else to a file in the app
 * cache directory named by the URL's hash.
 */
package com.my.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * 图片文件缓存：取ImageLoader/ImageLoader2已下载的图片文件（它们都经由UIL的磁盘缓存）
 */
public class FileCache {

    private Context mContext;

    public FileCache(Context context) {
        mContext = context;
    }

    /**
     * 图片地址对应的缓存文件；尚未缓存时返回的文件不存在
     */
    public File getFile(String url) {
        File file = null;
        ImageLoader loader = ImageLoader.getInstance();
        // The disk cache is searched only once the shared loader is initialised; otherwise the
        // fallback file is used.
        if (url != null && loader.isInited()) {
            file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
        }
        if (file == null) {
            file = new File(mContext.getCacheDir(), String.valueOf(url != null ? url.hashCode() : 0));
        }
        return file;
    }
}
