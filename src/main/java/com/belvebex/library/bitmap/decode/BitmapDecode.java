/*
 * Contract for turning an open file descriptor into a bitmap sized for a DisplayView.
 */
package com.belvebex.library.bitmap.decode;

import android.graphics.Bitmap;

import com.belvebex.library.bitmap.view.DisplayView;

import java.io.FileDescriptor;

public interface BitmapDecode {
	Bitmap decode(DisplayView displayView, FileDescriptor fileDescriptor);
}
