package com.dorviria.www.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorviria.www.basis.BasisApp;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a blurred copy of an image. The image (a web address, or a local file path) is loaded
 * small through the app's image loader, blurred off the UI thread and set on the view.
 */
public class BlurUtils {

	/** 模糊处理时图片的最大边长（像素） */
	private static final int SAMPLE_SIZE = 120;

	/**
	 * @param imageUrl 图片地址或本地路径
	 * @param radius 模糊半径，按控件上显示的像素计
	 * @param imageView 显示模糊图的控件
	 */
	public static void setImage(final Context context, String imageUrl, final int radius,
			final ImageView imageView) {
		if (TextUtils.isEmpty(imageUrl) || imageView == null) {
			return;
		}
		String uri = imageUrl;
		if (uri.startsWith("/")) {
			uri = "file://" + uri;
		}
		// The loader decodes close to 120x120 rather than full size, which keeps the blur loop
		// short.
		BasisApp.imageLoader.loadImage(uri, new ImageSize(SAMPLE_SIZE, SAMPLE_SIZE),
				BasisApp.defautOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
						if (loadedImage == null) {
							return;
						}
						// The radius is meant for the size on screen; scale it to the small copy.
						int viewWidth = imageView.getWidth() > 0 ? imageView.getWidth()
								: context.getResources().getDisplayMetrics().widthPixels;
						// Example: radius 20 on a 720 px wide view with a 120 px copy gives
						// 20*120/720 = 3.3, so 3. Before layout the view has no width, so the
						// screen width stands in. The minimum of 1 keeps some blur for small
						// radii.
						final int r = Math.max(1, Math.round(radius * loadedImage.getWidth() / (float) viewWidth));
						new AsyncTask<Void, Void, Bitmap>() {
							@Override
							protected Bitmap doInBackground(Void... params) {
								// blur() writes into a new bitmap; the loaded image is only read.
								return blur(loadedImage, r);
							}

							@Override
							protected void onPostExecute(Bitmap result) {
								imageView.setImageBitmap(result);
							}
						}.execute();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}
				});
	}

	/**
	 * Blurs a copy of the bitmap with three box-blur passes (close to a Gaussian blur), first along
	 * rows, then along columns.
	 */
	private static Bitmap blur(Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		// Each pass blurs rows from pixels into temp, then columns from temp back into pixels, so
		// the final result ends up in pixels.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, temp, w, h, radius, true);
			boxBlur(temp, pixels, w, h, radius, false);
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * One box-blur pass with a sliding window of 2 * radius + 1 pixels; pixels past the edge repeat
	 * the edge pixel.
	 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		// A window sum is at most 255 * window per channel, so it fits in an int for any radius
		// used here.
		int window = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[index(line, clamp(i, length), w, horizontal)];
				// Alpha is read with >>> so the sign bit is not carried; the other channels are
				// masked to 0-255.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				// Each average is 0-255, so shifting alpha left by 24 stays within the int.
				out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
						| ((g / window) << 8) | (b / window);
				// Dropping pixel i - radius and adding i + radius + 1 moves the window so it is
				// centred on i + 1 for the next output.
				int pOut = in[index(line, clamp(i - radius, length), w, horizontal)];
				int pIn = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
				a += (pIn >>> 24) - (pOut >>> 24);
				r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				b += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}

	private static int index(int line, int i, int w, boolean horizontal) {
		return horizontal ? line * w + i : i * w + line;
	}
}
