/*
 * Caches the three child views of one gift cell so a recycled row skips findViewById.
 */
package com.netease.nim.live.entertainment.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public CheckBox selectImage;
	public ImageView image;
	public TextView coinText;

}
