/*
 * An abstract fragment base that turns GET and POST calls into asynchronous HTTP tasks and routes
 * their results back through overridable hooks. Every httpGet and httpPost overload fills in the
 * missing arguments and funnels into a five-argument form, which reuses or builds an HttpParams,
 * sets the url and method, and hands off to the four-argument httpTask. httpTask lets subclasses
 * configure the handler, fills a default encoding, asks HttpHandler for an HttpSyncTask wired to a
 * listener, then wraps it in an ActivityHttpTask and runs it on HttpHandler's thread executor.
 * mHttpHandler is only set in initConfig, so httpTask needs that to have run first. Responses pass
 * through the abstract httpHandleResult before the hooks decide what the fragment does.
 */
package com.belvebex.library.basis.win;

import android.os.Bundle;
import android.widget.Toast;

import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.http.HttpHeader;
import com.belvebex.library.http.OnHttpListener;
import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.http.task.HttpSyncTask;

/**
 * Subclasses must implement httpHandleResult; every other hook has a default that returns false or
 * does nothing, except httpError, which shows a Toast.
 */
public abstract class HttpFragment extends ExpandFragment {

    //编码
    private String ENCODE = "UTF-8";

    //请求处理器
    protected HttpHandler mHttpHandler;

    /**
     * Creates the handler that every request uses, replacing any earlier value of the field.
     */
    @Override
    public void initConfig(Bundle savedInstanceState) {
        mHttpHandler = HttpHandler.create();
    }

    /**
     * Alias that forwards to showLoading, the same call the request listener makes.
     */
    @Deprecated
    public final void showProgress() {
        showLoading();
    }

    @Deprecated
    public final void dismissProgress() {
        hideLoading();
    }

    /**
     * Changes the encoding that httpTask applies only to params with no encoding of their own, and
     * only for tasks started afterwards; params that already went through httpTask keep the value
     * set then.
     */
    public final void setEncode(String encode) {
        ENCODE = encode;
    }

    /**
     * Hook called with the shared handler before every request in httpTask; the default does
     * nothing, so override it to configure the handler per request.
     */
    protected void setHeader(HttpHandler httpHandler) {

    }

    /**
     * Each GET overload passes null for a missing url, params, header or class and -1 for a
     * missing what, then delegates; e.g. httpGet(url, 3) becomes httpGet(url, null, null, null,
     * 3).
     */
    public final ActivityHttpTask httpGet(String url) {
        return this.httpGet(url, null, null, null, -1);
    }

    public final ActivityHttpTask httpGet(HttpParams httpParams) {
        return this.httpGet(null, httpParams, null, null, -1);
    }

    public final ActivityHttpTask httpGet(String url, HttpParams httpParams) {
        return this.httpGet(url, httpParams, null, null, -1);
    }

    public final ActivityHttpTask httpGet(String url, HttpHeader httpHeader) {
        return this.httpGet(url, null, httpHeader, null, -1);
    }

    public final ActivityHttpTask httpGet(String url, Class<?> clazz) {
        return this.httpGet(url, null, null, clazz, -1);
    }

    public final ActivityHttpTask httpGet(String url, int what) {
        return this.httpGet(url, null, null, null, what);
    }

    public final ActivityHttpTask httpGet(HttpParams httpParams, HttpHeader httpHeader) {
        return this.httpGet(null, httpParams, httpHeader, null, -1);
    }

    public final ActivityHttpTask httpGet(HttpParams httpParams, Class<?> clazz) {
        return this.httpGet(null, httpParams, null, clazz, -1);
    }

    public final ActivityHttpTask httpGet(HttpParams httpParams, int what) {
        return this.httpGet(null, httpParams, null, null, what);
    }

    public final ActivityHttpTask httpGet(String url, HttpParams httpParams, HttpHeader httpHeader) {
        return this.httpGet(url, httpParams, httpHeader, null, -1);
    }

    public final ActivityHttpTask httpGet(String url, HttpParams httpParams, Class<?> clazz) {
        return this.httpGet(url, httpParams, null, clazz, -1);
    }

    public final ActivityHttpTask httpGet(String url, HttpParams httpParams, int what) {
        return this.httpGet(url, httpParams, null, null, what);
    }

