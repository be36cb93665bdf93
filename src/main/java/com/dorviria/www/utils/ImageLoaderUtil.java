/*
 * A lazily created singleton that initialises the Universal Image Loader and holds two option sets
 * for showing network or local-file images. The first getInstance call runs the constructor, which
 * stores the context, initialises the loader with an 8 MB memory cache and builds both option
 * sets. The display methods and getCacheFilePath rely on the static imageLoader field that this
 * constructor assigns.
 */
package com.dorviria.www.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class ImageLoaderUtil {

	private Context mContext;

	/**
	 * Static and assigned only in the constructor, so it stays null until getInstance has been
	 * called once.
	 */
	public static com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public DisplayImageOptions userOptions;
	public DisplayImageOptions defautOptions;

	private static ImageLoaderUtil instance;

	private ImageLoaderUtil(Context context) {
		mContext = context;

		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext).memoryCacheSize(
				8*1024*1024).build();
		imageLoader.init(configuration);
		
		
		// Both option sets use bg_loading as the loading, empty-URI and failure placeholder, and
		// both cache in memory and on disc, so they hold identical settings.
		defautOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_loading)
				.showImageForEmptyUri(R.drawable.bg_loading)
				.showImageOnFail(R.drawable.bg_loading).cacheInMemory(true).cacheOnDisc(true).build();
		
		userOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_loading)
				.showImageForEmptyUri(R.drawable.bg_loading)
				.showImageOnFail(R.drawable.bg_loading).cacheInMemory(true).cacheOnDisc(true).build();
	}

	public static ImageLoaderUtil getInstance(Context mContext) {
		// Only the context from the first call is kept. Later calls return the existing instance
		// and ignore their argument.
		if (instance == null) {
			instance = new ImageLoaderUtil(mContext);
		}
		return instance;
	}

	/**
	 * 显示人员头像
	 * @param view
	 * @param path
	 */
	public void displayUserNetImage(ImageView view, String path) {
		imageLoader.displayImage(path, view, userOptions);
	}
	
	/**
	 * 显示人员头像
	 * @param view
	 * @param path
	 */
	public void displayUserFileImage(ImageView view, String path) {
		String imagePath = ImageDownloader.Scheme.FILE.wrap(path);
		imageLoader.displayImage(imagePath, view, userOptions);
	}
	
	/**
	 * 显示网络图片
	 * @param view
	 * @param path
	 */
	public void displayNetImage(ImageView view, String path) {
		imageLoader.displayImage(path, view, defautOptions);
	}
	
	/**
	 * 显示本地图片
	 * @param view
	 * @param path
	 */
	public void displayFileImage(ImageView view, String path) {
		String imagePath = ImageDownloader.Scheme.FILE.wrap(path);
		imageLoader.displayImage(imagePath, view, defautOptions);
	}

	/**
	 * 获取缓存图片路径
	 * 
	 * @param url
	 * @return
	 */
	public String getCacheFilePath(String url) {
		String path = null;
		// Returns null for an empty or null URL, and also when the disc cache holds no existing
		// file for it.
		if (!TextUtils.isEmpty(url)) {
			File file = imageLoader.getDiscCache().get(url);
			path = (file != null && file.exists()) ? file.getPath() : null;
		}
		return path;
	}
}
