/*
 * Holds one HTTP request's stack, header, params and listener, and runs it in steps that the task
 * runners call in order. executeRequest builds and sends the request, followRedirects chases
 * 301/302 responses until a status below 300, and readEntity decodes the body into a string. A
 * shared cancelled flag, set by cancel, makes each step return null. cancel also aborts the
 * request handle created most recently.
 */
package com.belvebex.library.http.task;

import com.belvebex.library.http.HttpDebugLog;
import com.belvebex.library.http.HttpHeader;
import com.belvebex.library.http.OnHttpListener;
import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.http.transport.HttpStack;
import com.belvebex.library.http.transport.RequestHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class HttpTask {

    /**
     * Handle from the latest executeRequest; it is replaced on each redirect and used by cancel.
     */
    private RequestHandle call;
    private HttpStack client;
    private HttpParams params;
    private HttpHeader header;
    private OnHttpListener listener;
    private TransferProgressCallback progressListener;

    private boolean cancelled = false;
    /**
     * This stays -1 until setCallback sets it, and each listener callback receives it.
     */
    private int httpWhat = -1;

    /**
     * Http请求执行操作类
     *
     * @param httpStack  执行请求的网络栈
     * @param httpHeader Http请求头
     * @param httpParams Http请求参数
     */
    public HttpTask(HttpStack httpStack, HttpHeader httpHeader, HttpParams httpParams) {
        this.client = httpStack;
        this.header = httpHeader;
        this.params = httpParams;
    }

    public final int getHttpWhat() {
        return httpWhat;
    }

    /**
     * 对返回的实体进行读取，已取消时返回null
     */
    public String readEntity(HttpEntity responseEntity, TransferProgressCallback uploadProgress) throws IOException {
        if (responseEntity == null) {
            return null;
        }

        // The whole body is buffered in memory and then decoded with the params' encoding;
        // DownloadTask overrides this to stream into a file.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();//内存流
        InputStream inputStream = responseEntity.getContent();//将获取的内容写入内存流
        // This is negative when the length is unknown, and it is passed to the callback unchanged.
        long uploadTotal = responseEntity.getContentLength();
        try {
            if (cancelled) {
                return null;
            }
            byte[] buffer = new byte[1024];
            long uploadFinish = 0l;
            int readCacheSize;
            while ((readCacheSize = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, readCacheSize);
                uploadFinish += readCacheSize;
                // Reports after each chunk of up to 1024 bytes; the runners' callbacks throttle
                // these to one per second.
                uploadProgress.onProgress(uploadTotal, uploadFinish, false);
                if (cancelled) {
                    return null;
                }
            }
            /** 读取完毕，通知最后一次进度 */
            uploadProgress.onProgress(uploadTotal, uploadFinish, true);
            byte[] httpData = byteArrayOutputStream.toByteArray();
            //以encode的编码返回数据
            return new String(httpData, params.getEncode());
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
            }
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 当返回状态码为302,301时，读取下一个链接继续新建请求，浏览器跳转
     *
     * @param httpResponse HTTP返回值
     * @return HTTP的回调实体
     * @throws IOException 状态码异常或请求失败
     */
    public final HttpEntity followRedirects(HttpResponse httpResponse) throws IOException {
        while (true) {
            StatusLine statusLine = httpResponse.getStatusLine();
            HttpDebugLog.log(HttpTask.class.getName(), "httpResponse # statusLine = " + statusLine.toString());
            int responseCode = statusLine.getStatusCode();
            // Any status below 300 ends the loop with the current entity. For example, a 302 with
            // a Location header followed by a 200 returns the second response's entity.
            if (responseCode < 300) {
                return httpResponse.getEntity();
            }
            // Other 3xx codes, all 4xx and 5xx codes, or a redirect without Location, fail with
            // the status line as the message.
            if ((responseCode != 301 && responseCode != 302) || !httpResponse.containsHeader("Location")) {
                throw new IOException(statusLine.toString());
            }

            String location = httpResponse.getFirstHeader("Location").getValue();
            // The new location is stored on the params, which executeRequest passes to the stack
            // for the follow-up request.
            params.setHttpUrl(location);

            if (httpResponse.containsHeader("Set-Cookie")) {
                // Only the first Set-Cookie value is copied into a Cookie header for the follow-up
                // request.
                header.addHeader("Cookie", httpResponse.getFirstHeader("Set-Cookie").getValue());
            }

            httpResponse = executeRequest();
            // executeRequest returns null when cancelled, and that null is passed on to the
            // caller.
            if (httpResponse == null) {
                return null;
            }
        }
    }

    /**
     * 设置回调
     */
    public final void setCallback(int httpWhat, OnHttpListener listener) {
        this.httpWhat = httpWhat;
        this.listener = listener;
    }

    /**
     * 设置上传进度回调
     */
    final void setProgressListener(TransferProgressCallback progressListener) {
        this.progressListener = progressListener;
    }

    public final OnHttpListener getListener() {
        return listener;
    }

    /**
     * 取消任务，若请求已创建则同时取消请求
     */
    public final void cancel() {
        cancelled = true;
        // call may still be null if no request has been created yet; the flag alone then stops
        // executeRequest.
        if (call != null) {
            call.cancel();
        }
        HttpDebugLog.log(HttpTask.class.getName(), "cancel # httpWhat = " + httpWhat);
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * 创建并执行Http请求，已取消时返回null
     *
     * @return HttpResponse的回调数据
     */
    public final HttpResponse executeRequest() throws IOException {
        if (cancelled) {
            return null;
        }

        call = client.createRequest(header, params, progressListener);
        // This check runs again because cancel may happen while the request is being created.
        // Since call is assigned first, cancel either aborts the request or this check stops it.
        if (cancelled) {
            return null;
        }
        return client.execute(call);
    }

}
