/*
 * Gives an activity base class a way to start HTTP GET and POST requests and route each response
 * back into overridable hooks. Every httpGet and httpPost overload fills missing arguments with
 * null or -1 and ends in the five-argument form. That form sets the URL and method on an
 * HttpParams and calls the four-argument httpTask. httpTask checks the URL, lets subclasses adjust
 * the shared mHttpHandler, fills in a default encoding, and builds an HttpSyncTask whose listener
 * drives the loading view and the hooks. It then runs that task, wrapped in an ActivityHttpTask,
 * on HttpHandler's executor. initConfig must run before any request, since that is where
 * mHttpHandler is created.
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
 * Subclasses must implement httpHandleResult to turn a raw response string into an object; a null
 * return from it is treated as a failed response.
 */
public abstract class HttpFragmentActivity extends ExpandFragmentActivity {

    /**
     * Shared by every request from this activity and null until initConfig runs, so a request made
     * earlier fails when httpTask calls httpTaskSync on it.
     */
    protected HttpHandler mHttpHandler;

    /**
     * Default charset copied into requests whose HttpParams has no encoding of its own; setEncode
     * changes it only for requests started afterwards.
     */
    private String ENCODE = "UTF-8";

    @Override
    public void initConfig(Bundle savedInstanceState) {
        mHttpHandler = HttpHandler.create();
    }

    /**
     * Kept as an alias that forwards to showLoading, the same call the request listener makes.
     */
    @Deprecated
    public final void showProgress() {
        showLoading();
    }

    @Deprecated
    public final void dismissProgress() {
        hideLoading();
    }

    public final void setEncode(String encode) {
        ENCODE = encode;
    }

    /**
     * Hook called at the start of every httpTask, before the request is built; it receives the
     * shared handler rather than the per-request HttpHeader, so whatever it changes is on that
     * handler. Empty by default.
     */
    protected void setHeader(HttpHandler httpHandler) {
    }

    /**
     * Each convenience overload passes null for the parts it lacks and -1 for what, then defers to
     * the five-argument httpGet; for example httpGet(url, 3) becomes httpGet(url, null, null,
     * null, 3).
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
     * A caller's HttpParams is changed in place: its method is forced to GET, and its URL is
     * replaced when url is non-null. With url null the URL already in httpParams is kept, and
     * httpTask rejects the call if there is none.
     */
    public final ActivityHttpTask httpGet(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
        if (httpParams == null)
            httpParams = new HttpParams();

        if (url != null)
            httpParams.setHttpUrl(url);

        httpParams.setHttpMethod(HttpParams.HttpMethod.GET);

        return this.httpTask(httpParams, httpHeader, clazz, what);
    }

    /**
     * Same pattern as the httpGet overloads, ending in the five-argument httpPost with -1 as the
     * default what.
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
     * Mirror of the five-argument httpGet except that the method is forced to POST; the same
     * in-place change to httpParams applies.
     */
    public final ActivityHttpTask httpPost(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
        if (httpParams == null)
            httpParams = new HttpParams();

        if (url != null)
            httpParams.setHttpUrl(url);

        httpParams.setHttpMethod(HttpParams.HttpMethod.POST);

        return this.httpTask(httpParams, httpHeader, clazz, what);
    }