    public final ActivityHttpTask httpGet(String url, HttpHeader httpHeader, Class<?> clazz) {
        return this.httpGet(url, null, httpHeader, clazz, -1);
    }

    public final ActivityHttpTask httpGet(String url, HttpHeader httpHeader, int what) {
        return this.httpGet(url, null, httpHeader, null, what);
    }

    public final ActivityHttpTask httpGet(String url, Class<?> clazz, int what) {
        return this.httpGet(url, null, null, clazz, what);
    }

    public final ActivityHttpTask httpGet(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
        return this.httpGet(null, httpParams, httpHeader, clazz, -1);
    }

    public final ActivityHttpTask httpGet(HttpParams httpParams, HttpHeader httpHeader, int what) {
        return this.httpGet(null, httpParams, httpHeader, null, what);
    }

    public final ActivityHttpTask httpGet(HttpParams httpParams, Class<?> clazz, int what) {
        return this.httpGet(null, httpParams, null, clazz, what);
    }

    public final ActivityHttpTask httpGet(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
        return this.httpGet(url, httpParams, httpHeader, clazz, -1);
    }

    public final ActivityHttpTask httpGet(String url, HttpParams httpParams, HttpHeader httpHeader, int what) {
        return this.httpGet(url, httpParams, httpHeader, null, what);
    }

    public final ActivityHttpTask httpGet(String url, HttpParams httpParams, Class<?> clazz, int what) {
        return this.httpGet(url, httpParams, null, clazz, what);
    }

    public final ActivityHttpTask httpGet(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
        return this.httpGet(null, httpParams, httpHeader, clazz, what);
    }

    /**
     * A null httpParams is replaced with a new one, and a non-null url overwrites the url in the
     * params while a null url keeps it, so httpGet(params) relies on the url already set inside.
     * The passed params object is changed in place, so reusing it carries the GET method and url
     * along.
     */
    public final ActivityHttpTask httpGet(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
        httpParams = httpParams != null ? httpParams : new HttpParams();
        if (url != null) {
            httpParams.setHttpUrl(url);
        }
        httpParams.setHttpMethod(HttpParams.HttpMethod.GET);
        return this.httpTask(httpParams, httpHeader, clazz, what);
    }

    /**
     * Mirrors the GET overloads: missing arguments become null or -1 before delegating to the
     * five-argument httpPost.
     */
    public final ActivityHttpTask httpPost(String url) {
        return this.httpPost(url, null, null, null, -1);
    }

    public final ActivityHttpTask httpPost(HttpParams httpParams) {
        return this.httpPost(null, httpParams, null, null, -1);
    }

    public final ActivityHttpTask httpPost(String url, HttpParams httpParams) {
        return this.httpPost(url, httpParams, null, null, -1);
    }

    public final ActivityHttpTask httpPost(String url, HttpHeader httpHeader) {
        return this.httpPost(url, null, httpHeader, null, -1);
    }

    public final ActivityHttpTask httpPost(String url, Class<?> clazz) {
        return this.httpPost(url, null, null, clazz, -1);
    }

    public final ActivityHttpTask httpPost(String url, int what) {
        return this.httpPost(url, null, null, null, what);
    }

    public final ActivityHttpTask httpPost(HttpParams httpParams, HttpHeader httpHeader) {
        return this.httpPost(null, httpParams, httpHeader, null, -1);
    }

    public final ActivityHttpTask httpPost(HttpParams httpParams, Class<?> clazz) {
        return this.httpPost(null, httpParams, null, clazz, -1);
    }

    public final ActivityHttpTask httpPost(HttpParams httpParams, int what) {
        return this.httpPost(null, httpParams, null, null, what);
    }

    public final ActivityHttpTask httpPost(String url, HttpParams httpParams, HttpHeader httpHeader) {
        return this.httpPost(url, httpParams, httpHeader, null, -1);
    }

    public final ActivityHttpTask httpPost(String url, HttpParams httpParams, Class<?> clazz) {
        return this.httpPost(url, httpParams, null, clazz, -1);
    }

    public final ActivityHttpTask httpPost(String url, HttpParams httpParams, int what) {
        return this.httpPost(url, httpParams, null, null, what);
    }

