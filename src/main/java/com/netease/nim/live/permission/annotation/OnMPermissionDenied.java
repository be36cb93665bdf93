package com.netease.nim.live.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method of an activity that MPermission calls by reflection; it runs when some permission of the request with this code is denied and may still be asked for again.
 * The value is the request code given to MPermission.addRequestCode.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionDenied {
    /**
     * The callback must take no parameters. Among methods of one class with the same code, which
     * one runs is not fixed.
     */
    int value();
}
