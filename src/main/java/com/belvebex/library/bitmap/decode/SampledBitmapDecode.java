/*
 * Decodes in two passes: the first reads only the image size, and the second shrinks the image by
 * a power-of-two sample size chosen from the view's width and height. If memory runs out, the
 * error is logged and the result is null.
 */
package com.belvebex.library.bitmap.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvebex.library.bitmap.BitmapLog;
import com.belvebex.library.bitmap.view.DisplayView;

import java.io.FileDescriptor;

/**
 * <p/>
 * 类描述: 采样解码
 * <p/>
 */
public final class SampledBitmapDecode implements BitmapDecode {

	@Override
	public final Bitmap decode(DisplayView displayView, FileDescriptor fileDescriptor) {
		Bitmap result = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		// With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

		options.inSampleSize = calculateSampleSize(options, displayView.getWidth(), displayView.getHeight());
		options.inJustDecodeBounds = false;
		try {
			result = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
		} catch (OutOfMemoryError outOfMemoryError) {
			BitmapLog.error("com.belvebex.library.bitmap.decode.AspectBitmapDecode", "decode # 内存溢出", outOfMemoryError);
		}

		return result;
	}

	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int imgHeight = options.outHeight;
		final int imgWidth = options.outWidth;
		int sampleSize = 1;

		if (imgHeight <= reqHeight && imgWidth <= reqWidth) {
			return sampleSize;
		}

		final int halfHeight = imgHeight / 2;
		final int halfWidth = imgWidth / 2;

		// Doubles while both halved sides still exceed the request. For example, a 2000x1500 image
		// at 400x300 halves to 1000x750, passes at 1 and 2 and stops at 4, giving about 500x375.
		while ((halfHeight / sampleSize) > reqHeight && (halfWidth / sampleSize) > reqWidth) {
			sampleSize = sampleSize << 1;
		}
		return sampleSize;
	}
}
