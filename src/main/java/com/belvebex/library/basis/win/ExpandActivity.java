/*
 * Keeps one lazily created LoadingDialog for the whole Activity, plus the list of tasks that
 * ActivityTask adds to and removes from. onDestroy cancels those tasks and dismisses the dialog
 * before the framework's own destroy runs.
 */
package com.belvebex.library.basis.win;

import android.app.Activity;
import android.os.Bundle;

import com.belvebex.library.basis.widget.LoadingDialog;
import com.belvebex.library.core.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展Activity：<br>
 * 1.onCreate中依次调用initConfig(配置)、initViews(设置布局并查找视图)、initData(加载数据)；<br>
 * 2.showLoading/hideLoading显示或隐藏加载中对话框；<br>
 * 3.execute启动的ActivityTask随窗口登记，窗口销毁时取消未结束的任务。
 */
public abstract class ExpandActivity extends Activity {

	/**
	 * 未结束的任务，由ActivityTask登记与移除
	 */
	final List<ActivityTask> mTasks = new ArrayList<ActivityTask>();

	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initConfig(savedInstanceState);
		initViews();
		initData(savedInstanceState);
	}

	/**
	 * 初始化配置，在initViews之前调用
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

	/**
	 * 显示加载中对话框
	 */
	public void showLoading() {
		// Showing is skipped while the Activity is finishing, since its window is about to go
		// away.
		if (isFinishing()) {
			return;
		}
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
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
	 * 在指定执行器上启动任务，并登记到本窗口
	 */
	public void execute(ThreadExecutor executor, ActivityTask task) {
		// Registering before starting means the task is already listed if onDestroy runs while it
		// executes.
		task.register();
		task.executeOnExecutor(executor);
	}

	@Override
	protected void onDestroy() {
		// Tasks are cancelled and the dialog dismissed before super.onDestroy, so neither is left
		// tied to the destroyed window.
		ActivityTask.cancelAll(mTasks);
		hideLoading();
		super.onDestroy();
	}
}
