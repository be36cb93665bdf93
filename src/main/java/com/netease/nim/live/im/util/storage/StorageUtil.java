package com.netease.nim.live.im.util.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Root directory of the app's own files and the sub-directory of each StorageType.
 */
public class StorageUtil {

    /**
     * Null until init; once set it always ends in "/".
     */
    private static String rootPath;

    /**
     * @param root root directory to use; null or empty picks the app's external files directory,
     *             or its internal files directory when there is no external storage
     */
    public static void init(Context context, String root) {
        if (TextUtils.isEmpty(root)) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            root = dir.getAbsolutePath();
        }
        // Ensures a trailing "/" so appending a type path works, e.g. "/data/x" becomes
        // "/data/x/log/".
        if (!root.endsWith("/")) {
            root = root + "/";
        }
        rootPath = root;
    }

    /**
     * Full path of the directory for the type, ending in "/", created when missing. Empty before
     * init has run.
     */
    public static String getDirectoryByDirType(StorageType fileType) {
        if (rootPath == null) {
            return "";
        }
        String path = rootPath + fileType.getStoragePath();
        File dir = new File(path);
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeded.
            dir.mkdirs();
        }
        return path;
    }
}
