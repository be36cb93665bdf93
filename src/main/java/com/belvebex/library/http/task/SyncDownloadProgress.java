/*
 * Throttles download progress to one report per second and posts each report as code 1 through
 * HttpSyncTask.postProgress, which delivers it on the main thread. A call marked last always
 * passes.
 */
package com.belvebex.library.http.task;

import android.os.SystemClock;

final class SyncDownloadProgress implements TransferProgressCallback {

    private long lastTime;
    private HttpSyncTask task;

    SyncDownloadProgress(HttpSyncTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(long total, long current, boolean last) {
        long time = SystemClock.uptimeMillis();
        if (time - lastTime <= 1000 && !last) {
            return;
        }
        lastTime = time;
        task.postProgress(1, total, current);
    }

}
