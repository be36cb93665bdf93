// Stands in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshGridView),
// which is not served by Maven Central: the pull-to-refresh frame around a GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// A plain GridView with its id cleared by the base; the library's grid gets R.id.gridview.
		return new GridView(context, attrs);
	}
}
