package com.belvebex.library.basis.win;

import android.os.Bundle;
import android.widget.Toast;

import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.http.HttpHeader;
import com.belvebex.library.http.OnHttpListener;
import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.http.task.HttpSyncTask;

/**
 * 通用网络请求Activity
 * 封装HttpHandler，简化网络请求常用API，支持HttpTask
 * 默认字符编码为UTF-8，可通过setEncode(String)设置
 * 网络请求回调接口使用httpXxx，提供默认实现，可重写
 */
public abstract class HttpActivity extends ExpandActivity {

	/* 网络请求处理类 */
	protected HttpHandler mHttpHandler;

	/* 字符编码 */
	private String ENCODE = "UTF-8";

	@Override
	public void initConfig(Bundle savedInstanceState) {
		// The handler is created in initConfig, so no http method may be called before this runs;
		// subclasses overriding initConfig must call super or mHttpHandler stays null.
		mHttpHandler = HttpHandler.create();
	}

	/**
	 * Kept only as an alias of showLoading.
	 */
	@Deprecated
	public final void showProgress() {
		showLoading();
	}

	/**
	 * Kept only as an alias of hideLoading.
	 */
	@Deprecated
	public final void dismissProgress() {
		hideLoading();
	}

	/**
	 * 设置字符编码
	 * @param encode 字符编码
	 */
	public final void setEncode(String encode) {
		// Affects only requests started after this call, and only those whose params have no
		// encoding of their own.
		this.ENCODE = encode;
	}

	/**
	 * 设置网络请求头信息，请求前发生
	 * @param httpHandler 网络请求类
	 */
	protected void setHeader(HttpHandler httpHandler) {}

	//----------------------------------- GET -----------------------------------//

