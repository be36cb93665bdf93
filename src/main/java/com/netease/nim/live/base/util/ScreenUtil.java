package com.netease.nim.live.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen width in pixels, read once by init(Context) in the application's onCreate.
 */
public class ScreenUtil {

    public static int screenWidth;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Read once. The value is 0 before init and is not refreshed on rotation.
        screenWidth = dm.widthPixels;
    }
}
