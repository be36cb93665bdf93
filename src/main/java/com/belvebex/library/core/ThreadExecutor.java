package com.belvebex.library.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行器：任务按优先级与序号排队，由TaskWorker线程逐个取出执行。
 * 线程数在任务积压时从核心数增长到最大数，超出核心数的线程空闲超时后释放。
 */
public class ThreadExecutor {

	private final int mCorePoolSize;
	private final int mMaximumPoolSize;
	private final long mAliveTime;
	private final TimeUnit mTimeUnit;

	/**
	 * The queue hands out its greatest element first (reverse of AsyncTask.compareTo), so a
	 * higher priority runs first, and sequences count down so equal priorities run in the order
	 * they were added.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private final BlockingQueue<AsyncTask<?, ?, ?>> mQueue = new PriorityBlockingQueue(11, Collections.reverseOrder());

	private final List<TaskWorker> mWorkers = new ArrayList<TaskWorker>();

	/**
	 * 已加入但尚未结束的任务数
	 */
	private int mActiveCount = 0;

	private int mSequence = Integer.MAX_VALUE;

	/**
	 * @param corePoolSize    常驻线程数
	 * @param maximumPoolSize 最大线程数
	 * @param aliveTime       超出常驻数的线程空闲存活时间
	 * @param unit            时间单位
	 */
	public ThreadExecutor(int corePoolSize, int maximumPoolSize, long aliveTime, TimeUnit unit) {
		mCorePoolSize = corePoolSize;
		// The maximum is never below the core size, e.g. (4, 2) gives 4 and 4.
		mMaximumPoolSize = Math.max(corePoolSize, maximumPoolSize);
		mAliveTime = aliveTime;
		mTimeUnit = unit;
	}

	public static ThreadExecutor newFixedThreadPool(int corePoolSize, int maximumPoolSize) {
		// Threads beyond the core size exit after 60 seconds idle.
		return new ThreadExecutor(corePoolSize, maximumPoolSize, 60, TimeUnit.SECONDS);
	}

	public long getAliveTime() {
		return mAliveTime;
	}

	public TimeUnit getTimeUnit() {
		return mTimeUnit;
	}

	/**
	 * 加入任务，必要时启动新的工作线程
	 */
	public void addTask(AsyncTask<?, ?, ?> task) {
		synchronized (this) {
			task.setSequence(mSequence--);
			mActiveCount++;
			mQueue.offer(task);
			int workers = mWorkers.size();
			// A worker is added while below core size, or while unfinished tasks (queued plus
			// running) outnumber workers and the maximum allows. E.g. core 2, max 4, 2 workers and
			// 3 active tasks start a third worker.
			if (workers < mCorePoolSize || (mActiveCount > workers && workers < mMaximumPoolSize)) {
				TaskWorker worker = new TaskWorker(this, mQueue);
				mWorkers.add(worker);
				worker.start();
			}
		}
	}

	/**
	 * 工作线程空闲超时时调用，超出核心数时释放该线程
	 *
	 * @return true表示线程应结束
	 */
	public boolean releaseIdleWorker(TaskWorker worker) {
		synchronized (this) {
			// Only threads beyond the core size are released; core threads keep waiting.
			if (mWorkers.size() > mCorePoolSize) {
				mWorkers.remove(worker);
				return true;
			}
			return false;
		}
	}

	/**
	 * 任务执行结束(含开始前取消)，把结果发送到主线程
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void finishTask(AsyncTask task, Object result) {
		synchronized (this) {
			// The count is changed under the lock because addTask reads it there. publishResult
			// runs outside the lock so callbacks never hold it.
			mActiveCount--;
		}
		task.publishResult(result);
	}
}
