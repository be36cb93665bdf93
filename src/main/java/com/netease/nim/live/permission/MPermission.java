package com.netease.nim.live.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.netease.nim.live.permission.annotation.OnMPermissionDenied;
import com.netease.nim.live.permission.annotation.OnMPermissionGranted;
import com.netease.nim.live.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.live.permission.util.MPermissionUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Runtime-permission request of an activity. The result goes to the activity's method annotated
 * with the request code: {@link OnMPermissionGranted} when everything is granted,
 * {@link OnMPermissionNeverAskAgain} when something is denied for good (falling back to
 * {@link OnMPermissionDenied} when there is no such method), else {@link OnMPermissionDenied}.
 * <pre>
 * MPermission.with(activity).addRequestCode(100).permissions(Manifest.permission.CAMERA).request();
 * // and in the activity's onRequestPermissionsResult:
 * MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
 * </pre>
 */
public class MPermission {

    private final Activity activity;
    private int requestCode;
    /**
     * Starts empty, so request() without permissions() finds nothing missing and calls the granted
     * method at once.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    /**
     * Defaults to 0. A second call replaces the first code; there is one code per request.
     */
    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls the granted method at once when nothing is missing (always so below Marshmallow);
     * otherwise asks the system for the missing permissions, whose answer comes back through the
     * activity's onRequestPermissionsResult.
     */
    public void request() {
        List<String> denied = MPermissionUtil.findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            // Only the missing permissions are asked for, so the answer's arrays hold those and
            // not every permission passed in.
            activity.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    /**
     * Dispatches the system's answer; an empty answer (the request was cancelled) counts as denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // One non-granted result makes the whole request count as denied.
        boolean allGranted = grantResults != null && grantResults.length > 0;
        if (allGranted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        if (allGranted) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        // Checked against the current state of the permissions in the system's answer. One
        // permission denied for good is enough for the never-ask-again path. Below Marshmallow
        // this list is always empty.
        List<String> neverAskAgain = MPermissionUtil.findNeverAskAgainPermissions(activity, permissions);
        if (!neverAskAgain.isEmpty()
                && MPermissionUtil.findMethodWithRequestCode(activity.getClass(), OnMPermissionNeverAskAgain.class, requestCode) != null) {
            invoke(activity, OnMPermissionNeverAskAgain.class, requestCode);
        } else {
            invoke(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        return MPermissionUtil.findDeniedPermissions(activity, permissions);
    }

    public static List<String> getNeverAskAgainPermissions(Activity activity, String[] permissions) {
        return MPermissionUtil.findNeverAskAgainPermissions(activity, permissions);
    }

    private static <A extends Annotation> void invoke(Activity activity, Class<A> annotation, int requestCode) {
        Method method = MPermissionUtil.findMethodWithRequestCode(activity.getClass(), annotation, requestCode);
        // No annotated method for this code: the result is dropped silently.
        if (method == null) {
            return;
        }
        try {
            // Lets private methods serve as callbacks. The method is invoked with no arguments, so
            // it must take no parameters.
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Exception e) {
            // An exception thrown by the callback itself also lands here, wrapped in
            // InvocationTargetException.
            throw new RuntimeException("MPermission: cannot call " + method.getName(), e);
        }
    }
}