    /**
     * Overloads for a caller that has already set the method on HttpParams; missing parts become
     * null and what becomes -1.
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
     * Not final, unlike the overloads, so a subclass may replace how requests are built and run.
     * what is handed to the handler and to ActivityHttpTask and comes back in every hook, so one
     * activity can tell its requests apart; clazz is only used when parsing the result.
     */
    public ActivityHttpTask httpTask(HttpParams httpParams, HttpHeader httpHeader, final Class<?> clazz, final int what) {
        // Rejects a missing params object or URL before touching the handler, throwing a
        // NullPointerException whose message points to the HttpParams constructor or setter for
        // the URL.
        if (httpParams == null || httpParams.getHttpUrl() == null)
            throw new NullPointerException("url不存在，使用HttpParams(String)或HttpParams.setUrl(String)添加");

        // Runs before httpTaskSync, so whatever setHeader does to the handler is in place when
        // this request is built.
        this.setHeader(mHttpHandler);

        // An encoding already on httpParams wins; only a null one gets ENCODE, which is UTF-8
        // unless setEncode was called.
        if (httpParams.getEncode() == null)
            httpParams.setEncode(ENCODE);

        HttpSyncTask httpSyncTask = mHttpHandler.httpTaskSync(httpParams, httpHeader, what, new OnHttpListener() {
            @Override
            public void onStart(int what) {
                // A true return from httpStart means the subclass handles progress itself, so the
                // default loading view is skipped.
                if (!httpStart(what))
                    showLoading();
            }

            @Override
            public void onSuccess(int what, String result) {
                // Parsing happens before the loading view is hidden, so a slow httpHandleResult
                // keeps it visible; clazz is passed through untouched and may be null.
                Object object = httpHandleResult(result, clazz);

                // A true return from httpStop leaves hiding the loading view to the subclass.
                if (!httpStop(what))
                    hideLoading();

                // A true return from httpResult consumes the result. Otherwise a non-null parsed
                // object goes to httpSuccess and a null one goes to httpFailure, which therefore
                // always receives null.
                if (!httpResult(what, object)) {
                    if (object != null)
                        httpSuccess(what, object);
                    else
                        httpFailure(what, object);
                }
            }

            @Override
            public void onFailure(int what, Throwable e) {
                // Unlike onSuccess, there is no hook that consumes the error: after the loading
                // check, httpError is always called.
                if (!httpStop(what))
                    hideLoading();

                httpError(what, e);
            }
        });

        // The wrapper ties the task to this activity and to what; it is the object callers get
        // back and can cancel.
        ActivityHttpTask activityHttpTask = new ActivityHttpTask(this, what, httpSyncTask);
        // Runs on the executor HttpHandler provides rather than one owned by this activity.
        execute(HttpHandler.getThreadExecutor(), activityHttpTask);

        return activityHttpTask;
    }

    /**
     * Default false lets onSuccess go on to httpSuccess or httpFailure.
     */
    public boolean httpResult(int what, Object result) {
        return false;
    }

    /**
     * Default false, so showLoading runs when the request starts.
     */
    public boolean httpStart(int what) {
        return false;
    }

    /**
     * Default false, so hideLoading runs after both success and failure.
     */
    public boolean httpStop(int what) {
        return false;
    }

    public void httpSuccess(int what, Object result) {
    }

    public void httpFailure(int what, Object result) {
    }

    /**
     * Default error handling shows a short Toast with a fixed network-error message; override it
     * to replace that, since onFailure calls this unconditionally.
     */
    public void httpError(int what, Throwable e) {
        Toast.makeText(this, "网络请求错误，请检查网络", Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the raw response text into the object handed to the hooks; returning null sends the
     * response to httpFailure.
     */
    public abstract Object httpHandleResult(String result, Class<?> clazz);


    /**
     * Adapts an HttpSyncTask to the ActivityTask lifecycle by forwarding pre-execute, background
     * work, cancellation and cancel to it.
     */
    public static final class ActivityHttpTask extends ActivityTask {
        private HttpSyncTask mHttpSyncTask;

        public ActivityHttpTask(ExpandFragmentActivity context, int what, HttpSyncTask httpSyncTask) {
            super(context, what);

            mHttpSyncTask = httpSyncTask;
        }


        @Override
        protected void onPreExecute() {
            mHttpSyncTask.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The network work itself runs in the wrapped task, and its return value is returned
            // unchanged.
            return mHttpSyncTask.doInBackground(params);
        }

        @Override
        protected void onResult(Object result) {
            // Only calls remove(); unlike the cancelled case, the result is not forwarded to the
            // wrapped task here.
            remove();
        }

        @Override
        protected void onCancelled(Object result) {
            // The wrapped task is told first, then remove() runs as it does on a normal finish.
            mHttpSyncTask.onCancelled(result);

            remove();
        }

        @Override
        public void cancel() {
            // Cancels this wrapper through ActivityTask first, then cancels the wrapped task.
            super.cancel();

            mHttpSyncTask.cancel();
        }
    }
}
