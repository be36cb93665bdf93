/*
 * Wraps an inner ListView in a FrameLayout and adds a pull-down refresh header, an automatic
 * load-more footer and an optional status view that serves as the list's empty view. Touch events
 * on the inner list drive a four-state machine, and releasing past the threshold calls onRefresh,
 * which hands off to OnRefreshListener. The caller reports back through onRefreshSuccess or
 * onRefreshFailure. Scroll callbacks call onLoadMore when the end of the list is reached, or when
 * every row fits on screen. With setOnPtrTaskListener, internal listeners request page-numbered
 * AsyncTasks, and taskSuccess or taskFailure feed the result to the RecordListAdapter, move the
 * page on and close both refresh and load-more. The boolean fields coordinate these paths.
 */
package com.belvebex.library.basis.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belvebex.library.core.AsyncTask;

/**
 * <p>带有刷新和加载功能的列表控件</p>
 */
public class RefreshListView extends FrameLayout
{

	/**
	 * 手指滑动距离与刷新头下拉距离的比例
	 */
	private static final float RATIO = 3.0f;
	/**
	 * 下拉刷新头状态
	 */
	private enum State { PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, RESET }

	/**
	 * Built in the constructor from the same attrs as the outer view, so layout attributes written
	 * for this widget reach the list.
	 */
	private ExpandListView mExpandListView;
	/**
	 * Created lazily by setOnRefreshListener; stays null while no refresh listener has been set.
	 */
	private RefreshHeaderView mRefreshHeaderView;
	/**
	 * Created lazily by setOnLoadMoreListener; onLoadMore dereferences it without a null check.
	 */
	private RefreshFooterView mRefreshFooterView;
	/**
	 * Field initializers run before the constructor body, so the constructor can already add this
	 * view; the default factory returns null, meaning no status view.
	 */
	protected RefreshStatusView mRefreshStatusView = createRefreshStatusView();

	private RecordListAdapter mAdapter;
	/**
	 * The task last returned by ptrTaskList; both internal listeners cancel it before requesting
	 * another.
	 */
	private AsyncTask<?, ?, ?> mAsyncTask;

	private OnRefreshListener mOnRefreshListener;
	private OnLoadMoreListener mOnLoadMoreListener;
	private OnPtrTaskListener mOnPtrTaskListener;
	private AbsListView.OnScrollListener mOnScrollListener;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
	private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

	/**
	 * Rewritten on every scroll to whether the first visible position is 0; a drag start is
	 * recorded only while this is true.
	 */
	private boolean isRefreshable = true;
	private boolean isRefreshing = false;
	private boolean isLoadMoreable = false;
	private boolean isLoadMoreing = false;
	/**
	 * False only between refresh() and the end of that refresh; while false, setState records
	 * states without moving the header, and onRefresh may show the status view's loading state.
	 */
	private boolean isManual = false;

	/**
	 * 
	 * @构造方法
	 * @param context
	 * @param attrs
	 */
	public RefreshListView(Context context, AttributeSet attrs)
	{
		// The status view is added before the list, so it sits beneath it in the frame.
		super(context, attrs);
		if (mRefreshStatusView != null)
		{
			mRefreshStatusView.setRefreshListView(this);
			addView(mRefreshStatusView);
		}
		mExpandListView = new ExpandListView(context, attrs);
		addView(mExpandListView);

		// The ListView shows or hides this view as its adapter becomes empty or not; with no
		// status view, null is passed.
		mExpandListView.setEmptyView(mRefreshStatusView);
	}

	/**
	 * 手动刷新
	 */
	public void refresh()
	{
		// When no RecordListAdapter is stored, this clears any plain adapter set through
		// setAdapter.
		if (getListAdapter() == null)
		{
			setListAdapter(null);
		}
		// Cleared before setState, so REFRESHING is recorded without pulling the header into view.
		isManual = false;
		mExpandListView.setState(State.REFRESHING);
		onRefresh();
	}

