/*
 * Fades an image in over 500 ms the first time its URI finishes loading into an ImageView, and
 * shows it without animation on later loads of that URI.
 */
package com.dorviria.www.basis;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片加载监听：每个图片地址第一次显示时淡入，之后再显示同一地址时直接显示
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * 已经显示过的图片地址，所有实例共用
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			// The seen-URI list is static and only grows, so it lasts across instances and
			// screens; contains is a linear scan.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
