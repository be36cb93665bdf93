/*
 * Base class for work that runs on a pool thread and reports back on the Android main thread. A
 * task starts with execute or executeOnExecutor, which marks it running, stores its parameters,
 * calls onPreExecute on the caller's thread and hands it to a ThreadExecutor. On the worker side,
 * publishStart, publishProgress and publishResult post messages to one shared main-looper handler.
 * That handler calls onStart and onProgress, and finish, which calls onResult or onCancelled.
 * Tasks order by priority, then by sequence number.
 */
package com.belvebex.library.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Param, Progress, Result> implements Comparable<AsyncTask<Param, Progress, Result>>
{
	/**
	 * With 4 processors the core size is 5 and the maximum is (4 << 1) + 1 = 9.
	 */
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAXIMUM_POOL_SIZE = (CPU_COUNT << 1) + 1;

	public static final ThreadExecutor THREAD_POOL_EXECUTOR = new ThreadExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 60, TimeUnit.SECONDS);
    /**
     * execute uses this executor; executeOnExecutor lets a caller choose another one.
     */
    private static volatile ThreadExecutor sDefaultExecutor = THREAD_POOL_EXECUTOR;

	/**
	 * It is bound to the main looper, so every callback it dispatches runs on the UI thread,
	 * whichever worker posted it.
	 */
	private static final MainHandler sHandler = new MainHandler();

	/**
	 * Moves only forward, from PENDING to RUNNING in executeOnExecutor and to FINISHED in finish,
	 * so a task instance can run once.
	 */
	private volatile Status mStatus = Status.PENDING;
	/**
	 * Atomic so a cancel from any thread is seen by the worker and by the main-thread handler.
	 */
	private final AtomicBoolean mCancelled = new AtomicBoolean();
	private Priority mPriority = Priority.NORMAL;
	private Object mTag;

    /**
     * Package-visible so TaskWorker can pass it to doInBackground.
     */
    Object[] mParams;

    private int mSequence;	//在优先级相同的情况下用于比较的序号

	public enum Priority
	{
		LOW,
		NORMAL,
		HIGH,
		IMMEDIATE
	}

	public enum Status
	{
//		未开始, 运行中, 结束
		PENDING, RUNNING, FINISHED;
	}

	public AsyncTask()
	{
	}

	/**
	 * Only sets the flag and does not stop doInBackground once it has begun. After it, start and
	 * progress posts are dropped, a worker that has not yet begun skips doInBackground, and finish
	 * calls onCancelled.
	 */
	public void cancel()
	{
		mCancelled.set(true);
	}

	/**
	 * Higher ordinal compares greater, so HIGH against NORMAL gives 1. On equal priority the
	 * sequence decides: 3 against 7 gives -1.
	 */
	@Override
	public final int compareTo(AsyncTask<Param, Progress, Result> other)
	{
		int res = 0;
		if (mPriority.ordinal() < other.mPriority.ordinal())
		{
			res = -1;
		}
		else if (mPriority.ordinal() > other.mPriority.ordinal())
		{
			res = 1;
		}
		else
		{
			res = 0;
		}
		if (res == 0)
		{
			if (mSequence < other.mSequence)
			{
				res = -1;
			}
			else if (mSequence > other.mSequence)
			{
				res = 1;
			}
			else
			{
				res = 0;
			}
		}
		return res;
	}

    /**
     * Runs on a worker thread; if it throws a RuntimeException, TaskWorker uses a null result.
     */
    protected abstract Result doInBackground(Param... params);

	public final void execute(Param... params)
	{
        executeOnExecutor(sDefaultExecutor, params);
	}

	public final AsyncTask<Param, Progress, Result> executeOnExecutor(ThreadExecutor exec, Param... params) {
        // Any second call throws, whether the task is running or finished.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        // Status is set before onPreExecute, so a nested execute from inside it throws.
        mStatus = Status.RUNNING;

        mParams = params;
        // Runs on the calling thread before the task is queued, so it completes before any worker
        // can pick the task up.
        onPreExecute();

		exec.addTask(this);

		return this;
	}

	final void setSequence(int sequence)
	{
		mSequence = sequence;
	}

	/**
	 * Runs on the main thread from the handler. FINISHED is set after the callback, so isFinished
	 * is false inside onResult and onCancelled.
	 */
	protected final void finish(Result res)
	{
		if (isCancelled())
		{
			onCancelled(res);
		}
		else
		{
			onResult(res);
		}
		mStatus = Status.FINISHED;
	}

	protected void onCancelled(Result res)
	{
	}

	protected void onResult(Result res)
	{
	}

	public final AsyncTask.Priority getPriority()
	{
		return mPriority;
	}

	public final Object getTag()
	{
		return mTag;
	}

	public final boolean isCancelled()
	{
		return mCancelled.get();
	}

	public final boolean isFinished()
	{
		return mStatus == Status.FINISHED;
	}

	protected void onPreExecute()
	{
	}

	protected void onProgress(Progress...progresses)
	{
	}

	protected void onStart()
	{
	}

	public final void publishProgress(Progress... progresses)
	{
		if (!isCancelled())
		{
			sHandler.obtainMessage(MSG_PROGRESS, new TaskMessage<Progress>(this, progresses)).sendToTarget();
		}
	}

	/**
	 * Not gated on cancellation, so finish still runs and can report onCancelled.
	 */
	protected final void publishResult(Result res)
	{
		sHandler.obtainMessage(MSG_FINISH, new TaskMessage<Result>(this, res)).sendToTarget();
	}

	protected final void publishStart()
	{
		if (!isCancelled())
		{
			sHandler.obtainMessage(MSG_START, new TaskMessage(this)).sendToTarget();
		}
	}

	public final void setPriority(AsyncTask.Priority priority)
	{
		mPriority = priority;
	}

	public final void setTag(Object object)
	{
		mTag = object;
	}

	private static final int MSG_START = 1;
	private static final int MSG_PROGRESS = 2;
	private static final int MSG_FINISH = 3;

	private static final class MainHandler extends Handler
	{
		public MainHandler()
		{
			super(Looper.getMainLooper());
		}

		@Override
		public final void handleMessage(Message msg)
		{
			@SuppressWarnings("unchecked")
			TaskMessage tm = (TaskMessage)msg.obj;
			switch(msg.what)
			{
				case MSG_PROGRESS:
					tm.task.onProgress(tm.data);
					break;
				case MSG_FINISH:
					// publishResult passes one result through varargs, so it arrives as element 0
					// of a one-element array.
					tm.task.finish(tm.data[0]);
					break;
				case MSG_START:
					// Start messages carry a null data array, which is never read here.
					tm.task.onStart();
					break;
				default:
					break;
			}
		}
	}

	private static final class TaskMessage<Data>
	{
		final AsyncTask task;
		final Data[] data;
		TaskMessage(AsyncTask task)
		{
			this.task = task;
			this.data = null;
		}
		TaskMessage(AsyncTask task, Data... data)
		{
			this.task = task;
			this.data = data;
		}
	}
}