	/**
	 * GET请求
	 * @param url 网络请求地址
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url) {
		// All overloads pass -1 as what when no request id is given, so -1 identifies untagged
		// requests in the callbacks.
		return httpGet(url, null, null, null, -1);
	}

	/**
	 * GET请求
	 * @param httpParams 网络请求参数
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(HttpParams httpParams) {
		return httpGet(null, httpParams, null, null, -1);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpParams httpParams) {
		return httpGet(url, httpParams, null, null, -1);
	}

	/**
	 * GET请求
	 * @param url 网络请求地址
	 * @param httpHeader 网络请求头
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpHeader httpHeader) {
		return httpGet(url, null, httpHeader, null, -1);
	}

	/**
	 * GET请求
	 * @param url 网络请求地址
	 * @param clazz 网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, Class<?> clazz) {
		return httpGet(url, null, null, clazz, -1);
	}

	/**
	 * GET请求
	 * @param url  网络请求地址
	 * @param what 请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, int what) {
		return httpGet(url, null, null, null, what);
	}

	/**
	 * GET请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(HttpParams httpParams, HttpHeader httpHeader) {
		return httpGet(null, httpParams, httpHeader, null, -1);
	}

	/**
	 * GET请求
	 * @param httpParams 网络请求参数
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(HttpParams httpParams, Class<?> clazz) {
		return httpGet(null, httpParams, null, clazz, -1);
	}

	/**
	 * GET请求
	 * @param httpParams 网络请求参数
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(HttpParams httpParams, int what) {
		return httpGet(null, httpParams, null, null, what);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpParams httpParams, HttpHeader httpHeader) {
		return httpGet(url, httpParams, httpHeader, null, -1);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpParams httpParams, Class<?> clazz) {
		return httpGet(url, httpParams, null, clazz, -1);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpParams httpParams, int what) {
		return httpGet(url, httpParams, null, null, what);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpHeader httpHeader, Class<?> clazz) {
		return httpGet(url, null, httpHeader, clazz, -1);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpHeader 网络请求头
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpHeader httpHeader, int what) {
		return httpGet(url, null, httpHeader, null, what);
	}

	/**
	 * GET请求
	 * @param url   网络请求地址
	 * @param clazz 网络请求返回数据类型
	 * @param what  请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, Class<?> clazz, int what) {
		return httpGet(url, null, null, clazz, what);
	}

	/**
	 * GET请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
		return httpGet(null, httpParams, httpHeader, clazz, -1);
	}

	/**
	 * GET请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(HttpParams httpParams, HttpHeader httpHeader, int what) {
		return httpGet(null, httpParams, httpHeader, null, what);
	}

	/**
	 * GET请求
	 * @param httpParams 网络请求参数
	 * @param clazz      网络请求返回数据类型
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(HttpParams httpParams, Class<?> clazz, int what) {
		return httpGet(null, httpParams, null, clazz, what);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
		return httpGet(url, httpParams, httpHeader, clazz, -1);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpParams httpParams, HttpHeader httpHeader, int what) {
		return httpGet(url, httpParams, httpHeader, null, what);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param clazz      网络请求返回数据类型
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpParams httpParams, Class<?> clazz, int what) {
		return httpGet(url, httpParams, null, clazz, what);
	}

	/**
	 * GET请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
		return httpGet(null, httpParams, httpHeader, clazz, what);
	}

	/**
	 * GET请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpGet(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
		// A fresh HttpParams is created when none is given, so the url argument then becomes the
		// only source of the address.
		if (httpParams == null) {
			httpParams = new HttpParams();
		}
		// A non-null url overrides any url already stored in the given params; a null url keeps
		// the params' own url.
		if (url != null) {
			httpParams.setHttpUrl(url);
		}
		// The method is forced to GET even if the caller's params said otherwise; this mutates the
		// caller's HttpParams object.
		httpParams.setHttpMethod(HttpParams.HttpMethod.GET);
		return httpTask(httpParams, httpHeader, clazz, what);
	}

	//----------------------------------- POST -----------------------------------//

	/**
	 * POST请求
	 * @param url 网络请求地址
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url) {
		return httpPost(url, null, null, null, -1);
	}

	/**
	 * POST请求
	 * @param httpParams 网络请求参数
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(HttpParams httpParams) {
		return httpPost(null, httpParams, null, null, -1);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpParams httpParams) {
		return httpPost(url, httpParams, null, null, -1);
	}

	/**
	 * POST请求
	 * @param url 网络请求地址
	 * @param httpHeader 网络请求头
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpHeader httpHeader) {
		return httpPost(url, null, httpHeader, null, -1);
	}

	/**
	 * POST请求
	 * @param url 网络请求地址
	 * @param clazz 网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, Class<?> clazz) {
		return httpPost(url, null, null, clazz, -1);
	}

	/**
	 * POST请求
	 * @param url  网络请求地址
	 * @param what 请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, int what) {
		return httpPost(url, null, null, null, what);
	}

	/**
	 * POST请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(HttpParams httpParams, HttpHeader httpHeader) {
		return httpPost(null, httpParams, httpHeader, null, -1);
	}

	/**
	 * POST请求
	 * @param httpParams 网络请求参数
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(HttpParams httpParams, Class<?> clazz) {
		return httpPost(null, httpParams, null, clazz, -1);
	}

	/**
	 * POST请求
	 * @param httpParams 网络请求参数
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(HttpParams httpParams, int what) {
		return httpPost(null, httpParams, null, null, what);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpParams httpParams, HttpHeader httpHeader) {
		return httpPost(url, httpParams, httpHeader, null, -1);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpParams httpParams, Class<?> clazz) {
		return httpPost(url, httpParams, null, clazz, -1);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpParams httpParams, int what) {
		return httpPost(url, httpParams, null, null, what);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpHeader httpHeader, Class<?> clazz) {
		return httpPost(url, null, httpHeader, clazz, -1);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpHeader 网络请求头
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpHeader httpHeader, int what) {
		return httpPost(url, null, httpHeader, null, what);
	}

	/**
	 * POST请求
	 * @param url   网络请求地址
	 * @param clazz 网络请求返回数据类型
	 * @param what  请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, Class<?> clazz, int what) {
		return httpPost(url, null, null, clazz, what);
	}

	/**
	 * POST请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
		return httpPost(null, httpParams, httpHeader, clazz, -1);
	}

	/**
	 * POST请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(HttpParams httpParams, HttpHeader httpHeader, int what) {
		return httpPost(null, httpParams, httpHeader, null, what);
	}

	/**
	 * POST请求
	 * @param httpParams 网络请求参数
	 * @param clazz      网络请求返回数据类型
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(HttpParams httpParams, Class<?> clazz, int what) {
		return httpPost(null, httpParams, null, clazz, what);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
		return httpPost(url, httpParams, httpHeader, clazz, -1);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpParams httpParams, HttpHeader httpHeader, int what) {
		return httpPost(url, httpParams, httpHeader, null, what);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param clazz      网络请求返回数据类型
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpParams httpParams, Class<?> clazz, int what) {
		return httpPost(url, httpParams, null, clazz, what);
	}

	/**
	 * POST请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
		return httpPost(null, httpParams, httpHeader, clazz, what);
	}

	/**
	 * POST请求
	 * @param url        网络请求地址
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpPost(String url, HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
		// Same defaulting as httpGet: null params are replaced by an empty HttpParams that only
		// receives the url.
		if (httpParams == null) {
			httpParams = new HttpParams();
		}
		// A non-null url replaces the url already in the params.
		if (url != null) {
			httpParams.setHttpUrl(url);
		}
		// The method is forced to POST, overwriting whatever the caller's params held.
		httpParams.setHttpMethod(HttpParams.HttpMethod.POST);
		return httpTask(httpParams, httpHeader, clazz, what);
	}

	//----------------------------------- HTTP TASK -----------------------------------//

	/**
	 * 网络请求
	 * @param httpParams 网络请求参数
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpTask(HttpParams httpParams) {
		// The httpTask overloads use whatever method the params already carry; only httpGet and
		// httpPost set it.
		return httpTask(httpParams, null, null, -1);
	}

	/**
	 * 网络请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpTask(HttpParams httpParams, HttpHeader httpHeader) {
		return httpTask(httpParams, httpHeader, null, -1);
	}

	/**
	 * 网络请求
	 * @param httpParams 网络请求参数
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpTask(HttpParams httpParams, Class<?> clazz) {
		return httpTask(httpParams, null, clazz, -1);
	}

	/**
	 * 网络请求
	 * @param httpParams 网络请求参数
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpTask(HttpParams httpParams, int what) {
		return httpTask(httpParams, null, null, what);
	}

	/**
	 * 网络请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpTask(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz) {
		return httpTask(httpParams, httpHeader, clazz, -1);
	}

	/**
	 * 网络请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param what       请求标识
	 * @return 返回ActivityHttpTask
	 */
	public final ActivityHttpTask httpTask(HttpParams httpParams, HttpHeader httpHeader, int what) {
		return httpTask(httpParams, httpHeader, null, what);
	}

