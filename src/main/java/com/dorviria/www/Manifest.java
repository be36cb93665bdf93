/*
 * Holds the name string of the app's custom push message permission.
 */
package com.dorviria.www;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.dorviria.www.permission.JPUSH_MESSAGE";
    }
}
