/*
 * Shows a web page in a WebView. The address comes from the "url" extra or, when a BeautyItemBean
 * extra is present, from that bean, which also supplies a share link. initViews must run before
 * initData, because initData loads into the WebView and toggles the title's right button that
 * initViews sets up. Back, from either the title button or the hardware key, steps back through
 * the page history and leaves the activity only when there is none.
 */
package com.dorviria.www.home.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorviria.www.R;
import com.dorviria.www.actordetails.reward.share.PopShare;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.BeautyItemBean;
import com.dorviria.www.utils.ImageUrlUtil;

public class WebViewActivity extends BasisActivity implements
		View.OnClickListener {

	private WebView mWebView;
	private WebSettings mWebSettings;
	private String url;
	private String share_url;
	private BeautyItemBean bean;
	private String act_id;

	@Override
	public void initViews() {
		super.initViews();

		setContentView(R.layout.banner_web_activity);
		setTitleLeftButton(R.drawable.ic_back_white, this);
		setTitleRightButton(R.drawable.ic_more_white,this);

		mWebView = (WebView) findViewById(R.id.banner_webView);
		mWebSettings = mWebView.getSettings();

		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setUseWideViewPort(true);// 支持网页中的 viewport 设置
		mWebSettings.setLoadWithOverviewMode(true);

		mWebView.setWebChromeClient(new WebChromeClient());
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();

		url = intent.getStringExtra("url");
		bean = (BeautyItemBean)intent.getSerializableExtra("bean");
		if(bean!=null){
			url = bean.getUrl();
			share_url = bean.getShare_url();
		}
		act_id = intent.getStringExtra("act_id");
		
		// The share button appears only for pages opened with a bean; INVISIBLE keeps its space in
		// the title bar.
		if(share_url!=null){
			findViewById(R.id.base_btn_right).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.base_btn_right).setVisibility(View.INVISIBLE);
		}

		if (url == null) {
			showToast("网页异常...");
		} else {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:

			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.base_btn_right:
			if(bean!=null){
				String Photo = bean.getContent_image_id();
				// The popup gets the bean's share link, the act_id extra, a single-space title,
				// the bean's text and an image address built from the content image id with both
				// size arguments 0.
				PopShare popShare = new PopShare(this, share_url,act_id, " ",
						bean.getText(), ImageUrlUtil.getImageUrl(Photo, 0, 0));
				popShare.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
