/*
 * Shows the user's reward history as a paged pull-to-refresh list. Pulling down reloads page 1 and
 * pulling up requests the next page. Each request posts the user id, type 2, the page number and a
 * page size of 10. httpSuccess replaces the list for page 1 and appends later pages; httpFailure
 * and httpError undo a page advance. After every response onListViewComplete ends the refresh
 * animation, toggles the empty view and allows pull-up only while fewer items are loaded than the
 * server's total count.
 */
package com.dorviria.www.me.reward;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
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
 * 赏金明细
 */
public class RewardListActivity extends BasisActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * This is the 1-based page number sent as p. It is reset to 1 on pull-down and raised on
	 * pull-up before the request goes out.
	 */
	private int mPagerIndex = 1;
	/**
	 * This request code ties the list request to its response callbacks.
	 */
	private final int HTTP_LIST = 589;
	private PullToRefreshListView mListView;
	/**
	 * Holds the accumulated result. Its list grows as pages are appended, and its count is the
	 * server total that decides whether more pages exist.
	 */
	private RewardListBean mListBean;
	public RewardListAdapter mListAdapter;

	@Override
	public void initViews() {
		super.initViews();
		
		setContentView(R.layout.activity_reward_list);
		setTitleLeftButton(null);
		setTitle("我的赏金");
		
		mListView = (PullToRefreshListView) findViewById(R.id.lv_me_reward_list);
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
		mListAdapter = new RewardListAdapter(this, this);
		mListView.setAdapter(mListAdapter);
		// Runs before any data arrives, so the empty view is shown and only pull-down is allowed;
		// the first page is then requested.
		onListViewComplete();
		onPullDownToRefresh(mListView);
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("type","2");
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", "10");
		httpPost(Constants.URL_REWARD_MYREWAR, httpParams,
				RewardListBean.class, HTTP_LIST);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_LIST:
			RewardListBean listBean = (RewardListBean) result;
			// A null or empty page changes nothing already shown, so an empty later page leaves
			// the appended list as it was.
			if (listBean != null && listBean.getList() != null
					&& listBean.getList().size() != 0) {
				// Pages after the first are appended to the existing list. Page 1, or the first
				// successful load, replaces the list and hands it to the adapter.
				if (mListBean != null && mPagerIndex != 1) {
					mListBean.getList().addAll(listBean.getList());
					mListAdapter.notifyDataSetChanged();
				} else {
					mListBean = listBean;
					mListAdapter.setBean(mListBean.getList());
				}
			}
			onListViewComplete();
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the same
		// page again. Page 1 is never decremented.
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
	 * 刷新完成后
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();

		// Example: 10 items loaded with a count of 25 gives BOTH, so pull-up can fetch page 2.
		// With 25 of 25 loaded, only pull-down remains.
		if (mListBean != null && mListBean.getList() != null &&  mListBean.getList().size() < mListBean.getCount()) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	/**
	 * 空
	 */
	private void setEmptyView() {
		// While there is no data, the refresh view is shown, and tapping it reloads page 1.
		if (mListBean == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {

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
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page index is advanced before the request and is rolled back if the request
		// fails.
		mPagerIndex++;
		getData();
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 列表adapter
	 */
	public class RewardListAdapter extends BaseAdapter {

		public Context context;
		private List<RewardItemBean> mList;
		private View.OnClickListener mClickListener;

		public RewardListAdapter(Context context, View.OnClickListener l) {
			this.context = context;
			this.mClickListener = l;
		}

		public void setBean(ArrayList<RewardItemBean> list) {
			this.mList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public RewardItemBean getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Rows are inflated once and then recycled. The Holder stored as the tag avoids
			// repeating the view lookups.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_reward_reward_list, null);
				holder.image = (RoundImageView2) convertView.findViewById(R.id.reward_iv_head);
				holder.name = (TextView) convertView.findViewById(R.id.reward_tv_name);
				holder.money = (TextView) convertView.findViewById(R.id.reward_tv_money);
				holder.time = (TextView) convertView.findViewById(R.id.reward_tv_time);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			RewardItemBean data = getItem(position);
			if (data != null) {
				ImageLoader.loadBitmap(holder.image,
						ImageUrlUtil.getImageUrl(holder.image, data.getUserImage()));
				holder.name.setText(data.getUserName());
				// The amount is shown with the yuan sign appended, and the reward time is
				// formatted by DateFormatToHHmm.
				holder.money.setText(data.getRewardMoney() + "￥");
				holder.time.setText(DateFormatUtil.DateFormatToHHmm(data.getRewardTime()));
			}
			return convertView;
		}

		public class Holder {
		    ImageView image;
			TextView name;
			TextView money;
			TextView time;
		}
	}
}
