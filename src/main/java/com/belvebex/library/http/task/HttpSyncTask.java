/*
 * Runs an HttpTask on the calling thread and delivers its result callbacks on the Android main
 * thread. doInBackground performs the same stages as the async runner (execute, follow redirects,
 * read the entity). It reports outcomes through postProgress, which wraps the coded values with
 * this task in a TaskMessage and sends it to one static Handler bound to the main looper. That
 * handler calls back into handleProgress. onPreExecute and onCancelled notify the listener
 * directly, on whatever thread calls them.
 */
package com.belvebex.library.http.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvebex.library.http.HttpDebugLog;
import com.belvebex.library.http.OnHttpListener;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 同步执行的Http任务，回调通过主线程Handler分发
 */
public class HttpSyncTask {

    private boolean cancelled = false;
    private HttpTask httpTask;
    private TransferProgressCallback uploadProgress, downloadProgress;
    /**
     * Shared by every instance and created when the class loads; each message carries its own
     * task, so one handler serves them all.
     */
    private static final MessageHandler handler = new MessageHandler();

    public HttpSyncTask(HttpTask httpTask) {
        downloadProgress = new SyncDownloadProgress(this);
        uploadProgress = new SyncUploadProgress(this);
        this.httpTask = httpTask;
        // Upload progress reaches the stack through the HttpTask; download progress is passed to
        // readEntity below.
        httpTask.setProgressListener(uploadProgress);
    }

    public void onPreExecute() {
        HttpDebugLog.log(HttpSyncTask.class.getName(), "onStart # httpWhat = " + httpTask.getHttpWhat());
        OnHttpListener httpListener = httpTask.getListener();
        if (httpListener != null) {
            httpListener.onStart(httpTask.getHttpWhat());
        }
    }

    public Object doInBackground(Object... params) {
        try {
            HttpResponse httpResponse = httpTask.executeRequest();
            if (httpTask.isCancelled() || httpResponse == null) {
                if (!httpTask.isCancelled()) {
                    // A failure (code 4) is posted only when the stop was not a cancel, so
                    // cancelled tasks report nothing.
                    postProgress(4, new IOException("数据读取失败"));
                }
                return null;
            }

            HttpEntity httpEntity = httpTask.followRedirects(httpResponse);
            if (httpTask.isCancelled() || httpEntity == null) {
                if (!httpTask.isCancelled()) {
                    postProgress(4, new IOException("数据读取失败"));
                }
                return null;
            }

            String httpResult = httpTask.readEntity(httpEntity, downloadProgress);
            if (httpTask.isCancelled() || httpResult == null) {
                if (!httpTask.isCancelled()) {
                    postProgress(4, new IOException("数据读取失败"));
                }
                return null;
            }

            postProgress(3, httpResult);
            return httpResult;
        } catch (IOException e) {
            postProgress(4, e);
        }
        return null;
    }

    /**
     * Runs on the main thread through MessageHandler. The cancel check repeats here because cancel
     * may land after a message was posted but before it is handled. Codes 1 (download) and 2
     * (upload) carry values[1] as the total and values[2] as the current count. Code 3 carries the
     * result, code 4 the throwable, and unknown codes are ignored.
     */
    protected final void handleProgress(Object... values) {
        if (isCancelled()) {
            return;
        }
        int progressType = Integer.valueOf(String.valueOf(values[0]));
        int httpWhat = httpTask.getHttpWhat();
        OnHttpListener httpListener = httpTask.getListener();
        if (httpListener != null) {
            // 1:下载进度 2:上传进度 3:成功 4:失败
            switch (progressType) {
                case 1:
                    HttpDebugLog.log(HttpSyncTask.class.getName(), "onProgress # httpWhat = " + httpWhat + ", downloadProgress = " + values[2] + "/" + values[1]);
                    httpListener.onProgress(httpWhat, OnHttpListener.ProgressType.DOWNLOAD, Long.valueOf(String.valueOf(values[1])), Long.valueOf(String.valueOf(values[2])));
                    break;
                case 2:
                    HttpDebugLog.log(HttpSyncTask.class.getName(), "onProgress # httpWhat = " + httpWhat + ", uploadProgress = " + values[2] + "/" + values[1]);
                    httpListener.onProgress(httpWhat, OnHttpListener.ProgressType.UPLOAD, Long.valueOf(String.valueOf(values[1])), Long.valueOf(String.valueOf(values[2])));
                    break;
                case 3:
                    HttpDebugLog.log(HttpSyncTask.class.getName(), "onSuccess # httpWhat = " + httpWhat + ", result = " + values[1]);
                    httpListener.onSuccess(httpWhat, String.valueOf(values[1]));
                    break;
                case 4:
                    HttpDebugLog.log(HttpSyncTask.class.getName(), "onFailure # httpWhat = " + httpWhat, (Throwable) values[1]);
                    httpListener.onFailure(httpWhat, (Throwable) values[1]);
                    break;
            }
        }
    }

    final void postProgress(Object... values) {
        if (isCancelled()) {
            return;
        }

        // The message's what value of 0 is not read by handleMessage, which uses only the
        // TaskMessage.
        handler.obtainMessage(0, new TaskMessage(this, values)).sendToTarget();
    }

    public void onCancelled(Object result) {
        OnHttpListener httpListener = httpTask.getListener();
        if (httpListener != null) {
            httpListener.onCancel(httpTask.getHttpWhat());
        }
    }

    /**
     * 先取消网络请求，再标记任务已取消
     */
    public void cancel() {
        httpTask.cancel();
        // The flag is set after the request is cancelled; postProgress and handleProgress both
        // check it to drop later reports.
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private static final class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            TaskMessage result = (TaskMessage) msg.obj;
            result.task.handleProgress(result.args);
        }
    }

    private static final class TaskMessage {
        final HttpSyncTask task;
        final Object[] args;

        TaskMessage(HttpSyncTask task, Object... args) {
            this.task = task;
            this.args = args;
        }
    }

}
