package com.netease.nim.live.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read once by init(Context) in the application's onCreate.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * density + 0.5f);
    }
}
