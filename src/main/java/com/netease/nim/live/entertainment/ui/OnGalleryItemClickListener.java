/*
 * Reports a click on a gallery item with its view and index.
 */
package com.netease.nim.live.entertainment.ui;

import android.view.View;

public interface OnGalleryItemClickListener {
    public void onItemClick(View view, int index);
}
