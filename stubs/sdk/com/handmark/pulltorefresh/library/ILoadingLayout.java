// Stands in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library.ILoadingLayout),
// which is not served by Maven Central: the texts of the pull-down header or pull-up footer.
package com.handmark.pulltorefresh.library;

/**
 * Only two setters here, unlike the library's interface, which also sets the refreshing and
 * last-updated labels.
 */
public interface ILoadingLayout {

	/** Text shown while the view is being pulled, before the release point. */
	void setPullLabel(CharSequence pullLabel);

	/** Text shown once the view is pulled far enough that letting go starts a refresh. */
	void setReleaseLabel(CharSequence releaseLabel);
}
