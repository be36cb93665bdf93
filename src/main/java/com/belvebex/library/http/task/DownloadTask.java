/*
 * Download variant of the HTTP task. It streams the response body into the file supplied by the
 * request params instead of buffering it in memory. It returns that file's absolute path as the
 * result string, which the task runners then report as success. Cancellation is checked before
 * reading and after each chunk.
 */
package com.belvebex.library.http.task;

import com.belvebex.library.http.HttpHeader;
import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.http.transport.HttpStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public final class DownloadTask extends HttpTask {

    private File file;

    /**
     * 文件下载任务，响应内容写入下载文件
     *
     * @param httpStack  执行请求的网络栈
     * @param httpHeader Http请求头
     * @param httpParams Http请求参数，提供下载文件
     */
    public DownloadTask(HttpStack httpStack, HttpHeader httpHeader, HttpParams httpParams) {
        super(httpStack, httpHeader, httpParams);
        // The target file is captured once here, so it must already be set on the params before
        // construction.
        this.file = httpParams.getDownloadFile();
    }

    @Override
    public final String readEntity(HttpEntity responseEntity, TransferProgressCallback downloadProgress) throws IOException {
        if (responseEntity == null) {
            return null;
        }

        // Any existing file is deleted and recreated, so earlier contents never mix with the new
        // download.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        InputStream inputStream = responseEntity.getContent();
        // This is negative when the server sends no length, and it is passed to the progress
        // callback unchanged.
        long downloadTotal = responseEntity.getContentLength();
        try {
            if (isCancelled()) {
                return null;
            }
            byte[] buffer = new byte[1024];
            long downloadFinish = 0l;
            int readCacheSize;
            while ((readCacheSize = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, readCacheSize);
                downloadFinish += readCacheSize;
                downloadProgress.onProgress(downloadTotal, downloadFinish, false);
                if (isCancelled()) {
                    return null;
                }
            }
            /** 读取完毕，通知最后一次进度 */
            downloadProgress.onProgress(downloadTotal, downloadFinish, true);
        } finally {
            // Close errors are swallowed so they cannot replace the returned path or an exception
            // already in flight.
            try {
                fileOutputStream.close();
            } catch (Exception e) {
            }
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
        return file.getAbsolutePath();
    }

}
