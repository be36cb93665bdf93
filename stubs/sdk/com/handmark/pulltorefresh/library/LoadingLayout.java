// Stands in for the loading header/footer of the Android-PullToRefresh library
// (com.handmark.pulltorefresh.library), which is not served by Maven Central: a row with a
// spinner and a text that follows the pull state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {

	/** Height of the row in dp; pulling this far is the release point. */
	static final int HEIGHT_DP = 60;

	private final ProgressBar mProgress;
	private final TextView mText;

	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;
	/** Which label shows: 0 pull, 1 release, 2 refreshing. */
	private int mShown;

	LoadingLayout(Context context, boolean start) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		LayoutParams pp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pp.rightMargin = dp(8);
		addView(mProgress, pp);

		mText = new TextView(context);
		mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mText.setTextColor(Color.GRAY);
		addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// These texts are fixed for every locale here, unlike the library, which reads its default
		// labels from string resources.
		if (start) {
			mPullLabel = "下拉刷新";
			mReleaseLabel = "放开以刷新";
			mRefreshingLabel = "正在刷新...";
		} else {
			mPullLabel = "上拉加载更多";
			mReleaseLabel = "放开以加载更多";
			mRefreshingLabel = "正在加载...";
		}
		pullToRefresh();
	}

	int getContentSize() {
		return dp(HEIGHT_DP);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		if (mShown == 0) {
			mText.setText(pullLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
		if (mShown == 1) {
			mText.setText(releaseLabel);
		}
	}

	/** Pulled, but not yet far enough. */
	void pullToRefresh() {
		mShown = 0;
		mProgress.setVisibility(View.GONE);
		mText.setText(mPullLabel);
	}

	/** Pulled past the release point. */
	void releaseToRefresh() {
		mShown = 1;
		mProgress.setVisibility(View.GONE);
		mText.setText(mReleaseLabel);
	}

	/** The refresh callback is running. */
	void refreshing() {
		mShown = 2;
		mProgress.setVisibility(View.VISIBLE);
		mText.setText(mRefreshingLabel);
	}
}
