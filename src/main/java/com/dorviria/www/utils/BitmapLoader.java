package com.dorviria.www.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.dorviria.www.basis.BasisApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the copy of a picture that gets uploaded: decoded no larger than needed, turned upright by
 * its EXIF orientation, scaled down to fit the target size and saved as a JPEG (quality 80) in the
 * activity's cache folder. The returned path is that copy; if the picture can't be decoded the
 * original path is returned, so the caller still uploads something.
 */
public class BitmapLoader {

	/** 默认最大宽高（像素） */
	private static final int DEFAULT_MAX_WIDTH = 1080;
	private static final int DEFAULT_MAX_HEIGHT = 1920;
	private static final int JPEG_QUALITY = 80;

	/**
	 * Goes into the file name next to the millisecond time, so two saves in the same millisecond
	 * still get different names; changed only under the class lock.
	 */
	private static int sCounter = 0;

	/**
	 * 压缩到默认尺寸（最大1080x1920）
	 */
	public static String savaFile(Activity activity, String path) {
		return savaFile(activity, path, DEFAULT_MAX_WIDTH, DEFAULT_MAX_HEIGHT);
	}

	/**
	 * 按采样率缩小后保存，sampleSize为1时保持原尺寸只做压缩
	 */
	public static String savaFile(Activity activity, String path, int sampleSize) {
		String source = localPath(path);
		if (source == null) {
			return path;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 0 or a negative value is taken as 1, which keeps the full size.
		options.inSampleSize = Math.max(sampleSize, 1);
		Bitmap bitmap = decode(source, options);
		return save(activity, bitmap, source, path);
	}

	/**
	 * 缩放到不超过width x height（保持比例）后保存
	 */
	public static String savaFile(Activity activity, String path, int width, int height) {
		String source = localPath(path);
		if (source == null) {
			return path;
		}
		int rotation = readRotation(source);
		// Width and height swap for pictures stored sideways.
		int maxW = rotation % 180 == 0 ? width : height;
		int maxH = rotation % 180 == 0 ? height : width;

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(source, bounds);
		// Zero bounds mean the file could not be read as an image, so the original path is
		// returned unchanged.
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return path;
		}
		int sample = 1;
		// Doubles only while one more halving still reaches the bound on both sides, so the
		// decoded picture is never smaller than the target. Example: 4320x7680 with a bound of
		// 1080x1920 stops at 4, which gives 1080x1920.
		while (bounds.outWidth / (sample * 2) >= maxW && bounds.outHeight / (sample * 2) >= maxH) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = decode(source, options);
		if (bitmap != null) {
			// decode() has already turned the bitmap upright, so the unswapped width and height
			// apply here. Example: 2000x1500 within 1080x1920 gives min(0.54, 1.28) = 0.54, so the
			// result is 1080x810.
			float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
			if (scale < 1f) {
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
				// createScaledBitmap can return the same bitmap, and recycling that would destroy
				// the result.
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;
			}
		}
		return save(activity, bitmap, source, path);
	}

	/**
	 * A local path as is; a web address is looked up in the image loader's disk cache (the picture
	 * was shown before it is uploaded again). Null when no local file exists.
	 */
	private static String localPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			File cached = null;
			if (BasisApp.imageLoader != null && BasisApp.imageLoader.isInited()) {
				cached = BasisApp.imageLoader.getDiskCache().get(path);
			}
			// A web address with no cached copy gives null, and the callers then return the
			// original path.
			return cached != null && cached.exists() ? cached.getAbsolutePath() : null;
		}
		if (path.startsWith("file://")) {
			path = path.substring("file://".length());
		}
		return new File(path).exists() ? path : null;
	}

	private static Bitmap decode(String source, BitmapFactory.Options options) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(source, options);
			return rotate(bitmap, readRotation(source));
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private static int readRotation(String source) {
		try {
			ExifInterface exif = new ExifInterface(source);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// An unreadable EXIF block is treated as upright.
			return 0;
		}
	}

	private static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	private static String save(Activity activity, Bitmap bitmap, String source, String original) {
		if (bitmap == null) {
			// The local source is preferred over the original path, which may be a web address.
			return source != null ? source : original;
		}
		File dir = activity.getCacheDir();
		File file;
		synchronized (BitmapLoader.class) {
			sCounter++;
			file = new File(dir, "upload_" + System.currentTimeMillis() + "_" + sCounter + ".jpg");
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			// If writing fails, the uncompressed local file is returned instead.
			return source;
		} finally {
			// The bitmap is recycled on every path; callers must not use it after save().
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
