/*
 * Runs an HttpTask on the library's own AsyncTask and turns its outcome into OnHttpListener
 * callbacks. doInBackground executes the request, follows redirects and reads the entity,
 * publishing coded values; onProgress decodes those codes and calls the listener. The constructor
 * wires two throttled progress reporters: the upload one goes to the HttpTask for request
 * creation, and the download one is passed to readEntity. Cancelling stops the HttpTask first and
 * then this task.
 */
package com.belvebex.library.http.task;

import com.belvebex.library.core.AsyncTask;
import com.belvebex.library.http.HttpDebugLog;
import com.belvebex.library.http.OnHttpListener;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HttpAsyncTask extends AsyncTask<Object, Object, Object> {

    private HttpTask httpTask;
    private TransferProgressCallback uploadProgress, downloadProgress;

    public HttpAsyncTask(HttpTask httpTask) {
        super();
        downloadProgress = new AsyncDownloadProgress(this);
        uploadProgress = new AsyncUploadProgress(this);
        this.httpTask = httpTask;
        // This must be set before execution, since executeRequest hands this listener to the stack
        // when it creates the request.
        httpTask.setProgressListener(uploadProgress);
    }

    @Override
    protected void onPreExecute() {
        HttpDebugLog.log(HttpAsyncTask.class.getName(), "onStart # httpWhat = " + httpTask.getHttpWhat());
        OnHttpListener httpListener = httpTask.getListener();
        if (httpListener != null) {
            httpListener.onStart(httpTask.getHttpWhat());
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            HttpResponse httpResponse = httpTask.executeRequest();
            // Each stage returns null either on cancel or on failure. A failure (code 4) is
            // published only when the task was not cancelled, so a cancelled request reports no
            // error.
            if (httpTask.isCancelled() || httpResponse == null) {
                if (!httpTask.isCancelled()) {
                    publishProgress(4, new IOException("数据读取失败"));
                }
                return null;
            }

            HttpEntity httpEntity = httpTask.followRedirects(httpResponse);
            if (httpTask.isCancelled() || httpEntity == null) {
                if (!httpTask.isCancelled()) {
                    publishProgress(4, new IOException("数据读取失败"));
                }
                return null;
            }

            String httpResult = httpTask.readEntity(httpEntity, downloadProgress);
            if (httpTask.isCancelled() || httpResult == null) {
                if (!httpTask.isCancelled()) {
                    publishProgress(4, new IOException("数据读取失败"));
                }
                return null;
            }

            // Code 3 carries the result string; for a DownloadTask this is the saved file's path.
            publishProgress(3, httpResult);
            return httpResult;
        } catch (IOException e) {
            publishProgress(4, e);
        }
        return null;
    }

    @Override
    protected void onProgress(Object... values) {
        if (isCancelled()) {
            return;
        }
        // values[0] is the type code. For codes 1 and 2, values[1] is the total and values[2] the
        // amount so far, so (1, 2048L, 1024L) reports half of a download. Unknown codes are
        // ignored.
        int progressType = Integer.valueOf(String.valueOf(values[0]));
        int httpWhat = httpTask.getHttpWhat();
        OnHttpListener httpListener = httpTask.getListener();
        if (httpListener != null) {
            // 1:下载进度 2:上传进度 3:成功 4:失败
            switch (progressType) {
                case 1:
                    HttpDebugLog.log(HttpAsyncTask.class.getName(), "onProgress # httpWhat = " + httpWhat + ", downloadProgress = " + values[2] + "/" + values[1]);
                    httpListener.onProgress(httpWhat, OnHttpListener.ProgressType.DOWNLOAD, Long.valueOf(String.valueOf(values[1])), Long.valueOf(String.valueOf(values[2])));
                    break;
                case 2:
                    HttpDebugLog.log(HttpAsyncTask.class.getName(), "onProgress # httpWhat = " + httpWhat + ", uploadProgress = " + values[2] + "/" + values[1]);
                    httpListener.onProgress(httpWhat, OnHttpListener.ProgressType.UPLOAD, Long.valueOf(String.valueOf(values[1])), Long.valueOf(String.valueOf(values[2])));
                    break;
                case 3:
                    HttpDebugLog.log(HttpAsyncTask.class.getName(), "onSuccess # httpWhat = " + httpWhat + ", result = " + values[1]);
                    httpListener.onSuccess(httpWhat, String.valueOf(values[1]));
                    break;
                case 4:
                    HttpDebugLog.log(HttpAsyncTask.class.getName(), "onFailure # httpWhat = " + httpWhat, (Throwable) values[1]);
                    httpListener.onFailure(httpWhat, (Throwable) values[1]);
                    break;
            }
        }
    }

    @Override
    protected void onCancelled(Object result) {
        OnHttpListener httpListener = httpTask.getListener();
        if (httpListener != null) {
            httpListener.onCancel(httpTask.getHttpWhat());
        }
    }

    /**
     * 先取消网络请求，再取消任务
     */
    @Override
    public void cancel() {
        // The HttpTask is cancelled first, so its flag stops the background stages and any live
        // request handle is aborted.
        httpTask.cancel();
        super.cancel();
    }

}
