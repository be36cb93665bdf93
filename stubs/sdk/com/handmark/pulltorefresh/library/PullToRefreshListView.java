// Stands in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshListView),
// which is not served by Maven Central. The wrapped ListView carries the loading header as its
// first header row (so item positions start at 1); the row has no height except while a
// pull-down refresh runs.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	// set from createRefreshableView, which runs inside the super constructor: no initializer
	private LoadingLayout mHeaderRowLayout;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list keeps no id because the base clears it, unlike the library's list, which gets
		// android.R.id.list.
		ListView listView = new ListView(context, attrs);
		FrameLayout headerRow = new FrameLayout(context);
		mHeaderRowLayout = new LoadingLayout(context, true);
		mHeaderRowLayout.refreshing();
		mHeaderRowLayout.setVisibility(View.GONE);
		headerRow.addView(mHeaderRowLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, mHeaderRowLayout.getContentSize()));
		listView.addHeaderView(headerRow, null, false);
		return listView;
	}

	@Override
	void onRefreshing(boolean fromStart) {
		if (!fromStart) {
			super.onRefreshing(false);
			return;
		}
		// the header row takes over from the pulled header
		mHeaderRowLayout.setVisibility(View.VISIBLE);
		setOffset(0);
		ListView listView = getRefreshableView();
		if (listView.getFirstVisiblePosition() != 0) {
			// a refresh started from code: scroll up to the header row
			listView.setSelection(0);
		}
	}

	@Override
	void onReset() {
		mHeaderRowLayout.setVisibility(View.GONE);
		super.onReset();
	}
}
