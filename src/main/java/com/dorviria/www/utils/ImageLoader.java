/*
 * A thin static front end over the shared BasisApp.imageLoader. Every overload ends in the
 * four-argument loadBitmap, which puts BasisApp.defautOptions in place of null options before
 * calling displayImage. The overloads that take a resource id first derive options from those
 * defaults, with that resource as the placeholder.
 */
package com.dorviria.www.utils;

import android.widget.ImageView;

import com.dorviria.www.basis.BasisApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoader {
	
	/**
	 * 根据图片地址加载图片
	 * 
	 * @param img
	 *            图片控件
	 * @param imgUrl
	 *            图片地址
	 * @param options
	 *            图片显示参数配置
	 * @param imageLoadingListener
	 *            图片监听器
	 */
	public static void loadBitmap(ImageView img, String imgUrl, DisplayImageOptions options, ImageLoadingListener imageLoadingListener) {
		DisplayImageOptions options1 = options;
		// Null options fall back to the app-wide defaults. The listener is passed through as
		// given, even when it is null.
		if (options1 == null) {
			options1 = BasisApp.defautOptions;
		}

		BasisApp.imageLoader.displayImage(imgUrl, img, options1, imageLoadingListener);
	}
	
	/**
	 * 根据图片缓存id显示图片
	 * 
	 * @param img
	 *            图片控件
	 * @param image_id
	 */
	public static void loadBitmap(ImageView img, String image_id) {
		loadBitmap(img, image_id, null, null);
	}
	
	/**
	 * 根据图片缓存id显示图片
	 * 
	 * @param img
	 *            图片控件
	 * @param defaultImgRes
	 *            加载图片的默认资源id
	 * @param image_id
	 */
	public static void loadBitmap(ImageView img, String image_id, int defaultImgRes) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Copies every default setting, then overrides the loading, empty-URI and failure
		// placeholders with defaultImgRes. A fresh options object is built on each call rather
		// than editing BasisApp.defautOptions.
		builder.cloneFrom(BasisApp.defautOptions);
		builder.showImageOnFail(defaultImgRes).showImageForEmptyUri(defaultImgRes).showImageOnLoading(defaultImgRes);
		DisplayImageOptions options = builder.build();
		
		loadBitmap(img, image_id, options, null);
	}
	
	/**
	 * 根据图片缓存id显示图片
	 * 
	 * @param img
	 *            图片控件
	 * @param image_id
	 * @param defaultImgRes
	 *            加载图片的默认资源id
	 * @param imageLoadingListener 图片加载监听器
	 */
	public static void loadBitmap(ImageView img, String image_id, int defaultImgRes, ImageLoadingListener imageLoadingListener) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Same derivation as the three-argument overload; only the listener passed on differs.
		builder.cloneFrom(BasisApp.defautOptions);
		builder.showImageOnFail(defaultImgRes).showImageForEmptyUri(defaultImgRes).showImageOnLoading(defaultImgRes);
		DisplayImageOptions options = builder.build();
		
		loadBitmap(img, image_id, options, imageLoadingListener);
	}

	
}
