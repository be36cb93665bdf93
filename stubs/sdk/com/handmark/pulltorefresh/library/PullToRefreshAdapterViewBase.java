// Stands in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase),
// which is not served by Maven Central: the pull-to-refresh frame around a list or grid, passing
// the adapter and item clicks through to the wrapped view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		if (view.getChildCount() == 0) {
			return true;
		}
		// position 1 counts as well: a list scrolled back up leaves out a header row of no height
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() <= 1 && first.getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		int childCount = view.getChildCount();
		if (childCount == 0) {
			return true;
		}
		View last = view.getChildAt(childCount - 1);
		// likewise the last row may be a footer of no height
		return view.getLastVisiblePosition() >= view.getCount() - 2
				&& last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
