/*
 * Shows a paged list of rewards for the current user and lets the user send a thank-you note for
 * each reward. initData attaches the adapter and starts a page-1 load. Pull-down resets
 * mPagerIndex to 1, pull-up advances it, and getData posts that page. httpSuccess either replaces
 * the held RewardListBean or appends to it, and onListViewComplete keeps pull-up enabled only
 * while rows are still missing. Tapping a row's thank button opens ThanksDialog, whose callback
 * posts the note; on success the row at mClickPosition is marked as replied.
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
import com.dorviria.www.me.reward.ThanksDialog;
import com.dorviria.www.utils.DateFormatUtil;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 感谢打赏
 *
 */
public class BeRewardFragment extends BasisFragment implements
		OnRefreshListener2<ListView>, OnClickListener {
	/**
	 * Request code given to httpPost and matched in the success, failure and error callbacks to
	 * route the list response.
	 */
	private final int HTTP_LIST = 234;
	/**
	 * Request code for the thank-you post; failures with this code leave mPagerIndex alone.
	 */
	private final int HTTP_THANKS = 235;
	/**
	 * 1-based page sent as "p". It is reset to 1 on pull-down and raised before a pull-up request.
	 * On failure it is lowered again, so the next pull-up asks for the same page.
	 */
	private int mPagerIndex = 1;

	/**
	 * Holds every row loaded so far. Its list is the same object the adapter shows, so appending
	 * to it and calling notifyDataSetChanged updates the screen.
	 */
	private RewardListBean mListBean;
	private PullToRefreshListView mListView;
	public BeRewardListAdapter mListAdapter;
	/**
	 * Position of the last tapped thank button; httpSuccess for HTTP_THANKS marks the row at this
	 * position when the reply arrives.
	 */
	private int mClickPosition;
	private String newEdit;

	public static BeRewardFragment newInstance() {
		BeRewardFragment fragment = new BeRewardFragment();
		return fragment;
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_listview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		// The fragment receives both the pull-down and the pull-up callbacks.
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The fragment is passed as the click listener, so each row's thank button is handled by
		// onClick below.
		mListAdapter = new BeRewardListAdapter(getActivity(), this);
		mListView.setAdapter(mListAdapter);
		// Runs before any data exists: mListBean is null, so the empty view shows and pull-up
		// stays disabled until a count is known.
		onListViewComplete();
		onPullDownToRefresh(mListView);
	}

	/**
	 * Asks for a fixed page size of 10; the answer arrives asynchronously under HTTP_LIST.
	 */
	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", "10");
		httpPost(Constants.URL_REWARD_MYREWAR, httpParams, RewardListBean.class, HTTP_LIST);
	}

	/**
	 * Posts the note for one reward; the reply is handled under HTTP_THANKS and is not parsed into
	 * a bean.
	 */
	private void thanks(String reward_id, String content) {
		HttpParams httpParams = new HttpParams();
		httpParams.put("reward_id", reward_id);
		httpParams.put("content", content);
		httpPost(Constants.URL_REWARD_THANKS, httpParams, HTTP_THANKS);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_THANKS:
			showToast("答谢成功");
			// Flags the row locally as "1" instead of reloading, so the next bind shows the
			// replied style and onClick refuses a second thanks.
			mListBean.getList().get(mClickPosition).setRewardIsReply("1");
			mListAdapter.notifyDataSetChanged();
			break;
		case HTTP_LIST:
			RewardListBean listBean = (RewardListBean) result;
			// An empty or missing page changes no held data, so the rows already shown stay.
			if (listBean != null && listBean.getList() != null
					&& listBean.getList().size() != 0) {
				// Page 1 replaces the whole bean, including its count; later pages only append.
				// For example, page 1 gives 10 rows of count 25, and pages 2 and 3 grow the list
				// to 25.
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
		// If page 3 fails, the index returns to 2, so the next pull-up requests page 3 again. Page
		// 1 is never lowered.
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
	 * Stops the refresh animation and updates the empty view. It allows pull-up only while loaded
	 * rows are fewer than getCount: 20 of 25 gives BOTH, and 25 of 25 gives PULL_FROM_START.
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

	/**
	 * Shows refresh_view while nothing is loaded, and a tap on it reruns the page-1 load; the
	 * listener is set again on each call in that state.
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
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex++;
		getData();
	}

	public class BeRewardListAdapter extends BaseAdapter {
		public Context context;
		private OnClickListener mClickListener;
		private List<RewardItemBean> mList;

		public BeRewardListAdapter(Context context, OnClickListener l) {
			this.context = context;
			this.mClickListener = l;
		}

		/**
		 * Stores the given list object itself, so later appends to that list show after
		 * notifyDataSetChanged.
		 */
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
			return 0L;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			// Only new rows inflate the layout and cache their child views in a Holder; recycled
			// rows take the Holder from the view tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_reward_bereward_list, null);
				holder.image = (RoundImageView2) convertView
						.findViewById(R.id.bereward_iv_head);
				holder.name = (TextView) convertView
						.findViewById(R.id.bereward_tv_name);
				holder.money = (TextView) convertView
						.findViewById(R.id.bereward_tv_money);
				holder.time = (TextView) convertView
						.findViewById(R.id.bereward_tv_time);
				holder.thanks = (TextView) convertView
						.findViewById(R.id.bereward_tv_thinks);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final RewardItemBean data = getItem(position);
			if (data != null) {
				if (this.mClickListener != null) {
					holder.thanks
							.setOnClickListener(this.mClickListener);
					// The position tag is what onClick reads to find the row; it is rewritten on
					// each bind because recycled views move between positions.
					holder.thanks.setTag(position);
				}
				// "0" means not yet thanked, and any other value gets the replied look. Both
				// branches set text, colour and background, so a recycled view never keeps the
				// other state.
				if (data.getRewardIsReply().equals("0")) {
					holder.thanks.setText("答谢");
					holder.thanks.setTextColor(mContext
							.getResources().getColor(R.color.color_7f7050));
					holder.thanks
							.setBackgroundResource(R.drawable.bg_find_tab);
				} else {
					holder.thanks.setText("已答谢");
					holder.thanks.setTextColor(mContext
							.getResources().getColor(R.color.color_57a936));
					holder.thanks
							.setBackgroundResource(R.drawable.bg_reward_thanks_btn);
				}
				// Applied after the background because a background drawable can replace the
				// view's padding.
				holder.thanks.setPadding(6, 6, 6, 6);
				ImageLoader.loadBitmap(holder.image, ImageUrlUtil
						.getImageUrl(holder.image, data.getUserImage()));
				holder.name.setText(data.getUserName());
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
			TextView thanks;
			ImageView image;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the thank button's id is acted on; other ids do nothing.
		switch (v.getId()) {
		case R.id.bereward_tv_thinks://答谢
			mClickPosition = (Integer) v.getTag();
			// An already-replied row shows a toast instead of the dialog.
			if (mListBean.getList().get(mClickPosition).getRewardIsReply()
					.equals("1")) {
				showToast("您已经答谢！");
			} else {
				// The dialog hands the position back in onThank, and the reward id is looked up
				// from the list at that moment.
				ThanksDialog dialog = new ThanksDialog(getActivity(),
						mClickPosition, new ThanksDialog.OnThankListener() {

							@Override
							public void onThank(String content, int clickPos) {
								RewardItemBean itemBean = mListBean.getList().get(clickPos);
								thanks(itemBean.getRewardId(), content);
							}
						});
				dialog.show();
				break;
			}
		}
	}
}
