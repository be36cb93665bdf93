/*
 * Reads this app's versionCode and versionName from the PackageManager, falling back to 0 or ""
 * when the package info can't be fetched.
 */
package com.my.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 系统/应用参数
 */
public class SystemParamsUtils {

    /**
     * 应用版本号（versionCode），取不到时为0
     */
    public static int getAPPVersonCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * 应用版本名（versionName），取不到时为空串
     */
    public static String getAppVersonName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can be absent from the manifest, so a null name also maps to the empty
        // string.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests no extra sections; a NameNotFoundException becomes null, which both
            // getters turn into their fallback.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