    public final ActivityHttpTask httpPost(String url, HttpHeader httpHeader, Class<?> clazz) {
        return this.httpPost(url, null, httpHeader, clazz, -1);
    }

    public final ActivityHttpTask httpPost(String url, HttpHeader httpHeader, int what) {
        return this.httpPost(url, null, httpHeader, null, what);
    }

    public final ActivityHttpTask httpPost(String url, Class<?> clazz, int what) {
        return this.httpPost(url, null, null, clazz, what);
    }

    public final ActivityHttpTask httpPost(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
        return this.httpPost(null, httpParams, httpHeader, clazz, -1);
    }

    public final ActivityHttpTask httpPost(HttpParams httpParams, HttpHeader httpHeader, int what) {
        return this.httpPost(null, httpParams, httpHeader, null, what);
    }

    public final ActivityHttpTask httpPost(HttpParams httpParams, Class<?> clazz, int what) {
        return this.httpPost(null, httpParams, null, clazz, what);
    }

    public final ActivityHttpTask httpPost(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
        return this.httpPost(url, httpParams, httpHeader, clazz, -1);
    }

    public final ActivityHttpTask httpPost(String url, HttpParams httpParams, HttpHeader httpHeader, int what) {
        return this.httpPost(url, httpParams, httpHeader, null, what);
    }

    public final ActivityHttpTask httpPost(String url, HttpParams httpParams, Class<?> clazz, int what) {
        return this.httpPost(url, httpParams, null, clazz, what);
    }

    public final ActivityHttpTask httpPost(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
        return this.httpPost(null, httpParams, httpHeader, clazz, what);
    }

    /**
     * Same steps as the five-argument httpGet; only the method set on the params differs.
     */
    public final ActivityHttpTask httpPost(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
        httpParams = httpParams != null ? httpParams : new HttpParams();
        if (url != null) {
            httpParams.setHttpUrl(url);
        }
        httpParams.setHttpMethod(HttpParams.HttpMethod.POST);
        return this.httpTask(httpParams, httpHeader, clazz, what);
    }

    /**
     * Shortcuts for params that already carry url and method; missing header and class become null
     * and what becomes -1.
     */
    public final ActivityHttpTask httpTask(HttpParams httpParams) {
        return this.httpTask(httpParams, null, null, -1);
    }

    public final ActivityHttpTask httpTask(HttpParams httpParams, HttpHeader httpHeader) {
        return this.httpTask(httpParams, httpHeader, null, -1);
    }

    public final ActivityHttpTask httpTask(HttpParams httpParams, Class<?> clazz) {
        return this.httpTask(httpParams, null, clazz, -1);
    }

    public final ActivityHttpTask httpTask(HttpParams httpParams, int what) {
        return this.httpTask(httpParams, null, null, what);
    }

    public final ActivityHttpTask httpTask(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
        return this.httpTask(httpParams, httpHeader, clazz, -1);
    }

    public final ActivityHttpTask httpTask(HttpParams httpParams, HttpHeader httpHeader, int what) {
        return this.httpTask(httpParams, httpHeader, null, what);
    }

