/*
 * Describes one image request: the target view held softly, one or more image urls, loading and
 * failure drawables, a listener and a target size. The size is measured from the view when it is
 * attached, and it drives both the decoder's sample size and the memory cache key, so one url at
 * two sizes is cached twice. Without a view the size stays 0 unless set by hand.
 */
package com.belvebex.library.bitmap.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvebex.library.bitmap.OnBitmapListener;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.security.MessageDigest;

public class DisplayView {

	/**
	 * Soft, so a pending request does not keep the view alive; it is null only when no view was
	 * ever attached.
	 */
	private SoftReference<View> wrappedView;
	private Drawable failureDrawable;
	private Drawable loadingDrawable;
	private String[] imageUrls;
	private int height;
	private int width;
	private OnBitmapListener onBitmapListener;

	@SuppressWarnings("unused")
	public DisplayView(View wrappedView, String... imageUrls) {
		this.setWrappedView(wrappedView);
		this.setImageUrls(imageUrls);
	}

	@SuppressWarnings("unused")
	public DisplayView(String... imageUrls) {
		this.setImageUrls(imageUrls);
	}

	@SuppressWarnings("all")
	private static int readIntField(Object object, String property) {
		int value = 0;

		if (object != null) {
			try {
				final Field field = object.getClass().getDeclaredField(property);
				field.setAccessible(true);
				value = (Integer) field.get(object);
				if ((value <= 0) || (value >= Integer.MAX_VALUE)) {
					value = 0;
				}
			} catch (Exception e) {
				value = 0;
			}
		}
		return value;

	}

	private static String md5(String content) {
		final String result;

		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(content.getBytes());
			byte[] bytes = digest.digest();
			final StringBuilder builder = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// Masking with 0xFF turns a negative byte into 0..255, and one-digit results get a
				// leading 0, so each byte adds two characters and the digest gives 32.
				String hexString = Integer.toHexString(bytes[i] & 0xFF);
				if (hexString.length() == 1) {
					/* 补0 */
					builder.append('0');
				}
				builder.append(hexString);
			}
			result = builder.toString();
		} catch (Exception exception) {
			return String.valueOf(content.hashCode());
		}

		return result;
	}

	/**
	 * DiskCache文件名
	 * 默认获取地址的Md5值
	 *
	 * @return Md5值
	 */
	public String getDiskCacheKey() {
		// Uses only the last url, so an empty url array throws.
		return md5(this.imageUrls[this.imageUrls.length - 1]);
	}

	/**
	 * DiskCache存储目录
	 * 子类可进行覆盖
	 *
	 * @return DiskCache存储目录
	 */
	@SuppressWarnings("unused")
	public File getDiskCachePath() {
		return null;
	}

	public Drawable getFailureDrawable() {
		return this.failureDrawable;
	}

	public int getHeight() {
		return this.height;
	}

	@SuppressWarnings("unused")
	public int getId() {
		final View view = this.wrappedView != null
			? this.wrappedView.get() : null;
		// Without a live view, the identity hash of this object is used instead.
		return view != null ? view.hashCode() : super.hashCode();
	}

	public String[] getImageUrls() {
		return this.imageUrls;
	}

	public Drawable getLoadingDrawable() {
		return this.loadingDrawable;
	}

	/**
	 * MemoryCache Key
	 * 默认为获取地址加尺寸
	 *
	 * @param index 图片地址索引
	 * @return 宽高值加Md5值
	 */
	@SuppressWarnings("unused")
	public String getMemoryCacheKey(int index) {
		if ((index < 0) || (index >= this.imageUrls.length)) {
			return null;
		}

		final String url = this.imageUrls[index];
		// Example: the url a.png at 200x100 hashes the string a.png?200&100; an index out of range
		// or a null url gives null.
		return url != null
			? md5(new StringBuilder(url).append('?').append(this.width).append('&').append(this.height).toString())
			: null;
	}

	public OnBitmapListener getOnBitmapListener() {
		return this.onBitmapListener;
	}

	/**
	 * ImageView指定高度的优化获取
	 * 1. 获取实际高度
	 * 2. 获取布局高度
	 * 3. 获取属性高度
	 *
	 * @return 优化高度
	 */
	protected int getViewHeight() {
		View wrappedView = getWrappedView();
		if (wrappedView == null) {
			return 0;
		} else {
			final ViewGroup.LayoutParams params = wrappedView.getLayoutParams();
			int actualHeight = wrappedView.getHeight();
			// Layout params hold negative constants for match parent and wrap content, which stay
			// below 1 and fall through to the max height field.
			if ((actualHeight <= 0) && (params != null)) {
				actualHeight = params.height;
			}

			if (actualHeight <= 0) {
				actualHeight = readIntField(getWrappedView(), "mMaxHeight");
			}

			return actualHeight;
		}
	}

	protected int getViewWidth() {
		final View wrappedView = getWrappedView();
		if (wrappedView == null) {
			return 0;
		} else {
			final ViewGroup.LayoutParams params = wrappedView.getLayoutParams();
			int width = wrappedView.getWidth();
			if ((width <= 0) && (params != null)) {
				width = params.width;
			}

			if (width <= 0) {
				width = readIntField(getWrappedView(), "mMaxWidth");
			}
			return width;
		}
	}

	public int getWidth() {
		return this.width;
	}

	public View getWrappedView() {
		return this.wrappedView == null ? null : this.wrappedView.get();
	}

	public boolean isCancel() {
		// False when no view was attached; true only after an attached view was reclaimed.
		return this.wrappedView != null && this.wrappedView.get() == null;
	}

	public void setFailureDrawable(Drawable drawable) {
		this.failureDrawable = drawable;
	}

	@SuppressWarnings("unused")
	public void setHeight(int height) {
		this.height = height;
	}

	@SuppressWarnings("deprecation")
	public void setImageDrawable(Drawable drawable) {
		final View wrappedView = getWrappedView();
		if (wrappedView != null) {
			if (wrappedView instanceof ImageView) {
				((ImageView) wrappedView).setImageDrawable(drawable);
			} else {
				wrappedView.setBackgroundDrawable(drawable);
			}
		}
	}

	public void setImageUrls(String... imageUrls) {
		this.imageUrls = imageUrls;
		// A null array throws; an empty one is accepted, making size() 0 and getMemoryCacheKey
		// return null for every index.
		if (this.imageUrls == null) {
			throw new NullPointerException("图片地址不能为空");
		}
	}

	public void setLoadingDrawable(Drawable drawable) {
		this.loadingDrawable = drawable;
	}

	public void setOnBitmapListener(OnBitmapListener onBitmapListener) {
		this.onBitmapListener = onBitmapListener;
	}

	@SuppressWarnings("unused")
	public void setWidth(int width) {
		this.width = width;
	}

	public void setWrappedView(View wrappedView) {
		this.wrappedView = new SoftReference<>(wrappedView);
		// Size is read only here, so later layout changes are not picked up unless setWidth and
		// setHeight are called.
		this.width = getViewWidth();
		this.height = getViewHeight();
	}

	public final int size() {
		return this.imageUrls == null ? 0 : this.imageUrls.length;
	}
}
