/*
 * Shows a paged ranking of users with their amounts, loaded for the current user in pages of 10
 * with pull-to-refresh. initData attaches the adapter and loads page 1. Pull-down resets
 * mPagerIndex, pull-up raises it, and failures roll it back. httpSuccess replaces or extends the
 * held RewardRankListBean, and onListViewComplete enables pull-up only while fewer rows are loaded
 * than the reported count. The adapter marks the first three positions with rank images.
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
import com.dorviria.www.bean.RewardRankItemBean;
import com.dorviria.www.bean.RewardRankListBean;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行版
 *
 */
public class RankingFragment extends BasisFragment implements OnClickListener,
		OnRefreshListener2<ListView> {
	/**
	 * Request code that routes the ranking response in the HTTP callbacks.
	 */
	private final int HTTP_LIST = 758;
	/**
	 * 1-based page sent as "p": set to 1 on pull-down, raised on pull-up, and lowered again if
	 * that request fails.
	 */
	private int mPagerIndex = 1;

	/**
	 * Holds all loaded rows; its list is shared with the adapter, so appends show after
	 * notifyDataSetChanged.
	 */
	private RewardRankListBean mListBean;
	private PullToRefreshListView mListView;
	public RankingListAdapter mListAdapter;

	public static RankingFragment newInstance() {
		RankingFragment fragment = new RankingFragment();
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
		// The fragment is passed as click listener, but getView never attaches it to a view.
		mListAdapter = new RankingListAdapter(getActivity(), this);
		mListView.setAdapter(mListAdapter);
		// No data yet at this point, so the empty view shows and pull-up is off before the first
		// load.
		onListViewComplete();
		onPullDownToRefresh(mListView);
	}

	/**
	 * Posts the current page with a page size of 10; the result comes back under HTTP_LIST.
	 */
	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id",  BasisApp.getUserId_2());
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", "10");
		httpPost(Constants.URL_REWARD_RANK, httpParams, RewardRankListBean.class, HTTP_LIST);
	}
	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_LIST:
			RewardRankListBean listBean = (RewardRankListBean) result;
			if (listBean != null && listBean.getList() != null
					&& listBean.getList().size() != 0) {
				// Page 1 replaces the bean and its count, and later pages append. An empty page
				// leaves the shown rows untouched.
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
		// A failed page 4 returns the index to 3, so the next pull-up asks for page 4 again.
		if (what == HTTP_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		if (what == HTTP_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	/**
	 * Stops the refresh animation and updates the empty view. Pull-up stays on only while rows are
	 * missing: 10 of 30 gives BOTH, and 30 of 30 gives PULL_FROM_START.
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
	 * Binds RewardRankItemBean rows in list order, so a row's position is its rank position across
	 * all loaded pages.
	 */
	public class RankingListAdapter extends BaseAdapter {
		public Context context;
		private OnClickListener mClickListener;
		private List<RewardRankItemBean> mList;

		public RankingListAdapter(Context context, OnClickListener l) {
			this.context = context;
			this.mClickListener = l;
		}

		public void setBean(ArrayList<RewardRankItemBean> list) {
			this.mList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public RewardRankItemBean getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			// Inflates and caches child views only for new rows; recycled rows reuse the Holder in
			// the tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_reward_ranking_list, null);
				holder.image = (RoundImageView2) convertView
						.findViewById(R.id.ranking_iv_head);
				holder.name = (TextView) convertView
						.findViewById(R.id.ranking_tv_name);
				holder.money = (TextView) convertView
						.findViewById(R.id.ranking_tv_money);
				holder.number = (ImageView) convertView
						.findViewById(R.id.ranking_iv_number);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final RewardRankItemBean data = getItem(position);
			if (data != null) {
				ImageLoader.loadBitmap(holder.image, ImageUrlUtil
						.getImageUrl(holder.image, data.getUserImage()));
				holder.name.setText(data.getUserName());
				holder.money.setText(data.getUserMoney() + "￥");
				// Positions 0, 1 and 2 get the three rank images. Any other row is cleared with
				// resource 0 so a recycled view loses a medal it showed before.
				if(position == 0){
					holder.number.setImageResource(R.drawable.me_reward_ranking_one);
				}else if(position == 1){
					holder.number.setImageResource(R.drawable.me_reward_ranking_two);
				}else if(position == 2){
					holder.number.setImageResource(R.drawable.me_reward_ranking_three);
				} else {
					holder.number.setImageResource(0);
				}
			}
			return convertView;
		}

		public class Holder {
			TextView name;
			TextView money;
			ImageView number;
			ImageView image;
		}
	}

	/**
	 * Shows refresh_view when nothing has loaded, and a tap reloads page 1; otherwise the view is
	 * hidden but keeps its space.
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
		// Restarts from the first page; httpSuccess then replaces rather than appends.
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Raises the page before the request; httpFailure and httpError undo this if it fails.
		mPagerIndex++;
		getData();
	}
}
