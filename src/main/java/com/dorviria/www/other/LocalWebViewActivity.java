/*
 * Opens a WebView on the URL given in the intent and sets the title and an optional title
 * background from the other extras. The static toWebView methods build that intent, and the
 * three-argument form passes 0 for no color. initViews configures the WebView, and initData reads
 * the extras and loads the page. Back steps through the page history before leaving the screen.
 */
package com.dorviria.www.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;

/**
 * 显示本地（assets）网页，如注册协议、会员协议：标题由调用方给出，可指定标题栏背景色
 */
public class LocalWebViewActivity extends BasisActivity {

	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_COLOR = "color";

	private WebView mWebView;

	/**
	 * @param url   网页地址，如"file:///android_asset/regist_protocol.html"
	 * @param title 标题
	 */
	public static void toWebView(Context context, String url, String title) {
		toWebView(context, url, title, 0);
	}

	/**
	 * @param colorRes 标题栏背景色资源，0为默认
	 */
	public static void toWebView(Context context, String url, String title, int colorRes) {
		Intent intent = new Intent(context, LocalWebViewActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		// A value is written even from the short overload, and initData skips setTitleBg when it
		// is 0.
		intent.putExtra(EXTRA_COLOR, colorRes);
		context.startActivity(intent);
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.base_webview_local);
		setTitleLeftButton(null);

		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 页面内的链接仍在本页打开
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		Intent intent = getIntent();
		String title = intent.getStringExtra(EXTRA_TITLE);
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		int color = intent.getIntExtra(EXTRA_COLOR, 0);
		if (color != 0) {
			setTitleBg(color);
		}
		String url = intent.getStringExtra(EXTRA_URL);
		// An empty or missing URL shows a toast and leaves the screen open with a blank page.
		if (TextUtils.isEmpty(url)) {
			showToast("网页异常...");
		} else {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history. Only when there is no history does it fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
