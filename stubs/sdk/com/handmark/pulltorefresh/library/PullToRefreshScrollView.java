// Stands in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshScrollView),
// which is not served by Maven Central: the pull-to-refresh frame around a ScrollView; the child
// declared in the layout goes into the ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView view = getRefreshableView();
		View child = view.getChildAt(0);
		if (child == null) {
			// With no child this counts as the end here, unlike the library, which returns false.
			return true;
		}
		int visible = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
		return view.getScrollY() >= child.getHeight() - visible;
	}
}