	/**
	 * 网络请求
	 * @param httpParams 网络请求参数
	 * @param httpHeader 网络请求头
	 * @param clazz      网络请求返回数据类型
	 * @param what          请求标识
	 * @return 返回ActivityHttpTask
	 */
	public ActivityHttpTask httpTask(HttpParams httpParams, HttpHeader httpHeader, Class<?> clazz, int what) {
		// Every request fails fast here when neither the url argument nor the params carry a url,
		// before any header hook runs or any task is queued.
		if (httpParams == null || httpParams.getHttpUrl() == null) {
			throw new NullPointerException("url不存在，使用HttpParams(String)或HttpParams.setUrl(String)添加");
		}

		//添加请求头信息
		setHeader(mHttpHandler);
		// An encoding already set on the params wins; the activity-wide ENCODE is only a fallback,
		// so setEncode affects only params that left their encoding unset.
		if (httpParams.getEncode() == null) {
			httpParams.setEncode(ENCODE);
		}

		// Copied into a final local so the anonymous listener can capture it.
		final Class<?> typeClazz = clazz;
		HttpSyncTask httpSyncTask = mHttpHandler.httpTaskSync(httpParams, httpHeader, what, new OnHttpListener() {
			@Override
			public void onStart(int what) {
				// Returning true from httpStart skips the default loading indicator; the subclass
				// then owns showing it.
				if (!httpStart(what)) {
					showLoading();
				}
			}

			@Override
			public void onSuccess(int what, String json) {
				// The raw response is converted before the loading hooks run, so httpHandleResult
				// sees the string while the loading indicator is still shown.
				Object result = httpHandleResult(json, typeClazz);
				if (!httpStop(what)) {
					hideLoading();
				}
				// httpResult returning true suppresses both httpSuccess and httpFailure; the split
				// below only runs when the subclass leaves the result unhandled.
				if (!httpResult(what, result)) {
					// A null from httpHandleResult is the only thing that routes a successful HTTP
					// response to httpFailure, so converters signal a failed payload by returning
					// null.
					if (result != null) {
						httpSuccess(what, result);
					} else {
						httpFailure(what, result);
					}
				}
			}

			@Override
			public void onFailure(int what, Throwable e) {
				// httpStop runs on both the success and the failure path, so a subclass that
				// returns true from httpStart and shows its own indicator can hide it in httpStop.
				if (!httpStop(what)) {
					hideLoading();
				}
				// Network failures always reach httpError; unlike onSuccess there is no httpResult
				// check here, so overriding httpError is the only way to replace the default
				// toast.
				httpError(what, e);
			}
		});
		// The returned task wraps the HttpSyncTask and is what callers hold to cancel; its what is
		// the same value passed to the listener callbacks.
		ActivityHttpTask activityHttpTask = new ActivityHttpTask(this, what, httpSyncTask);
		// The request runs on the executor supplied by HttpHandler, not the activity's default
		// one.
		execute(HttpHandler.getThreadExecutor(), activityHttpTask);
		return activityHttpTask;
	}