	/**
	 * 创建刷新头布局控件
	 * @return
	 */
	protected RefreshHeaderView createRefreshHeaderView()
	{
		// Default header; override to supply another implementation.
		return new DefaultRefreshHeaderView(getContext());
	}

	/**
	 * 获得刷新头布局控件
	 * @return
	 */
	public RefreshHeaderView getRefreshHeaderView()
	{
		return mRefreshHeaderView;
	}

	/**
	 * 创建刷新尾布局控件
	 * @return
	 */
	protected RefreshFooterView createRefreshFooterView()
	{
		return new DefaultRefreshFooterView(getContext());
	}

	/**
	 * 获得刷新尾布局控件
	 * @return
	 */
	public RefreshFooterView getRefreshFooterView()
	{
		return mRefreshFooterView;
	}

	/**
	 * 创建刷新状态控件
	 * @return
	 */
	protected RefreshStatusView createRefreshStatusView()
	{
		// Subclasses override this to supply a status view; it is called from a field initializer,
		// before this class's constructor body runs.
		return null;
	}

	/**
	 * 获取刷新状态控件
	 * @return
	 */
	public RefreshStatusView getRefreshStatusView()
	{
		return mRefreshStatusView;
	}

	/**
	 * 添加头部控件
	 * @param view
	 */
	public void addHeaderView(View view)
	{
		mExpandListView.addHeaderView(view);
	}

	/**
	 * 添加头部控件
	 * @param view
	 * @param data
	 * @param isSelectable
	 */
	public void addHeaderView(View view, Object data, boolean isSelectable)
	{
		mExpandListView.addHeaderView(view, data, isSelectable);
	}

	/**
	 * 添加尾部控件
	 * @param view
	 */
	public void addFooterView(View view)
	{
		mExpandListView.addFooterView(view);
	}

	/**
	 * 添加尾部控件
	 * @param view
	 * @param data
	 * @param isSelectable
	 */
	public void addFooterView(View view, Object data, boolean isSelectable)
	{
		mExpandListView.addFooterView(view, data, isSelectable);
	}

	/**
	 * 下拉刷新时的回调方法
	 */
	private void onRefresh()
	{
		isRefreshing = true;	// 标记正在刷新
		if (mRefreshStatusView != null)
		{
			// The loading view appears only for a refresh started by refresh() on an empty list,
			// not for a pull gesture.
			if (!isManual && getCount() == 0)
			{
				mRefreshStatusView.refreshing();
			}
		}
		if (mRefreshFooterView != null)
		{
			// The load-more footer is taken off during a refresh; onLoadMoreSuccess or
			// onLoadMoreFailure puts it back.
			mExpandListView.removeFooterView(mRefreshFooterView.getContentView());
		}
		if (mOnRefreshListener != null)
		{
			mOnRefreshListener.onRefresh();
		}
		else
		{
			// With no listener, there is nothing to wait for, so the refresh finishes at once.
			onRefreshSuccess();
		}
	}

	/**
	 * 当下拉刷新成功时
	 */
	public void onRefreshSuccess()
	{
		isRefreshing = false;	// 标记刷新结束
		// Set before RESET so that setState actually moves the header back out of sight.
		isManual = true;
		mExpandListView.setState(State.RESET);// 缩回刷新头
		if (mRefreshStatusView != null)
		{
			mRefreshStatusView.refreshSuccess();
		}
		if (mRefreshHeaderView != null)
		{
			mRefreshHeaderView.refreshSuccess(); // 更新刷新头
		}
	}

	/**
	 * 当下拉刷新失败时
	 */
	public void onRefreshFailure()
	{
		isRefreshing = false;	// 标记刷新结束
		isManual = true;
		mExpandListView.setState(State.RESET);// 缩回刷新头
		if (mRefreshStatusView != null)
		{
			mRefreshStatusView.refreshFailure();
		}
		if (mRefreshHeaderView != null)
		{
			mRefreshHeaderView.refreshFailure(); // 更新刷新头
		}
	}

