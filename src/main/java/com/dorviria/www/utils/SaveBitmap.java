/*
 * Decodes an image file into a bitmap, and stores a bitmap in the system gallery through
 * MediaStore, showing a toast either way.
 */
package com.dorviria.www.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * 图片保存到相册
 */
public class SaveBitmap {

	/**
	 * 从文件读取图片，文件不存在或无法解码时返回null
	 */
	public static Bitmap getBitmap(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 把图片存入系统相册，并提示结果
	 */
	public static void saveBitmap(Context context, Bitmap bitmap) {
		String url = null;
		if (bitmap != null) {
			try {
				url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
						"IMG_" + System.currentTimeMillis(), null);
			} catch (Exception e) {
				url = null;
			}
		}
		// insertImage gives null when the insert fails, and an exception is turned into null too,
		// so both cases show the failure toast, as does a null bitmap.
		Toast.makeText(context, url != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
	}
}
