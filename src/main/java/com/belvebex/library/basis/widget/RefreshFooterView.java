/*
 * Base for load-more footers: RefreshListView injects itself through setRefreshListView, and
 * onLoadMore forwards a load-more request to it.
 */
package com.belvebex.library.basis.widget;

import android.view.View;

public abstract class RefreshFooterView {
	
	protected RefreshListView mRefreshListView;
	
	final void setRefreshListView(RefreshListView refreshListView) { 
		mRefreshListView = refreshListView; 
	}
	
	/**
	 * 1.正在加载更多
	 */
	public abstract void loadingMore();
	
	/**
	 * 2.加载更多完成
	 */
	public abstract void loadMoreSuccess();
	
	/**
	 * 3.加载更多失败
	 */
	public abstract void loadMoreFailure();
	
	/**
	 * 1.回调刷新接口获取底部ContentView
	 */
	public abstract View getContentView();

	// -----------------------------------------------------------------
	
	protected void onLoadMore() {
		// Throws NullPointerException if setRefreshListView was never called.
		mRefreshListView.onLoadMore();
	}
}
