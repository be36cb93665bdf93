/*
 * Throttles upload progress to one report per second and posts each report as code 2 through
 * HttpSyncTask.postProgress, which delivers it on the main thread. A call marked last always
 * passes.
 */
package com.belvebex.library.http.task;

import android.os.SystemClock;

final class SyncUploadProgress implements TransferProgressCallback {

    private long lastTime;
    private HttpSyncTask task;

    SyncUploadProgress(HttpSyncTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(long total, long current, boolean last) {
        long time = SystemClock.uptimeMillis();
        if (time - lastTime <= 1000 && !last) {
            return;
        }
        lastTime = time;
        task.postProgress(2, total, current);
    }

}
