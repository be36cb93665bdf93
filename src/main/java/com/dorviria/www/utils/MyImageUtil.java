/*
 * Resolves an image id or URL to a request URL, logs it, and hands it to the shared
 * BasisApp.imageLoader. All displayImage overloads funnel into the six-argument version, which
 * picks the URL from the width and height. That version also replaces a null options or listener
 * with BasisApp.defautOptions or BasisApp.defautDisplaylitener. The overloads that take a resource
 * id clone the default options with that resource as the loading, empty and failure placeholder.
 */
package com.dorviria.www.utils;

import android.widget.ImageView;

import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.my.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

public class MyImageUtil {


	public static HashMap<String, String> mImageCache = new HashMap<String, String>();


	/**
	 * 根据图片地址加载图片
	 *
	 * @param img
	 *            图片控件
	 * @param image_url
	 *            图片地址
	 */
	public static void displayIamgeByURL(ImageView img, String image_url) {
		// Always uses the app defaults for options and listener. image_url is used exactly as
		// given, with no id-to-URL resolution.
		DisplayImageOptions options1 = BasisApp.defautOptions;

		ImageLoadingListener imageLoadingListener = BasisApp.defautDisplaylitener;

		LogUtil.i("displayImage--->url:" + image_url);

		BasisApp.imageLoader.displayImage(image_url, img, options1, imageLoadingListener);

	}

	/**
	 * 根据参数显示
	 *
	 * @param img
	 *            图片控件
	 * @param image_id
	 * @param width
	 *            宽和高都为-1时加载原图，为0时按控件尺寸
	 * @param height
	 * @param options
	 *            图片显示参数配置
	 * @param imageLoadingListener 图片加载监听器
	 */
	public static void displayImage(ImageView img, String image_id, int width, int height, DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener) {
		String imgUrl = null;
		// When both width and height are -1, the original image is requested from Constants.IP
		// plus "Image/get_image?image_id=" and the id. Any other pair with neither value 0, such
		// as 200 by 100, goes to ImageUrlUtil.getImageUrl with that size. If either value is 0,
		// the size comes from the ImageView through ImageUrlUtil.getImageUrl(img, image_id).
		if (width != 0 && height != 0) {
			if (width == -1 && height == -1) {
				StringBuilder sb = new StringBuilder(Constants.IP);
				sb.append("Image/get_image");
				sb.append("?image_id=").append(image_id);
				imgUrl = sb.toString();
			} else {
				imgUrl = ImageUrlUtil.getImageUrl(image_id, width, height);
			}
		} else {
			imgUrl = ImageUrlUtil.getImageUrl(img, image_id);
		}



		// Null options and a null listener are each replaced by the app-wide default,
		// independently of each other.
		DisplayImageOptions options1 = options;
		if (options1 == null) {
			options1 = BasisApp.defautOptions;
		}

		ImageLoadingListener imageLoadingListener1 = imageLoadingListener;
		if (imageLoadingListener1 == null) {
			imageLoadingListener1 = BasisApp.defautDisplaylitener;
		}
		LogUtil.i("displayImage--->url:" + imgUrl);

		BasisApp.imageLoader.displayImage(imgUrl, img, options1, imageLoadingListener1);
	}

	/**
	 * 根据图片缓存id显示图片
	 *
	 * @param img
	 *            图片控件
	 * @param image_id
	 */
	public static void displayImage(ImageView img, String image_id) {
		// Passing width and height as 0 selects the size taken from the ImageView.
		displayImage(img, image_id, 0, 0, null, null);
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
	public static void displayImage(ImageView img, String image_id, int defaultImgRes) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Builds fresh options from the defaults on each call and puts defaultImgRes in all three
		// placeholder slots.
		builder.cloneFrom(BasisApp.defautOptions);
		builder.showImageForEmptyUri(defaultImgRes).showImageOnFail(defaultImgRes)
				.showImageOnLoading(defaultImgRes);
		DisplayImageOptions options = builder.build();

		displayImage(img, image_id, 0, 0, options, null);
	}

	/**
	 * 根据图片缓存id显示图片
	 *
	 * @param img
	 *            图片控件
	 * @param image_id
	 */
	public static void displayImage(ImageView img, String image_id, int width, int height) {
		displayImage(img, image_id, width, height, null, null);
	}



	/**
	 * 根据图片缓存 显示图片
	 *
	 * @param img
	 *            图片控件
	 * @param defaultImgRes
	 *            加载图片的默认资源id
	 * @param image_id
	 */
	public static void displayImage(ImageView img, String image_id, int width, int height, int defaultImgRes) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Same placeholder derivation as the three-argument overload, but the explicit width and
		// height still drive the URL choice.
		builder.cloneFrom(BasisApp.defautOptions);
		builder.showImageForEmptyUri(defaultImgRes).showImageOnFail(defaultImgRes)
				.showImageOnLoading(defaultImgRes);
		DisplayImageOptions options = builder.build();

		displayImage(img, image_id, width, height, options, null);
	}

}
