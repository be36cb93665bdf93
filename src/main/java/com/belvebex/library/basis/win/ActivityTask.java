/*
 * Ties background tasks to the Activity or Fragment that started them by keeping a reference to
 * that owner's task list. The owner's execute calls register before starting the task, and its
 * onDestroy passes the same list to cancelAll. A finishing subclass calls remove, so the list
 * holds only unfinished tasks.
 */
package com.belvebex.library.basis.win;

import com.belvebex.library.core.AsyncTask;

import java.util.List;

/**
 * 窗口任务：由所属Activity/Fragment的execute启动并登记，窗口销毁时未结束的任务被取消。
 * 子类在结束(onResult/onCancelled)时调用remove()注销。
 */
public abstract class ActivityTask extends AsyncTask<Object, Object, Object> {

	/**
	 * 所属窗口的任务列表
	 */
	private final List<ActivityTask> mOwnerTasks;

	/**
	 * 请求标识
	 */
	private final int mWhat;

	public ActivityTask(ExpandActivity activity, int what) {
		this(activity.mTasks, what);
	}

	public ActivityTask(ExpandFragmentActivity activity, int what) {
		this(activity.mTasks, what);
	}

	public ActivityTask(ExpandFragment fragment, int what) {
		this(fragment.mTasks, what);
	}

	private ActivityTask(List<ActivityTask> ownerTasks, int what) {
		mOwnerTasks = ownerTasks;
		mWhat = what;
	}

	/**
	 * 从所属窗口的任务列表中移除
	 */
	protected final void remove() {
		mOwnerTasks.remove(this);
	}

	/**
	 * 由所属窗口的execute调用
	 */
	final void register() {
		// The contains check keeps the list free of duplicates if execute is called twice with one
		// task.
		if (!mOwnerTasks.contains(this)) {
			mOwnerTasks.add(this);
		}
	}

	/**
	 * 取消列表中全部任务，窗口销毁时调用
	 */
	static void cancelAll(List<ActivityTask> tasks) {
		// Cancelling may remove tasks from the list, so a copy is walked.
		for (Object task : tasks.toArray()) {
			((ActivityTask) task).cancel();
		}
	}
}
