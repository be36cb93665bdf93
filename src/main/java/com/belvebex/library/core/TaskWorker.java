/*
 * Worker thread that takes tasks from a queue it shares with its ThreadExecutor and runs them at
 * background priority. It waits for each task for the executor's keep-alive time. If none arrives,
 * it asks the executor whether it may exit. It runs doInBackground and hands the result, or null,
 * to the executor's finishTask. shutdown ends the loop by setting a flag and interrupting the
 * wait.
 */
package com.belvebex.library.core;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

public final class TaskWorker extends Thread
{
	private BlockingQueue<AsyncTask<?, ?, ?>> mQueue;
    private ThreadExecutor mExecutor;
    private boolean mStopped = false;

    TaskWorker(ThreadExecutor executor, BlockingQueue<AsyncTask<?, ?, ?>> queue) {
        this.mExecutor = executor;
		this.mQueue = queue;
    }

	protected final void shutdown() {
		this.mStopped = true;
		interrupt();
	}

	@Override
	public final void run()
	{
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		AsyncTask task;
		do
		{
			try
			{
				// A null from poll means the keep-alive time passed with no task; the worker keeps
				// waiting until the executor releases it or it is stopped.
				while ((task = mQueue.poll(mExecutor.getAliveTime(), mExecutor.getTimeUnit())) == null) {	//获取队头任务
					if (mExecutor.releaseIdleWorker(this)) {
						return;
					}
					if (mStopped) {
						return;
					}
				}
				// Posted before the cancel check, and it is itself skipped for a cancelled task.
				task.publishStart();
				if (task.isCancelled()) {
                    mExecutor.finishTask(task, null);
				} else {
					Object res;
					try {
						res = task.doInBackground(task.mParams);
					} catch (RuntimeException e) {
						// The exception is dropped, so finishTask gets null just as it does for a
						// cancelled task.
						res = null;
					}
					mExecutor.finishTask(task, res);
				}
			}
			catch (InterruptedException e)
			{
				// An interrupt without shutdown is ignored and the loop goes back to waiting.
				if (mStopped) {
					return;
				}
			}
		}
		while (true);

	}
}
