/*
 * Gives a support Fragment an Activity-like surface. onCreateView returns an empty FrameLayout,
 * and setContentView later swaps a layout into it, so subclasses set content from initViews once
 * the view exists. findViewById, finish and setResult forward to that content view or to the host
 * Activity, and do nothing when these are absent. Tasks and the loading dialog follow the same
 * registration and teardown as the Activity base classes, with the dialog built on the host
 * Activity.
 */
package com.belvebex.library.basis.win;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvebex.library.basis.widget.LoadingDialog;
import com.belvebex.library.core.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展Fragment：<br>
 * 1.onCreate中调用initConfig；视图创建后(onActivityCreated)依次调用initViews(setContentView并查找视图)、initData；<br>
 * 2.像Activity一样使用setContentView/findViewById/finish/setResult；<br>
 * 3.showLoading/hideLoading显示或隐藏加载中对话框；<br>
 * 4.execute启动的ActivityTask随Fragment登记，Fragment销毁时取消未结束的任务。
 */
public abstract class ExpandFragment extends Fragment {

	/**
	 * 未结束的任务，由ActivityTask登记与移除
	 */
	final List<ActivityTask> mTasks = new ArrayList<ActivityTask>();

	private LayoutInflater mInflater;

	/**
	 * onCreateView返回的根视图，setContentView的布局放入其中
	 */
	private FrameLayout mRootView;

	private View mContentView;

	private LoadingDialog mLoadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initConfig(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		mRootView = new FrameLayout(inflater.getContext());
		// The content view is cleared because a view from an earlier onCreateView belonged to the
		// old root.
		mContentView = null;
		return mRootView;
	}

	/**
	 * initViews runs here rather than in onCreateView, so the root view is already attached and
	 * views of the layout can also be found through getActivity().findViewById.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initData(savedInstanceState);
	}

	/**
	 * 初始化配置，Fragment已关联Activity
	 */
	public void initConfig(Bundle savedInstanceState) {
	}

	/**
	 * 初始化视图，一般在此调用setContentView
	 */
	public void initViews() {
	}

	/**
	 * 初始化数据，在initViews之后调用
	 */
	public void initData(Bundle savedInstanceState) {
	}

	public void setContentView(int layoutResID) {
		// Falls back to the Activity's inflater when setContentView runs before onCreateView.
		LayoutInflater inflater = mInflater != null ? mInflater : LayoutInflater.from(getActivity());
		// Inflating against mRootView with attachToRoot false gives the view FrameLayout params
		// from its XML root without adding it; the overload below adds it.
		setContentView(inflater.inflate(layoutResID, mRootView, false));
	}

	public void setContentView(View view) {
		mContentView = view;
		// With no root yet, the view is only stored, and onCreateView then clears it, so content
		// must be set after onCreateView.
		if (mRootView != null) {
			mRootView.removeAllViews();
			// A view inflated against mRootView keeps its XML layout params; a view built in code
			// without params fills the root.
			if (view.getLayoutParams() != null) {
				mRootView.addView(view);
			} else {
				mRootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}

	/**
	 * setContentView设置的布局视图
	 */
	public View getContentView() {
		return mContentView;
	}

	/**
	 * 在布局视图中查找，未设置布局时返回null
	 */
	public View findViewById(int id) {
		return mContentView != null ? mContentView.findViewById(id) : null;
	}

	/**
	 * 结束所在的Activity
	 */
	public void finish() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * 设置所在Activity的返回结果
	 */
	public void setResult(int resultCode) {
		Activity activity = getActivity();
		if (activity != null) {
			activity.setResult(resultCode);
		}
	}

	/**
	 * 显示加载中对话框
	 */
	public void showLoading() {
		Activity activity = getActivity();
		// The dialog needs the host Activity as its context, so a detached or finishing host gets
		// no dialog.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(activity);
		}
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/**
	 * 隐藏加载中对话框
	 */
	public void hideLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 在指定执行器上启动任务，并登记到本Fragment
	 */
	public void execute(ThreadExecutor executor, ActivityTask task) {
		task.register();
		task.executeOnExecutor(executor);
	}

	@Override
	public void onDestroy() {
		ActivityTask.cancelAll(mTasks);
		hideLoading();
		super.onDestroy();
	}
}
