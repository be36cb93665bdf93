/*
 * Shows images blurred. DisplayImage builds display options from the app defaults with
 * placeholders and a blur post-processor, then hands them to the app's loader. The processor
 * shrinks each bitmap to at most 48 px wide and runs three rounds of horizontal then vertical box
 * blur over its pixel array.
 */
package com.my.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorviria.www.basis.BasisApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 显示模糊图（未打赏的不公开图片）：图片照常经由UIL下载和缓存，显示前做模糊处理；
 * 内存和磁盘缓存中保留的仍是原图，打赏后用BasisApp.loadBitmap即可显示原图。
 */
public class ImageLoader {

    /** 模糊前先缩小到的宽度（像素） */
    private static final int BLUR_WIDTH = 48;

    /** 模糊半径（缩小后的像素） */
    private static final int BLUR_RADIUS = 3;

    private Context mContext;

    public ImageLoader(Context context) {
        mContext = context;
    }

    /**
     * 显示url的模糊图，加载中/失败时显示placeholderRes
     */
    public void DisplayImage(String url, ImageView imageView, int placeholderRes) {
        // Starts from the app's default options and adds per-call placeholders for loading, an
        // empty URL and failure, plus the blur step.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(BasisApp.defautOptions)
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .postProcessor(BLUR)
                .build();
        com.dorviria.www.utils.ImageLoader.loadBitmap(imageView, url, options, null);
    }

    private static final BitmapProcessor BLUR = new BitmapProcessor() {
        @Override
        public Bitmap process(Bitmap bitmap) {
            return blur(bitmap);
        }
    };

    /**
     * 缩小后做三遍盒式模糊（近似高斯模糊），返回新的小图，由ImageView拉伸显示
     */
    static Bitmap blur(Bitmap source) {
        int width = Math.min(BLUR_WIDTH, source.getWidth());
        // Height keeps the aspect ratio and is at least 1: a 480 x 320 source becomes 48 x 32, and
        // a source 30 px wide keeps its width.
        int height = Math.max(1, Math.round(source.getHeight() * (float) width / source.getWidth()));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        // createScaledBitmap can return the source itself when no scaling is needed, so a copy is
        // made unless the result is a new mutable bitmap; the original is left unchanged.
        Bitmap result = small.isMutable() && small != source ? small : small.copy(Bitmap.Config.ARGB_8888, true);

        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each round blurs rows from pixels into buffer, then columns from buffer back into
        // pixels, so the result always ends in pixels.
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, buffer, width, height, BLUR_RADIUS, true);
            boxBlur(buffer, pixels, width, height, BLUR_RADIUS, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一维盒式模糊：horizontal为true时按行，否则按列；边缘像素重复使用
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int size = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the window sum for position 0; clamped indices repeat the edge pixel, so with
            // radius 3 the first pixel is counted four times.
            for (int k = -radius; k <= radius; k++) {
                int p = in[index(line, clamp(k, length), width, horizontal)];
                // The unsigned shift keeps alpha in 0..255 even when its top bit is set.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int pos = 0; pos < length; pos++) {
                // Writes the average for pos, then slides the window one step by adding the pixel
                // at pos + radius + 1 and dropping the one at pos - radius; at radius 3 each sum
                // is divided by 7 and truncated.
                out[index(line, pos, width, horizontal)] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                int add = in[index(line, clamp(pos + radius + 1, length), width, horizontal)];
                int remove = in[index(line, clamp(pos - radius, length), width, horizontal)];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int index(int line, int pos, int width, boolean horizontal) {
        return horizontal ? line * width + pos : pos * width + line;
    }

    private static int clamp(int pos, int length) {
        return pos < 0 ? 0 : (pos >= length ? length - 1 : pos);
    }
}
