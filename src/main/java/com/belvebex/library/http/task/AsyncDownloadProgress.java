/*
 * Throttles download progress to one report per second and publishes each report to the async task
 * as code 1 with total and current counts. For calls at 5000, 5400 and 6100 ms of uptime, the 5400
 * call is dropped (400 ≤ 1000). A call marked last always passes.
 */
package com.belvebex.library.http.task;

import android.os.SystemClock;

final class AsyncDownloadProgress implements TransferProgressCallback {

    private long lastTime;
    private HttpAsyncTask task;

    AsyncDownloadProgress(HttpAsyncTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(long total, long current, boolean last) {
        long time = SystemClock.uptimeMillis();
        if (time - lastTime <= 1000 && !last) {
            return;
        }
        lastTime = time;
        task.publishProgress(1, total, current);
    }

}
