/*
 * Builds HTTP requests from HttpParams and hands them back as tasks. Each call merges the
 * handler's default headers into the per-call header. It fills in a default charset and picks a
 * download or plain request by HTTP method. The asynchronous variants wrap the request in an
 * HttpAsyncTask and start it on a shared pool. The synchronous variants return an HttpSyncTask
 * without involving any executor.
 */
package com.belvebex.library.http;

import android.os.Build;

import com.belvebex.library.core.ThreadExecutor;
import com.belvebex.library.http.task.DownloadTask;
import com.belvebex.library.http.task.HttpAsyncTask;
import com.belvebex.library.http.task.HttpSyncTask;
import com.belvebex.library.http.task.HttpTask;
import com.belvebex.library.http.transport.ApacheHttpStack;
import com.belvebex.library.http.transport.HttpStack;
import com.belvebex.library.http.transport.UrlConnectionStack;
import com.belvebex.library.http.params.HttpParams;

public class HttpHandler {

    /**
     * Shared by every request started after it is set; setThreadExecutor replaces it for later
     * calls only.
     */
    private static ThreadExecutor sThreadExecutor = ThreadExecutor.newFixedThreadPool(3, 10);

	private static HttpHandler sInstance;

	private HttpHeader mHeader = new HttpHeader();

    private HttpStack mEngine;

	private String mCharset = "UTF-8";

    public static void configDebug(boolean debuggable) {
        HttpDebugLog.enabled = debuggable;
    }

    /**
     * Lazily creates one shared instance on the first call. The transport is fixed then:
     * UrlConnectionStack above API level FROYO, ApacheHttpStack at or below it.
     */
    public static HttpHandler create()
	{
		if (sInstance == null) {
            sInstance = new HttpHandler();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                sInstance.mEngine = new UrlConnectionStack();
            } else {
                sInstance.mEngine = new ApacheHttpStack();
            }
        }
		return sInstance;
	}

    public static ThreadExecutor getThreadExecutor() {
        return sThreadExecutor;
    }

    public static void setThreadExecutor(ThreadExecutor exec) {
        sThreadExecutor = exec;
    }

    public HttpHeader getHeader() {
        return mHeader;
    }

    /**
     * The shorter overloads default what to -1 and the header and listener to null.
     */
    public HttpAsyncTask httpTask(HttpParams params) {
        return httpTask(params, null, -1, null);
    }

    public HttpAsyncTask httpTask(HttpParams params, int what, OnHttpListener listener) {
        return httpTask(params, null, what, listener);
    }

    public HttpAsyncTask httpTask(HttpParams params, HttpHeader header) {
        return httpTask(params, header, -1, null);
    }

	public HttpAsyncTask httpTask(HttpParams params, HttpHeader header, int what, OnHttpListener listener) {
        if (header == null) {
            header = new HttpHeader();
        }
        // putAll copies the defaults into the caller's header object, so a default replaces any
        // per-call header of the same name.
        header.addHeader(mHeader);
        // Only a null encoding is replaced; an encoding already set on params is kept.
        if (params.getEncode() == null) {
            params.setEncode(mCharset);
        }
        HttpTask request;
		if (params.getHttpMethod() == HttpParams.HttpMethod.DOWNLOAD) {
            request = new DownloadTask(mEngine, header, params);
		} else {
            request = new HttpTask(mEngine, header, params);
		}
        request.setCallback(what, listener);
        HttpAsyncTask at = new HttpAsyncTask(request);
        // No parameters are passed, so doInBackground receives an empty array; the request travels
        // inside the HttpAsyncTask.
        at.executeOnExecutor(sThreadExecutor);
        return at;
	}

    public HttpAsyncTask httpTask(HttpParams params, OnHttpListener listener) {
        return httpTask(params, null, -1, listener);
    }

    public HttpSyncTask httpTaskSync(HttpParams params) {
        return httpTaskSync(params, null, -1, null);
    }

    public HttpSyncTask httpTaskSync(HttpParams params, int what, OnHttpListener listener) {
        return httpTaskSync(params, null, what, listener);
    }

    public HttpSyncTask httpTaskSync(HttpParams params, HttpHeader header) {
        return httpTaskSync(params, header, -1, null);
    }

    /**
     * Header merging, charset default and request choice match the asynchronous path, including
     * mutating the caller's header.
     */
    public HttpSyncTask httpTaskSync(HttpParams params, HttpHeader header, int what, OnHttpListener listener) {
        if (header == null) {
            header = new HttpHeader();
        }
        header.addHeader(mHeader);
        if (params.getEncode() == null) {
            params.setEncode(mCharset);
        }
        HttpTask request;
        if (params.getHttpMethod() == HttpParams.HttpMethod.DOWNLOAD) {
            request = new DownloadTask(mEngine, header, params);
        } else {
            request = new HttpTask(mEngine, header, params);
        }
        request.setCallback(what, listener);
        HttpSyncTask st = new HttpSyncTask(request);
        return st;
    }

    public HttpSyncTask httpTaskSync(HttpParams params, OnHttpListener listener) {
        return httpTaskSync(params, null, -1, listener);
    }

    /**
     * Replaces the defaults merged into later requests; null is accepted, since merging skips a
     * null header.
     */
    public void setHeader(HttpHeader header) {
        this.mHeader = header;
    }
}
