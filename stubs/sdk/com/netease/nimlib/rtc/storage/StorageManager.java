/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.rtc.storage.StorageManager (not the
 * real thing): a folder per StorageType under the app's files folder ("nim/rtc/<type>").
 */
package com.netease.nimlib.rtc.storage;

import android.content.Context;

import com.netease.nimlib.NimContext;

import java.io.File;

public final class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    /** The folder, made if missing; null without a context or when it can't be made. */
    public String getPath(StorageType type) {
        Context context = NimContext.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "nim/rtc/" + type.folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
