/*
 * Shows the current user's paged reward list, requested from the reward endpoint with type "2".
 * Pages of 10 are loaded through pull-to-refresh. Pull-down restarts at page 1, pull-up fetches
 * the next page, and failed pages roll the index back. Results replace or extend the held
 * RewardListBean, and the list mode allows pull-up only while fewer rows are loaded than the
 * reported count. Each row shows an image, name, amount and formatted time.
 */
package com.dorviria.www.me.reward.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.RewardItemBean;
import com.dorviria.www.bean.RewardListBean;
import com.dorviria.www.utils.DateFormatUtil;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏他人
 *
 */
public class RewardFragment extends BasisFragment implements OnClickListener,
		OnRefreshListener2<ListView> {
	/**
	 * Request code that routes this list's response in the HTTP callbacks.
	 */
	private final int HTTP_LIST = 786;
	/**
	 * 1-based page sent as "p": reset on pull-down, raised on pull-up, and lowered when that
	 * request fails.
	 */
	private int mPagerIndex = 1;

	/**
	 * All rows loaded so far; the adapter shows this same list object.
	 */
	private RewardListBean mListBean;
	private PullToRefreshListView mListView;
	public RewradListAdapter mListAdapter;

	public static RewardFragment newInstance() {
		RewardFragment fragment = new RewardFragment();
		return fragment;
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_listview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mListAdapter = new RewradListAdapter(getActivity(), this);
		mListView.setAdapter(mListAdapter);
		// With no data yet, this shows the empty view and turns pull-up off before the first load.
		onListViewComplete();
		onPullDownToRefresh(mListView);
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		// Same endpoint and page parameters as other reward lists, with "type" set to "2" as an
		// extra filter.
		httpParams.put("type", "2");
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", "10");
		httpPost(Constants.URL_REWARD_MYREWAR, httpParams, RewardListBean.class, HTTP_LIST);
	}
	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_LIST:
			RewardListBean listBean = (RewardListBean) result;
			if (listBean != null && listBean.getList() != null
					&& listBean.getList().size() != 0) {
				// Page 1 replaces the bean and count, and later pages append. Empty or missing
				// pages change nothing, so shown rows remain.
				if (mListBean == null || mPagerIndex == 1) {
					mListBean = listBean;
					mListAdapter.setBean(mListBean.getList());
				} else {
					mListBean.getList().addAll(listBean.getList());
					mListAdapter.notifyDataSetChanged();
				}
				onListViewComplete();
			} else {
				onListViewComplete();
			}
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// If page 2 fails, the index goes back to 1, so the next pull-up requests page 2 again.
		if (what == HTTP_LIST && mPagerIndex > 1) mPagerIndex--;
		onListViewComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		if (what == HTTP_LIST && mPagerIndex > 1) mPagerIndex--;
		onListViewComplete();
	}

	/**
	 * Stops the refresh animation and updates the empty view. Pull-up is enabled only while the
	 * list is shorter than getCount: 10 of 12 gives BOTH, and 12 of 12 gives PULL_FROM_START.
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		if (mListBean != null && mListBean.getList() != null
				&& mListBean.getList().size() < mListBean.getCount()) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Display-only adapter: rows have no click handling, and every item reports id 0.
	 */
	public class RewradListAdapter extends BaseAdapter {
		public Context context;
		private OnClickListener mClickListener;
		private List<RewardItemBean> mlist;

		public RewradListAdapter(Context context, OnClickListener l) {
			this.context = context;
			this.mClickListener = l;
		}

		public void setBean(ArrayList<RewardItemBean> list) {
			this.mlist = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mlist == null ? 0 : mlist.size();
		}

		@Override
		public RewardItemBean getItem(int position) {
			return mlist == null ? null : mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			// Only new rows inflate the layout and cache views in a Holder; recycled rows reuse
			// the tagged Holder.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_reward_reward_list, null);
				holder.image = (RoundImageView2) convertView
						.findViewById(R.id.reward_iv_head);
				holder.name = (TextView) convertView
						.findViewById(R.id.reward_tv_name);
				holder.money = (TextView) convertView
						.findViewById(R.id.reward_tv_money);
				holder.time = (TextView) convertView
						.findViewById(R.id.reward_tv_time);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final RewardItemBean data = getItem(position);
			if (data != null) {
				ImageLoader.loadBitmap(holder.image, ImageUrlUtil
						.getImageUrl(holder.image, data.getUserImage()));
				holder.name.setText(data.getUserName());
				// The amount is shown with a yuan sign appended.
				holder.money.setText(data.getRewardMoney() + "￥");
				holder.time.setText(DateFormatUtil
						.DateFormatToHHmm(data.getRewardTime()));

			}
			return convertView;
		}

		public class Holder {
			TextView name;
			TextView money;
			TextView time;
			ImageView image;
		}
	}

	/**
	 * refresh_view appears only when nothing is loaded, and tapping it reloads page 1; once rows
	 * exist it is hidden but keeps its layout space.
	 */
	private void setEmptyView() {
		if (mListBean == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							onPullDownToRefresh(mListView);
						}
					});
		} else {
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to page 1 makes httpSuccess replace the held rows instead of appending.
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Raised before the request is sent; the failure callbacks roll it back.
		mPagerIndex++;
		getData();
	}
}