	/**
	 * 处理服务器返回String json为指定类型
	 * @param json   按照ENCODE参数转换后的字符
	 * @param clazz  网络请求返回数据类型(可为空)
	 * @return 返回处理后返回对象
	 */
	public abstract Object httpHandleResult(String json, Class<?> clazz);

	/**
	 * 判断请求什么状态
	 * @param what   同httpTask what
	 * @param result httpHandleResult处理后的对象
	 * @return 返回true未做任何处理，返回false做出默认处理
	 */
	public boolean httpResult(int what, Object result) {
		// Default false lets the success/failure split below decide based on whether the result is
		// null.
		return false;
	}

	/**
	 * 请求前会调用
	 * @param what   同httpTask what
	 * @return 返回true未做任何处理，返回false做出默认处理
	 */
	public boolean httpStart(int what) {
		// Default false means the built-in loading indicator is shown at request start.
		return false;
	}

	/**
	 * 无论成功与否，请求后都会调用
	 * @param what  同httpTask what
	 * @return 返回true未做任何处理，返回false做出默认处理
	 */
	public boolean httpStop(int what) {
		// Default false means the built-in loading indicator is hidden on both success and
		// failure.
		return false;
	}

	/**
	 * 请求成功且返回数据成功时会调用
	 * @param result  httpHandleResult处理后的对象
	 * @param what    同httpTask what
	 */
	public void httpSuccess(int what, Object result) {}

	/**
	 * 请求成功且返回数据失败时会调用
	 * @param result  httpHandleResult处理后的对象
	 * @param what    同httpTask what
	 */
	public void httpFailure(int what, Object result) {}

	/**
	 * 请求失败时会调用，默认提示网络错误
	 * @param e        异常（一般是网络错误）
	 * @param what     同httpTask what
	 */
	public void httpError(int what, Throwable e) {
		// Default handling for any thrown failure is a short toast; override to change or silence
		// it.
		Toast.makeText(this, "网络请求错误，请检查网络", Toast.LENGTH_SHORT).show();
	}

	//----------------------------------- ActivityHttpTask -----------------------------------//

	public final static class ActivityHttpTask extends ActivityTask {

		/* 网络请求任务 */
		private HttpSyncTask mHttpSyncTask;

		/**
		 * Bridges HttpSyncTask into the activity's ActivityTask lifecycle so the request is
		 * tracked and removed with the activity's tasks.
		 */
		public ActivityHttpTask(ExpandActivity activity, int what, HttpSyncTask httpSyncTask) {
			super(activity, what);
			this.mHttpSyncTask = httpSyncTask;
		}

		@Override
		protected void onPreExecute() {
			// Delegates so the HttpSyncTask's own start handling, which leads to onStart above,
			// runs on the task's pre-execute step.
			mHttpSyncTask.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The actual network call runs in the background step of the wrapped task.
			return mHttpSyncTask.doInBackground(params);
		}

		@Override
		protected void onResult(Object result) {
			// On completion the task only removes itself from the activity; the listener callbacks
			// above handle the result.
			remove();
		}

		@Override
		protected void onCancelled(Object result) {
			// The wrapped task is notified before removal so its cancel handling runs while the
			// task is still registered.
			mHttpSyncTask.onCancelled(result);
			remove();
		}

		@Override
		public void cancel() {
			// Cancels both layers: the ActivityTask execution and the underlying HttpSyncTask.
			super.cancel();
			mHttpSyncTask.cancel();
		}
	}

}
