package com.netease.nim.live.permission.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of MPermission: the platform check, the permission checks and the lookup of the
 * annotated callback method.
 */
public class MPermissionUtil {

    /**
     * Runtime permissions exist from Android 6.0 (API 23) on.
     */
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The permissions not granted yet; below Marshmallow everything counts as granted.
     */
    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        // Below Marshmallow nothing counts as missing, so request() calls the granted method
        // directly.
        if (!isOverMarshmallow()) {
            return denied;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * The denied permissions that the system would not ask for again (the user ticked "never ask
     * again"): denied, and no rationale to show.
     */
    public static List<String> findNeverAskAgainPermissions(Activity activity, String... permissions) {
        List<String> neverAskAgain = new ArrayList<>();
        // Below Marshmallow this stays empty, so the never-ask-again path is never taken there.
        if (!isOverMarshmallow()) {
            return neverAskAgain;
        }
        for (String permission : permissions) {
            // The rationale check is also false for a permission never asked before. Callers use
            // this only after a denial, where false means never ask again.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                neverAskAgain.add(permission);
            }
        }
        return neverAskAgain;
    }

    /**
     * The method of the object's class (or a superclass) carrying the annotation with this request
     * code, or null.
     */
    public static <A extends Annotation> Method findMethodWithRequestCode(Class<?> clazz, Class<A> annotation, int requestCode) {
        // Walks up to, but not including, Object. Subclass methods are found before superclass
        // ones, so a subclass wins for the same code.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            // getDeclaredMethods includes private methods but not inherited ones, hence the walk
            // up the hierarchy. Its order within one class is not defined.
            for (Method method : c.getDeclaredMethods()) {
                A a = method.getAnnotation(annotation);
                if (a != null && requestCodeOf(a) == requestCode) {
                    return method;
                }
            }
        }
        return null;
    }

    private static int requestCodeOf(Annotation a) {
        try {
            // value() is read reflectively so one lookup serves all three annotation types, which
            // share no interface.
            return (Integer) a.annotationType().getMethod("value").invoke(a);
        } catch (Exception e) {
            // An annotation without an int value() can match only a request code of
            // Integer.MIN_VALUE.
            return Integer.MIN_VALUE;
        }
    }
}
