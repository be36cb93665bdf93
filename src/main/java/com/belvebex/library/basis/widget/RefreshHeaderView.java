/*
 * Base for pull-to-refresh headers, itself a FrameLayout. getHeaderView lazily wraps the subclass
 * content in a white LinearLayout and hides it behind negative top padding, and refresh forwards
 * to the RefreshListView set through setRefreshListView.
 */
package com.belvebex.library.basis.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class RefreshHeaderView extends FrameLayout {
	
	protected RefreshListView mRefreshListVew;
	
	private Context mContext;
	
	private LinearLayout mHeaderView;
	
	private int mHeaderHeight;
	
	public RefreshHeaderView(Context context) {
		super(context);
		mContext = context;
	}
	
	final void setRefreshListView(RefreshListView refreshListView) {
		mRefreshListVew = refreshListView;
	}
	
	final View getHeaderView() {
		if (mHeaderView == null) {
			mHeaderView = new LinearLayout(mContext);
			mHeaderView.setBackgroundColor(Color.WHITE);// 头部背景色
			mHeaderView.addView(getContentView(), LayoutParams.MATCH_PARENT, 
					LayoutParams.WRAP_CONTENT);
			// Measuring with 0, 0 (UNSPECIFIED) gives the natural height; for example, a 120 px
			// header gets top padding -120, which pulls the whole header out of view.
			mHeaderView.measure(0, 0);
			mHeaderHeight = mHeaderView.getMeasuredHeight();
			// 设置内偏移来隐藏头部
			mHeaderView.setPadding(0, - 1 * mHeaderHeight, 0, 0);
		}
		return mHeaderView;
	}
	
	/**
	 * Stays 0 until getHeaderView has run once.
	 */
	public int getHeaderHeight() {
		return mHeaderHeight;
	}
	
	/**
	 * 供自定义RefreshView调用以触发刷新
	 */
	public void refresh() { mRefreshListVew.refresh(); }
	
	public abstract void onPull(float scaleOfLayout);
	
	public abstract void pullToRefresh();
	
	public abstract void releaseToRefresh();
	
	public abstract void refreshing();
	
	public abstract void reset();
	
	public abstract void refreshSuccess();
	
	public abstract void refreshFailure();
	
	public abstract View getContentView();
}
