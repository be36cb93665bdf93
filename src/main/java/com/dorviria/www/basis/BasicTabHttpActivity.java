/*
 * A base TabActivity that gives subclasses one HTTP handler, a loading dialog and many httpPost
 * overloads. Each overload fills its missing arguments (no params, no header, the current
 * encoding, no class, what -1) and passes them to the six-argument version. That version runs the
 * request and sends the outcome to hooks. httpHandleResult parses the body, and httpStop decides
 * whether the dialog stays. httpResult may take over; otherwise httpSuccess, httpFailure or
 * httpError runs. onCreate must run before any request, since it creates the handler and the
 * dialog. Fonts come from wrapping the base context with Calligraphy.
 */
package com.dorviria.www.basis;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import com.belvebex.library.basis.widget.LoadingDialog;
import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.http.HttpHeader;
import com.belvebex.library.http.OnHttpListener;
import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.http.task.HttpAsyncTask;

public abstract class BasicTabHttpActivity extends TabActivity {
	/**
	 * Made in onCreate and shared by every request this activity starts.
	 */
	protected HttpHandler mHttpHandler;
	/**
	 * Encoding used by overloads that take no encoding argument; setEncode replaces it.
	 */
	private String ENCODE = "UTF-8";
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHttpHandler = HttpHandler.create();
		mLoadingDialog = new LoadingDialog(this);
	}
	
	/**
	 * 展示滚动条
	 */
	public void showProgress() {
		// Skips showing while the activity is finishing, because its window is being torn down.
		if(!isFinishing()){
			mLoadingDialog.show();
		}
	}

	/**
	 * 隐藏滚动条
	 */
	public void dismissProgress() {
		// Only dismisses a dialog that is showing, and only while the activity is still alive.
		if (mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.dismiss();
		}
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the context lets Calligraphy apply its fonts to views inflated in this
		// activity.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * 设置默认请求编码
	 * @param encode
	 */
	public final void setEncode(String encode) {
		// Only requests started after this call pick up the new value, because each overload reads
		// ENCODE when it is called.
		this.ENCODE = encode;
	};
	
	/**
	 * 设置请求头 重载
	 */
	public void setHeader(HttpHandler httpHandler){
		
	}

	public final HttpAsyncTask httpPost(String url) {
		// For example, httpPost(url) becomes httpPost(url, null, null, ENCODE, null, -1).
		return httpPost(url, null, null, ENCODE, null, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams) {
		return httpPost(url, httpParams, null, ENCODE, null, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpHeader httpHeader) {
		return httpPost(url, null, httpHeader, ENCODE, null, -1);
	}

	public final HttpAsyncTask httpPost(String url, String encode) {
		return httpPost(url, null, null, encode, null, -1);
	}

	public final HttpAsyncTask httpPost(String url, Class<?> clazz) {
		return httpPost(url, null, null, ENCODE, clazz, -1);
	}

	public final HttpAsyncTask httpPost(String url, int what) {
		// what tags the request and comes back in every callback, so a subclass can tell requests
		// apart.
		return httpPost(url, null, null, ENCODE, null, what);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			HttpHeader httpHeader) {
		return httpPost(url, httpParams, httpHeader, ENCODE, null, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			String encode) {
		return httpPost(url, httpParams, null, encode, null, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			Class<?> clazz) {
		return httpPost(url, httpParams, null, ENCODE, clazz, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			int what) {
		return httpPost(url, httpParams, null, ENCODE, null, what);
	}

	public final HttpAsyncTask httpPost(String url, HttpHeader httpHeader,
			String encode) {
		return httpPost(url, null, httpHeader, encode, null, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpHeader httpHeader,
			Class<?> clazz) {
		return httpPost(url, null, httpHeader, ENCODE, clazz, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpHeader httpHeader,
			int what) {
		return httpPost(url, null, httpHeader, ENCODE, null, what);
	}

	public final HttpAsyncTask httpPost(String url, String encode,
			Class<?> clazz) {
		return httpPost(url, null, null, encode, clazz, -1);
	}

	public final HttpAsyncTask httpPost(String url, String encode, int what) {
		return httpPost(url, null, null, encode, null, what);
	}

	public final HttpAsyncTask httpPost(String url, Class<?> clazz, int what) {
		return httpPost(url, null, null, ENCODE, clazz, what);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			HttpHeader httpHeader, String encode) {
		return httpPost(url, httpParams, httpHeader, encode, null, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			HttpHeader httpHeader, Class<?> clazz) {
		return httpPost(url, httpParams, httpHeader, ENCODE, clazz, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			HttpHeader httpHeader, int what) {
		return httpPost(url, httpParams, httpHeader, ENCODE, null, what);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			String encode, Class<?> clazz) {
		return httpPost(url, httpParams, null, encode, clazz, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			String encode, int what) {
		return httpPost(url, httpParams, null, encode, null, what);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			Class<?> clazz, int what) {
		return httpPost(url, httpParams, null, ENCODE, clazz, what);
	}

	public final HttpAsyncTask httpPost(String url, HttpHeader httpHeader,
			String encode, Class<?> clazz) {
		return httpPost(url, null, httpHeader, encode, clazz, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpHeader httpHeader,
			String encode, int what) {
		return httpPost(url, null, httpHeader, encode, null, what);
	}

	public final HttpAsyncTask httpPost(String url, HttpHeader httpHeader,
			Class<?> clazz, int what) {
		return httpPost(url, null, httpHeader, ENCODE, clazz, what);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			HttpHeader httpHeader, String encode, Class<?> clazz) {
		return httpPost(url, httpParams, httpHeader, encode, clazz, -1);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			HttpHeader httpHeader, String encode, int what) {
		return httpPost(url, httpParams, httpHeader, encode, null, what);
	}

	public final HttpAsyncTask httpPost(String url, HttpParams httpParams,
			HttpHeader httpHeader, Class<?> clazz, int what) {
		return httpPost(url, httpParams, httpHeader, ENCODE, clazz, what);
	}

	/**
	 * clazz is final so the anonymous listener can capture it for parsing in onSuccess.
	 */
	public HttpAsyncTask httpPost(final String url,
			HttpParams httpParams,
			HttpHeader httpHeader, 
			String encode,
			final Class<?> clazz,
			final int what
	) {
		// Runs before every request, so a subclass can put headers on the shared handler each
		// time.
		setHeader(mHttpHandler);
		// Overloads that pass null params get an empty params object so the url can be set.
		if (httpParams == null) {
			httpParams = new HttpParams();
		}
		// The url travels inside the params object, not as a separate argument to httpTask.
		httpParams.setHttpUrl(url);
		return mHttpHandler.httpTask(httpParams,httpHeader,
				what,new OnHttpListener() {

					@Override
					public void onSuccess(int what, String result) {
						// Results that arrive after the activity starts finishing are dropped: no
						// hook runs and the dialog is not touched.
						if(isFinishing()){
							return;
						}
						Object obj = httpHandleResult(result, clazz);
						// The dialog closes unless httpStop returns true for this what, in which
						// case it stays showing.
						if (!httpStop(what) && mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
						// When httpResult returns true, the subclass has handled the result.
						// Otherwise a non-null parsed object goes to httpSuccess and a null one
						// goes to httpFailure with null.
						if (!httpResult(what, obj)) {
							if (obj != null) {
								httpSuccess(what, obj);
							} else {
								httpFailure(what, obj);
							}
						}
					}

					@Override
					public void onFailure(int what, Throwable e) {
						if(isFinishing()){
							return;
						}
						if (!httpStop(what) && mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
						// Network or task errors skip parsing and go straight to httpError.
						httpError(what, e);
					}
				});
	}

	/**
	 * Subclasses turn the raw body into an object. Returning null sends the response to
	 * httpFailure, unless httpResult takes it first.
	 */
	public abstract Object httpHandleResult(String result,Class<?> clazz);

	/**
	 * The default of false leaves the success/failure routing in control.
	 */
	public boolean httpResult(int what, Object obj) {
		return false;
	}
	
	public boolean httpStart(int what) {
		return false;
	};

	/**
	 * The default of false lets every finished request close the loading dialog.
	 */
	public boolean httpStop(int what) {
		return false;
	};

	public void httpSuccess(int what, Object obj) {};

	public void httpFailure(int what, Object obj) {};

	public void httpError(int what, Throwable e) {
		// Default error handling is a short toast; override it to react in another way.
		Toast.makeText(this,"网络请求错误，请检查网络",Toast.LENGTH_SHORT).show();;
	};

}