    /**
     * Throws NullPointerException with a message when the params or their url is null, before the
     * handler is touched. Otherwise each call returns a new ActivityHttpTask that has already been
     * started, which the caller can keep in order to cancel it.
     */
    public ActivityHttpTask httpTask(HttpParams httpParams, HttpHeader httpHeader, final Class<?> clazz, final int what) {
        if (httpParams != null && httpParams.getHttpUrl() != null) {
            setHeader(mHttpHandler);

            //编码处理
            if (httpParams.getEncode() == null) {
                // Only filled when absent, so an encoding set on the params for one request wins
                // over ENCODE.
                httpParams.setEncode(ENCODE);
            }

            //网络请求处理
            HttpSyncTask httpSyncTask = mHttpHandler.httpTaskSync(httpParams, httpHeader, what, new OnHttpListener() {
                // Loading is shown unless httpStart returns true, which lets a subclass show its
                // own indicator for this what.
                @Override
                public void onStart(int what) {
                    if(!httpStart(what)) {
                        showLoading();
                    }
                }

                @Override
                public void onSuccess(int what, String result) {
                    // The raw response text is parsed first by the subclass; clazz is the one
                    // given to httpTask, null when no overload supplied it.
                    Object obj = httpHandleResult(result, clazz);

                    // Loading is hidden before the result hooks run; returning true from httpStop
                    // keeps hideLoading from being called.
                    if(!httpStop(what)) {
                        hideLoading();
                    }

                    // httpResult returning true consumes the result; otherwise a non-null parsed
                    // object goes to httpSuccess and a null one to httpFailure, so httpFailure
                    // always receives null from here.
                    if (!httpResult(what, obj)){
                        if (obj != null) {
                            httpSuccess(what, obj);
                        } else {
                            httpFailure(what, obj);
                        }
                    }
                }

                @Override
                public void onFailure(int what, Throwable e) {
                    // Same loading rule as on success, then the throwable goes straight to
                    // httpError; no parsing happens on this path.
                    if (!httpStop(what)) {
                        hideLoading();
                    }

                    httpError(what, e);
                }
            });

            //启动异步任务
            ActivityHttpTask activityHttpTask = new ActivityHttpTask(this, what, httpSyncTask);
            // The task is tied to this fragment through its constructor and runs on the executor
            // taken from HttpHandler.
            execute(HttpHandler.getThreadExecutor(), activityHttpTask);

            return activityHttpTask;
        }

        throw new NullPointerException("url不存在，使用HttpParams(String)或HttpParams.setUrl(String)添加");
    }

    /**
     * Must turn the raw response string into an object, using clazz when given; returning null
     * routes the call to httpFailure instead of httpSuccess.
     */
    public abstract Object httpHandleResult(String result, Class<?> clazz);

    /**
     * Return true to handle every parsed result here and skip both httpSuccess and httpFailure.
     */
    public boolean httpResult(int what, Object result) {
        return false;
    }

    /**
     * Return true to skip the default showLoading when the request starts.
     */
    public boolean httpStart(int what) {
        return false;
    }

    /**
     * Return true to skip the default hideLoading when the request ends, on success and on error
     * alike.
     */
    public boolean httpStop(int what) {
        return false;
    }

    /**
     * Receives only non-null results from httpHandleResult.
     */
    public void httpSuccess(int what, Object result) {

    }

    /**
     * Called only when httpHandleResult returned null, so result is null here.
     */
    public void httpFailure(int what, Object result) {

    }

    /**
     * Override to replace the default Toast; the throwable itself is not shown to the user.
     */
    public void httpError(int what, Throwable e) {
        Toast.makeText(getActivity(), "网络请求错误，请检查网络", Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets an HttpSyncTask run through the fragment's ActivityTask machinery: lifecycle calls are
     * forwarded to the wrapped task, and remove is called when it finishes or is cancelled.
     */
    public static final class ActivityHttpTask extends ActivityTask {

        /**
         * The request built by HttpHandler; its listener carries the callbacks back into the
         * fragment.
         */
        private HttpSyncTask mHttpSyncTask;

        public ActivityHttpTask(ExpandFragment fragment, int what, HttpSyncTask httpSyncTask) {
            super(fragment, what);
            this.mHttpSyncTask = httpSyncTask;
        }

        /**
         * Forwarded unchanged so the wrapped task does its own pre-execute work.
         */
        @Override
        protected void onPreExecute() {
            mHttpSyncTask.onPreExecute();
        }

        /**
         * The request work belongs to the wrapped task; params are passed through and its return
         * value is returned as is.
         */
        @Override
        protected Object doInBackground(Object... params) {
            return mHttpSyncTask.doInBackground(params);
        }

        /**
         * Completion only detaches this task through remove.
         */
        @Override
        protected void onResult(Object result) {
            remove();
        }

        /**
         * Cancellation is forwarded to the wrapped task first, then this task is removed.
         */
        @Override
        protected void onCancelled(Object result) {
            mHttpSyncTask.onCancelled(result);
            remove();
        }

        /**
         * Cancels this ActivityTask first and then the underlying request.
         */
        @Override
        public void cancel() {
            super.cancel();
            mHttpSyncTask.cancel();
        }
    }
}
