/*
 * Inserts a loading overlay over an existing view. The constructor takes the content view out of
 * its parent and puts it inside a focusable FrameLayout together with the subclass-built loading
 * view. It then puts that frame back at the same child index, with the content view's old layout
 * params. show and hide set the isShow flag first, then call the subclass hooks, move focus and
 * notify the listener. While the overlay is shown and modal, the frame intercepts all touches, so
 * the content cannot be used.
 */
package com.belvebex.library.basis.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 加载视图.<br>
 * 属性设置：<br>
 * 1.加载中状态锁住哪些视图(如nabBar, View...) isModality||setModality
 *
 */
public abstract class LoadingView {

	private boolean isShow = false;

	private boolean isModality;

	private Context mContext;

	private View mContentView;

	// 加载中布局
	private RootView mRootView;

	private OnLoadingListener mOnLoadingListener;

	/**
	 * 加载视图.<p>
	 * ContentView's ViewParent can't be null.<p>
	 *
	 * @param contentView 加载视图自动去寻找根视图
	 */
	public LoadingView(Context context, View contentView) {
		// initRootView runs from this constructor and calls initLoadingView before any subclass
		// constructor body or field initializer has run, so a subclass field given an initializer
		// would overwrite what initLoadingView stored.
		mContext = context;
		mContentView = contentView;

		// 1.创建根视图
		mRootView = new RootView(mContext);
		// 2.初始化跟视图对象
		initRootView();
	}

	protected final Context getContext() {
		return mContext;
	}

	protected final Resources getResources() {
		return mContext.getResources();
	}

	private void initRootView() {
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		if (parent == null) {
			throw new RuntimeException("ContentView's ViewParent can't be null");
		}

		// 1.将视图从父布局中移除
		int index = 0;
		// After the loop, index holds the content view's old position, which is used when the
		// frame is added back.
		for (index = 0; index < parent.getChildCount(); index++) {
			if (mContentView == parent.getChildAt(index)) {
				parent.removeViewAt(index);
				break;
			}
		}

		// 2.修改根布局参数为MATCH_PARENT
		ViewGroup.LayoutParams params = mContentView.getLayoutParams();
		FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A weighted LinearLayout child keeps its weighted size on the frame, and inside the frame
		// the content fills the weighted dimension and keeps the other; for example, width 0,
		// height WRAP_CONTENT and weight 1 give the content MATCH_PARENT by WRAP_CONTENT.
		if (params instanceof LinearLayout.LayoutParams) {
			// 1.如果是linearLayer中的weight属性
			if (((LinearLayout.LayoutParams) params).weight != 0f) {
				if (params.width == 0) {
					viewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					viewParams.height = params.height;
					mRootView.addView(mContentView, viewParams);
				} else {
					viewParams.width = params.width;
					viewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
					mRootView.addView(mContentView, viewParams);
				}
			} else {
				viewParams.width = params.width;
				viewParams.height = params.height;
				mRootView.addView(mContentView, viewParams);
			}
		} else {
			mRootView.addView(mContentView, viewParams);
		}

		// 3.给根布局添加加载中布局
		View view = initLoadingView();
		view.setVisibility(View.GONE);
		// The loading view is added after the content view, so it is drawn above it.
		mRootView.addView(view);
		parent.addView(mRootView, index, params);
	}

	/**
	 * * 初始化mLoadingView<p/>
	 */
	protected abstract View initLoadingView();

	/**
	 * 加载中逆反选择
	 */
	public final void toggle() {
		if (isShow()) {
			hide();
		} else {
			show();
		}
	}

	/**
	 * 加载中开始
	 */
	public final void show() {
		isShow = true;// 1.先设置状态
		showLoadingView();// 2.显示加载中视图

		// 3.添加焦点
		mRootView.requestFocus();
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
		}

		// 4.显示加载中监听
		if (mOnLoadingListener != null) {
			mOnLoadingListener.onShowLoading(this);
		}
	}

	/**
	 * 显示加载中视图
	 */
	protected abstract void showLoadingView();

	/**
	 * 加载中结束
	 */
	public final void hide() {
		isShow = false;// 1.先设置状态
		hideLoadingView();// 2.隐藏加载中视图

		// 3.清除焦点
		mRootView.clearFocus();
		// 4.隐藏加载中监听
		if (mOnLoadingListener != null) {
			mOnLoadingListener.onHideLoading(this);
		}
	}

	/**
	 * 隐藏加载中视图
	 */
	protected abstract void hideLoadingView();

	public boolean isShow() {
		return isShow;
	}

	/**
	 * 加载中状态是否锁住ContentView等其他视图
	 */
	public void setModality(boolean modality) {
		isModality = modality;
	}

	public boolean isModality() {
		return isModality;
	}

	private class RootView extends FrameLayout {

		public RootView(Context context) {
			super(context);
			/**
			 * 加载中视图获取焦点
			 */
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		/**
		 * 1.如果是模态的，则锁住子视图点击事件.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			// Returning true routes the gesture to this frame instead of its children, which
			// blocks both the content and the overlay; isModality starts false.
			return isShow() && isModality;
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
		}
	}

	/**
	 * 加载中监听
	 */
	public interface OnLoadingListener {

		/**
		 * 显示加载中
		 *
		 * @param loadingView 加载中视图
		 */
		void onShowLoading(LoadingView loadingView);

		/**
		 * 隐藏加载中
		 *
		 * @param loadingView 加载中视图
		 */
		void onHideLoading(LoadingView loadingView);
	}
}
