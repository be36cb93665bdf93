package com.dorviria.www.utils;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorviria.www.basis.Constants;

/**
 * Builds the address of a server image from its id: Constants.IP + "Image/get_image?image_id=<id>",
 * with "&width=<w>&height=<h>" added when a size is asked for. An id that already is an http(s)
 * address is returned unchanged; an empty id gives "".
 */
public class ImageUrlUtil {

	/**
	 * @param imageId 图片id
	 * @param width 宽，宽或高为0（或负数）时取原图
	 * @param height 高
	 */
	public static String getImageUrl(String imageId, int width, int height) {
		if (TextUtils.isEmpty(imageId)) {
			return "";
		}
		// Example: id " 12 " with 200x200 gives Constants.IP +
		// "Image/get_image?image_id=12&width=200&height=200".
		String id = imageId.trim();
		if (id.startsWith("http://") || id.startsWith("https://")) {
			return id;
		}
		StringBuilder sb = new StringBuilder(Constants.IP);
		sb.append("Image/get_image?image_id=").append(id);
		// Both sides must be positive; otherwise no size is added and the server sends the
		// original.
		if (width > 0 && height > 0) {
			sb.append("&width=").append(width).append("&height=").append(height);
		}
		return sb.toString();
	}

	/**
	 * 按控件的尺寸取图片地址；控件尚无尺寸时取原图
	 */
	public static String getImageUrl(ImageView view, String imageId) {
		int width = 0;
		int height = 0;
		if (view != null) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp != null) {
				width = lp.width;
				height = lp.height;
			}
			// MATCH_PARENT and WRAP_CONTENT are negative, so the measured size is used, and that
			// is 0 before layout.
			if (width <= 0) {
				width = view.getWidth();
			}
			if (height <= 0) {
				height = view.getHeight();
			}
		}
		return getImageUrl(imageId, width, height);
	}
}