	/**
	 * 加载更多的回调方法
	 */
	protected void onLoadMore()
	{
		// Expects the footer to exist, which setOnLoadMoreListener ensures; without a listener,
		// loading completes at once.
		isLoadMoreing = true;	// 标记正在加载更多
		mRefreshFooterView.loadingMore();
		if (mOnLoadMoreListener != null)
		{
			mOnLoadMoreListener.onLoadMore();
		}
		else
		{
			onLoadMoreSuccess();
		}
	}

	/**
	 * 当加载更多成功时
	 */
	public void onLoadMoreSuccess()
	{
		isLoadMoreing = false;	// 标记加载更多结束
		// Footer handling runs only when a load-more listener is set; the footer is removed and
		// re-added at the end only while more pages remain, so after the last page it disappears.
		if (mOnLoadMoreListener != null)
		{
			mRefreshFooterView.loadMoreSuccess();
			mExpandListView.removeFooterView(mRefreshFooterView.getContentView());
			// 通过标记来决定尾部刷新控件的去留
			if (isLoadMoreable)
			{
				// Shows the loading state again ahead of the next automatic trigger; re-adding
				// with isSelectable false keeps the footer from being clicked.
				mRefreshFooterView.loadingMore();
				mExpandListView.addFooterView(mRefreshFooterView.getContentView(), null, false);
			}
		}
	}

	/**
	 * 当加载更多失败时
	 */
	public void onLoadMoreFailure()
	{
		isLoadMoreing = false;
		if (mOnLoadMoreListener != null)
		{
			mRefreshFooterView.loadMoreFailure();
			mExpandListView.removeFooterView(mRefreshFooterView.getContentView());
			// 通过标记来决定尾部刷新控件的去留
			if (isLoadMoreable)
			{
				// Unlike the success path, the footer is re-added still showing its failure state.
				mExpandListView.addFooterView(mRefreshFooterView.getContentView(), null, false);
			}
		}
	}

	/**
	 * 设置数据源
	 * @param adapter
	 */
	public void setListAdapter(RecordListAdapter adapter)
	{
		mAdapter = adapter;
		mExpandListView.setAdapter(adapter);
	}

	/**
	 * 设置数据源
	 * @param adapter
	 */
	@Deprecated
	public void setAdapter(ListAdapter adapter)
	{
		// Any adapter that is not a RecordListAdapter leaves mAdapter null, so taskStart returns
		// false and the internal task listeners do nothing.
		mAdapter = null;
		if (adapter instanceof RecordListAdapter)
		{
			mAdapter = (RecordListAdapter) adapter;
		}
		mExpandListView.setAdapter(adapter);
	}

	/**
	 * 获得数据源
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T extends RecordListAdapter> T getListAdapter()
	{
		// The cast is unchecked, so a wrong type argument fails with ClassCastException at the
		// caller's assignment.
		return (T) mAdapter;
	}

	/**
	 * 获得数据源
	 * @return
	 */
	@Deprecated
	public ListAdapter getAdapter()
	{
		return mExpandListView.getAdapter();
	}

	/**
	 * 获取数据源数量
	 * @return
	 */
	public int getCount()
	{
		// Prefers the RecordListAdapter's own count; the fallback reads the inner list's adapter,
		// which may be a wrapper that also counts header and footer views.
		return mAdapter != null ? mAdapter.getCount()
				: mExpandListView.getAdapter() != null ? getAdapter().getCount() : 0;
	}

	/**
	 * 设置默认选中项
	 * @param position
	 */
	public void setSelection(int position)
	{
		// The position is passed through as is, so header views count toward it.
		mExpandListView.setSelection(position);
	}

