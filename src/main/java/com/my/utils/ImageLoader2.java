/*
 * Shows the full image at a URL, with one placeholder for loading and failure, by passing the call
 * straight to the app's loader.
 */
package com.my.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 显示原图（大图浏览），图片经由UIL下载并缓存，FileCache可取到缓存文件
 */
public class ImageLoader2 {

    private Context mContext;

    public ImageLoader2(Context context) {
        mContext = context;
    }

    /**
     * 显示url的图片，加载中/失败时显示placeholderRes
     */
    public void DisplayImage(String url, ImageView imageView, int placeholderRes) {
        com.dorviria.www.utils.ImageLoader.loadBitmap(imageView, url, placeholderRes);
    }
}
