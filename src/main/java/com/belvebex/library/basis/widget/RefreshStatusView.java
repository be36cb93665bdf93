package com.belvebex.library.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * <p>用来显示刷新状态</p>
 */
abstract public class RefreshStatusView extends FrameLayout
{

	protected RefreshListView mRefreshListView;

	/**
	 * 
	 * @构造方法
	 * @param context
	 */
	public RefreshStatusView(Context context)
	{
		super(context);
	}

	/**
	 * 
	 * @构造方法
	 * @param context
	 * @param attrs
	 */
	public RefreshStatusView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 
	 * @方法 设置刷新列表控件
	 * @param refreshListView
	 */
	final void setRefreshListView(RefreshListView refreshListView)
	{
		// Set by the RefreshListView constructor; refresh and refreshSuccess depend on it.
		mRefreshListView = refreshListView;
	}

	/**
	 * 
	 * @方法 手动刷新列表控件
	 */
	protected final void refresh()
	{
		// Lets a subclass start a programmatic refresh of the owning list.
		mRefreshListView.refresh();
	}

	/**
	 * 
	 * @方法 当正在刷新时
	 */
	public void refreshing()
	{
		showLoadingView();
		setVisibility(View.VISIBLE);	// 显示
	}

	/**
	 * 
	 * @方法 当刷新成功
	 */
	public void refreshSuccess()
	{
		// Requires a RecordListAdapter. An empty list shows the empty view; otherwise the status
		// view is hidden.
		if (mRefreshListView.getListAdapter().getCount() == 0)
		{
			showEmptyView();
			setVisibility(View.VISIBLE);	// 显示
		}
		else
		{
			showFailureView();
			setVisibility(View.GONE);	// 隐藏
		}
	}

	/**
	 * 
	 * @方法 当刷新失败
	 */
	public void refreshFailure()
	{
		showFailureView();
		setVisibility(View.VISIBLE);	// 显示
	}

	/**
	 * 
	 * @方法 显示空数据视图
	 */
	abstract public void showEmptyView();

	/**
	 * 
	 * @方法 显示失败视图
	 */
	abstract public void showFailureView();

	/**
	 * 
	 * @方法 显示正在加载视图
	 */
	abstract public void showLoadingView();

}