	/**
	 * 
	 * 设置滚动监听器
	 * @param listener
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener)
	{
		// Stored rather than installed, because the inner list's scroll listener is the internal
		// one, which forwards to this.
		mOnScrollListener = listener;
	}

	/**
	 * 
	 * 设置点击监听器
	 * @param listener
	 */
	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener)
	{
		mOnItemClickListener = listener;
		if (mOnItemClickListener == null)
		{
			mExpandListView.setOnItemClickListener(null);
		}
		else
		{
			// The inner wrapper subtracts the header count; for example, with only the refresh
			// header, a tap on list position 3 reports position 2.
			mExpandListView.setOnItemClickListener(mExpandListView.innerItemClickListener);
		}
	}

	/**
	 * 
	 * 设置长按点击监听器
	 * @param listener
	 */
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
	{
		mOnItemLongClickListener = listener;
		if (mOnItemLongClickListener == null)
		{
			mExpandListView.setOnItemLongClickListener(null);
		}
		else
		{
			mExpandListView.setOnItemLongClickListener(mExpandListView.innerItemLongClickListener);
		}
	}

	/**
	 * 设置选中监听器
	 * @param listener
	 */
	public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener)
	{
		mOnItemSelectedListener = listener;
		if (mOnItemSelectedListener == null)
		{
			mExpandListView.setOnItemSelectedListener(null);
		}
		else
		{
			mExpandListView.setOnItemSelectedListener(mExpandListView.innerItemSelectedListener);
		}
	}

	/**
	 * <p>用户下拉刷新监听器</p>
	 */
	public interface OnRefreshListener
	{
		/**
		 * 下拉刷新监听方法
		 */
		void onRefresh();
	}

	/**
	 * 设置下拉刷新监听器
	 * @param listener
	 */
	public void setOnRefreshListener(OnRefreshListener listener)
	{
		if (listener != null)
		{
			// The header is added only on the change from no listener to a listener, so replacing
			// a listener never adds it twice; it is added as non-selectable.
			if (mOnRefreshListener == null)
			{
				if (mRefreshHeaderView == null)
				{
					mRefreshHeaderView = createRefreshHeaderView();
				}
				mExpandListView.addHeaderView(mRefreshHeaderView.getHeaderView(), null, false);
			}
		}
		else
		{
			if (mRefreshHeaderView != null)
			{
				// The header object is kept, so setting a listener again reuses it.
				mExpandListView.removeHeaderView(mRefreshHeaderView.getHeaderView());
			}
		}
		mOnRefreshListener = listener;
	}

	/**
	 * <p>用户加载更多监听器</p>
	 */
	public interface OnLoadMoreListener
	{
		/**
		 * 
		 * 加载更多监听方法
		 */
		void onLoadMore();
	}

	/**
	 * 设置加载更多监听器
	 * @param listener
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener listener)
	{
		if (listener != null)
		{
			if (mOnLoadMoreListener == null)
			{
				if (mRefreshFooterView == null)
				{
					mRefreshFooterView = createRefreshFooterView();
				}
				// When no refresh header exists, the footer is added and removed at once, so it
				// starts off-screen; it first appears when onLoadMoreSuccess or onLoadMoreFailure
				// re-adds it while isLoadMoreable is true.
				if (mRefreshHeaderView == null)
				{
					// 添加尾部刷新控件
					mExpandListView.addFooterView(mRefreshFooterView.getContentView());
					// 移除和添加顺序不能颠倒
					mExpandListView.removeFooterView(mRefreshFooterView.getContentView());
				}
			}
		}
		else
		{
			if (mRefreshFooterView != null)
			{
				mExpandListView.removeFooterView(mRefreshFooterView.getContentView());
			}
		}
		mOnLoadMoreListener = listener;
	}

	/**
	 * 设置开始请求数据方法
	 * @return
	 */
	public boolean taskStart()
	{
		boolean result = true;
		// Example: an empty adapter, no status view, current page equal to the initial page and
		// isManual false gives false; the same case with isManual true gives true; a non-empty
		// adapter with isManual false gives false.
		if (mAdapter != null && (mAdapter.getCount() == 0 || isManual))
		{
			if (mRefreshStatusView == null && mAdapter.getCurrentPage() == mAdapter.getInitPage()
					&& !isManual)
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * 设置结束请求数据方法
	 * @return
	 */
	public boolean taskStop()
	{
		boolean result = true;
		// Same test as taskStart, evaluated again at call time, so it can differ from taskStart's
		// answer if isManual or the page changed in between.
		if (mAdapter != null && (mAdapter.getCount() == 0 || isManual))
		{
			if (mRefreshStatusView == null && mAdapter.getCurrentPage() == mAdapter.getInitPage()
					&& !isManual)
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * 设置成功请求数据
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	public void taskSuccess(Object result)
	{
		// Requires a RecordListAdapter. The page advances on every success: starting at page 1, a
		// refresh requests page 1, success moves to 2, and the next load-more requests page 2.
		mAdapter.taskSuccess(result);	// 处理数据
		// 当前页加一
		mAdapter.setCurrentPage(mAdapter.getCurrentPage() + 1);
		// 判断是否可以加载，根据需求处理数据来确定是否需要加载数据
		isLoadMoreable = mAdapter.hasMore();
		onRefreshSuccess();		// 结束下拉刷新
		// Called after a refresh too; this is how the footer, removed in onRefresh, comes back
		// once the first page reports more data.
		onLoadMoreSuccess();	// 结束加载更多刷新
	}

	/**
	 * 设置失败请求数据
	 */
	public void taskFailure()
	{
		// The page is not advanced here, so the next load-more asks for the same page again.
		mAdapter.taskFailure();
		// 判断是否可以加载，根据需求处理数据来确定是否需要加载数据
		isLoadMoreable = mAdapter.hasMore();
		onRefreshFailure();		// 结束下拉刷新
		onLoadMoreFailure();	// 结束加载更多刷新
	}

	/**
	 * 任务监听器
	 */
	private OnRefreshListener innerTaskRefreshListener = new OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			if (mAdapter != null)
			{
				if (mAsyncTask != null)
				{
					mAsyncTask.cancel();
				}
				// A refresh always restarts from the initial page, after cancelling any running
				// task, including a load-more.
				mAdapter.setCurrentPage(mAdapter.getInitPage());
				mAsyncTask = mOnPtrTaskListener.ptrTaskList(mAdapter.getCurrentPage());
			}
		}
	};

	/**
	 * 任务监听器
	 */
	private OnLoadMoreListener innerTaskLoadMoreListener = new OnLoadMoreListener()
	{
		@Override
		public void onLoadMore()
		{
			if (mAdapter != null)
			{
				if (mAsyncTask != null)
				{
					mAsyncTask.cancel();
				}
				// Requests the current page, which taskSuccess has already moved past the last
				// loaded one.
				mAsyncTask = mOnPtrTaskListener.ptrTaskList(mAdapter.getCurrentPage());
			}
		}
	};

	/**
	 * <p>支持下拉刷新的任务接口</p>
	 */
	public interface OnPtrTaskListener
	{
		/**
		 * 任务方法，用来获取一个任务
		 * @param page 当前页
		 * @return
		 */
		AsyncTask<?, ?, ?> ptrTaskList(int page);
	}

	/**
	 * 支持下拉刷新的任务方法
	 * @param listener
	 */
	public final void setOnPtrTaskListener(OnPtrTaskListener listener)
	{
		mOnPtrTaskListener = listener;
		if (mOnPtrTaskListener != null)
		{
			// Replaces any refresh or load-more listeners set before, creating the header and
			// footer on first install.
			setOnRefreshListener(innerTaskRefreshListener);
			setOnLoadMoreListener(innerTaskLoadMoreListener);
		}
	}

	/**
	 * <p>内部万能控件</p>
	 */
	private class ExpandListView extends ListView
	{
		/**
		 * -1 means no drag start is recorded; it is set on DOWN or on the first MOVE once the list
		 * is at its top, and cleared on UP or CANCEL.
		 */
		private int mStartY = -1;
		private State mState;

		/**
		 * 
		 * @构造方法
		 * @param context
		 * @param attrs
		 */
		public ExpandListView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			// -1 is View.NO_ID; this clears the id the shared attrs would otherwise give the inner
			// list, so only the outer view carries it.
			this.setId(-1);
			setHeaderDividersEnabled(false);
			mState = State.RESET;
			setOnScrollListener(mOnInnerScrollListener);
		}

		/**
		 * 设置状态
		 * @param state
		 */
		private void setState(State state)
		{
			mState = state;
			// The state is always recorded, but header visuals change only when isManual is true
			// and a header exists.
			if (isManual && mRefreshHeaderView != null)
			{
				switch (mState)
				{
					case PULL_TO_REFRESH:
						ExpandListView.this.pullToRefresh();
						break;
					case RELEASE_TO_REFRESH:
						ExpandListView.this.releaseToRefresh();
						break;
					case REFRESHING:
						ExpandListView.this.refreshing();
						break;
					case RESET:
						ExpandListView.this.reset();
						break;
				}
			}
		}

		/**
		 * 当前下拉的距离
		 * @param scrollY
		 */
		private final void onPull(float scrollY)
		{
			// Top padding places the header: -height hides it and 0 shows it fully. Example: with
			// height 100, a 150px drag gives -100 + 150/3 = -50, reported as a fraction of -0.5.
			mRefreshHeaderView.getHeaderView().setPadding(0, (int) scrollY, 0, 0);
			mRefreshHeaderView.onPull(scrollY / mRefreshHeaderView.getHeaderHeight());
		}

		/**
		 * 下拉刷新
		 */
		private final void pullToRefresh()
		{
			mRefreshHeaderView.pullToRefresh();
		}

		/**
		 * 释放刷新
		 */
		private final void releaseToRefresh()
		{
			mRefreshHeaderView.releaseToRefresh();
		}

		/**
		 * 正在刷新
		 */
		private final void refreshing()
		{
			// Zero padding keeps the header fully shown while the refresh runs.
			mRefreshHeaderView.getHeaderView().setPadding(0, 0, 0, 0);
			mRefreshHeaderView.refreshing();
			if (mRefreshFooterView != null)
			{
				removeFooterView(mRefreshFooterView.getContentView());
			}
		}

		/**
		 * 复位
		 */
		private final void reset()
		{
			// Negative padding equal to the header height pushes the header just above the list's
			// top edge.
			mRefreshHeaderView.getHeaderView().setPadding(0, mRefreshHeaderView.getHeaderHeight() * -1, 0, 0);
			mRefreshHeaderView.reset();
		}

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouchEvent(MotionEvent event)
		{
			if (mOnRefreshListener == null)
			{
				return super.onTouchEvent(event);
			}
			// Any touch marks the refresh as user-driven, so later state changes update the header
			// visuals.
			isManual = true;
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:	// 按下
					if (isRefreshable && mStartY == -1)
					{
						mStartY = (int) event.getY();
					}
					break;
				case MotionEvent.ACTION_MOVE:	// 滑动
					int tempY = (int) event.getY();
					// Captures a late start when the list reaches its top part way through a drag.
					if (mStartY == -1 && isRefreshable)
					{
						mStartY = tempY;
					}
					// Moves are ignored while refreshing. The blocks below run in sequence, each
					// seeing the state the previous one set, so one event can go from RESET to
					// PULL_TO_REFRESH and get its padding applied.
					if (mState != State.REFRESHING && mStartY != -1)
					{
						// 释放刷新
						if (mState == State.RELEASE_TO_REFRESH)
						{
							// Pins the list to its first row while the header is being pulled.
							ExpandListView.this.setSelection(0);
							if (((tempY - mStartY) / RATIO < mRefreshHeaderView.getHeaderHeight()) && (tempY - mStartY) > 0)
							{
								ExpandListView.this.setState(State.PULL_TO_REFRESH);
							}
							else if ((tempY - mStartY) <= 0)
							{
								ExpandListView.this.setState(State.RESET);
							}
						}
						// 下拉刷新
						if (mState == State.PULL_TO_REFRESH)
						{
							ExpandListView.this.setSelection(0);
							// The threshold is finger travel of RATIO times the header height;
							// with a 100px header, 300px of drag switches to RELEASE_TO_REFRESH.
							if ((tempY - mStartY) / RATIO >= mRefreshHeaderView.getHeaderHeight())
							{
								ExpandListView.this.setState(State.RELEASE_TO_REFRESH);
							}
							else if ((tempY - mStartY) <= 0)
							{
								ExpandListView.this.setState(State.RESET);
							}
						}
						// 如果状态处于复位，然后又要下拉的，那么状态则变为下拉刷新
						if (mState == State.RESET)
						{
							if (tempY - mStartY > 0)
							{
								ExpandListView.this.setState(State.PULL_TO_REFRESH);
							}
						}
						// 下拉刷新
						if (mState == State.PULL_TO_REFRESH)
						{
							ExpandListView.this.onPull(mRefreshHeaderView.getHeaderHeight() * -1 + (tempY - mStartY) / RATIO);
						}
						// 释放刷新
						if (mState == State.RELEASE_TO_REFRESH)
						{
							ExpandListView.this.onPull((tempY - mStartY) / RATIO - mRefreshHeaderView.getHeaderHeight());
						}
					}
					break;
				case MotionEvent.ACTION_UP:	// 抬起
				case MotionEvent.ACTION_CANCEL:
					// A pull that stops short snaps back; one past the threshold starts the
					// refresh.
					if (mState != State.REFRESHING)
					{
						if (mState == State.PULL_TO_REFRESH)
						{
							ExpandListView.this.setState(State.RESET);
						}
						if (mState == State.RELEASE_TO_REFRESH)
						{
							ExpandListView.this.setState(State.REFRESHING);
							RefreshListView.this.onRefresh();
						}
					}
					mStartY = -1;
					break;
			}
			// Always falls through to ListView so normal scrolling and clicks still work.
			return super.onTouchEvent(event);
		}

		/**
		 * 内部滚动监听器
		 */
		private AbsListView.OnScrollListener mOnInnerScrollListener = new OnScrollListener()
		{

			// getCount here is the ListView's own, which counts header and footer rows, so the
			// test means the very last row (usually the footer) is visible; loading then starts
			// once scrolling goes idle.
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// 最后一个可见条目是否为最后一个条目
				if (getLastVisiblePosition() == getCount() - 1)
				{
					if (!isLoadMoreing && isLoadMoreable)
					{
						// 如果是——滚动闲置状态，则触发加载更多
						if (scrollState == SCROLL_STATE_IDLE)
						{
							onLoadMore();
						}
					}
				}
				// 外部滚动监听
				if (mOnScrollListener != null)
				{
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			// When every row fits on screen, no idle-at-end event may come, so load-more triggers
			// here; unlike the idle path, this one also waits for any refresh to finish.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// 判断listview的第一个条目的位置
				isRefreshable = firstVisibleItem == 0;
				// listview的总条目个数 == 当前屏幕上可见item的总条目个数
				// 说明所有的item都在一个屏幕之内显示完了，这种状态也需要加载更多
				if (visibleItemCount == totalItemCount)
				{
					// 判断是否正在加载更多 && 是否有更多数据加载 && 当前没有在下拉刷新
					if (!isLoadMoreing && isLoadMoreable && !isRefreshing)
					{
						onLoadMore();
					}
				}
				// 外部滚动监听
				if (mOnScrollListener != null)
				{
					mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		};

		/**
		 * 内部点击监听器
		 */
		private AdapterView.OnItemClickListener innerItemClickListener = new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions are reported relative to the data, with headers subtracted; the id is
				// passed through unchanged.
				mOnItemClickListener.onItemClick(parent, view, position - ExpandListView.this.getHeaderViewsCount(), id);
			}
		};

		/**
		 * 内部长按点击监听器
		 */
		private AdapterView.OnItemLongClickListener innerItemLongClickListener = new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				return mOnItemLongClickListener.onItemLongClick(parent, view, position - ExpandListView.this.getHeaderViewsCount(), id);
			}
		};

		/**
		 * 内部选中监听器
		 */
		private AdapterView.OnItemSelectedListener innerItemSelectedListener = new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				mOnItemSelectedListener.onItemSelected(parent, view, position - ExpandListView.this.getHeaderViewsCount(), id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				// There is no position to adjust here, so the call is forwarded unchanged.
				mOnItemSelectedListener.onNothingSelected(parent);
			}
		};

	}

}
