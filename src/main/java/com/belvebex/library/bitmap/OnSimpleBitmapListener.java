/*
 * Default listener used when none is configured: start, success and failure each put the given
 * drawable into the display view, while progress and cancellation do nothing.
 */
package com.belvebex.library.bitmap;

import android.graphics.drawable.Drawable;

import com.belvebex.library.bitmap.view.DisplayView;

/**
 * 简易位图回调监听器，将{@link OnBitmapListener}各状态默认输出至ImageView
 */
public class OnSimpleBitmapListener implements OnBitmapListener {

    /**
     * Cancellation leaves whatever drawable the view already shows.
     */
    @Override
    public void onCancelled(DisplayView displayView) {

    }

    @Override
    public void onFailure(DisplayView displayView, Drawable drawable) {
        displayView.setImageDrawable(drawable);
    }

    @Override
    public void onProgress(DisplayView displayView, long total, long current) {

    }

    @Override
    public void onStart(DisplayView displayView, Drawable drawable) {
        displayView.setImageDrawable(drawable);
    }

    @Override
    public void onSuccess(DisplayView displayView, Drawable drawable) {
        displayView.setImageDrawable(drawable);
    }

}
