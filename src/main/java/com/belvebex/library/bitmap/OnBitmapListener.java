package com.belvebex.library.bitmap;

import android.graphics.drawable.Drawable;

import com.belvebex.library.bitmap.view.DisplayView;

/**
 * 位图加载回调函数
 */
public interface OnBitmapListener {

    /**
     * 进度改变
     * 
     * @param displayView
     * @param total
     * @param progress
     */
    void onProgress(DisplayView displayView, long total, long progress);

    /**
     * 位图取消
     */
    void onCancelled(DisplayView displayView);

    /**
     * 位图失败
     * 
     * @param drawable
     */
    void onFailure(DisplayView displayView, Drawable drawable);

    /**
     * 加载中
     * 
     * @param drawable
     */
    void onStart(DisplayView displayView, Drawable drawable);

    /**
     * 加载成功
     * 
     * @param drawable
     */
    void onSuccess(DisplayView displayView, Drawable drawable);

}
