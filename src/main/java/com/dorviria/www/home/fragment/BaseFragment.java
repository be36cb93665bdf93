/*
 * An abstract fragment that inflates getLayout() once and returns the same root view from later
 * onCreateView calls, first detaching it from any previous parent. Each onCreateView builds a new
 * progress dialog and then runs init, which calls the empty hooks initViews, getData and
 * setListeners in that order. The show and dismiss helpers change the dialog only when its showing
 * state differs from the one wanted.
 */
package com.dorviria.www.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {

	/**
	 * The root view is kept across view recreation, so its child views and their state carry over.
	 */
	private View rootView;

	/** 加载框 **/
	public ProgressDialog loadDialog;

	public abstract int getLayout();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A new dialog replaces the previous reference on every call; it must exist before any
		// showLoadDialog or dismissLoadDialog call.
		createLoadDialog(getActivity());

		if (rootView == null) {
			rootView = inflater.inflate(getLayout(), null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused root may still be attached to its old container. A view can have only one
		// parent, so it is removed before being returned for attaching again.
		if (parent != null) {
			parent.removeView(rootView);
		}

		// init runs on every onCreateView even when the root is reused, so the hooks must cope
		// with being run again on the same views.
		init(savedInstanceState);
		return rootView;
	}

	/**
	 * 获得当前根View
	 * 
	 * @return
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * 初始化
	 * 
	 * @param savedInstanceState
	 */
	public void init(Bundle savedInstanceState) {
		// Views are set up first, so getData and setListeners can use them.
		initViews(savedInstanceState);
		getData(savedInstanceState);
		setListeners(savedInstanceState);
	}

	/**
	 * 数据加载
	 */
	public void getData(Bundle savedInstanceState) {

	}

	/**
	 * 初始化界面
	 * 
	 * @param savedInstanceState
	 */
	public void initViews(Bundle savedInstanceState) {

	}

	/**
	 * 设置监听
	 * 
	 * @param savedInstanceState
	 */
	public void setListeners(Bundle savedInstanceState) {

	};

	public void showToast(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_LONG).show();
	}

	/**
	 * 加载对话框
	 * 
	 * @param context
	 */
	public void createLoadDialog(Context context) {
		loadDialog = new ProgressDialog(context);
		loadDialog.setMessage("正在加载中，请稍候...");
		loadDialog.setCancelable(true);

	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadDialog() {
		if (!loadDialog.isShowing()) {
			loadDialog.show();
		}
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadDialog(String message) {
		loadDialog.setMessage(message);
		if (!loadDialog.isShowing()) {
			loadDialog.show();
		}
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadDialog(boolean iscancel) {
		loadDialog.setCancelable(iscancel);
		if (!loadDialog.isShowing()) {
			loadDialog.show();
		}
	}

	/**
	 * 关闭对话框
	 */
	public void dismissLoadDialog() {
		if (loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
}
