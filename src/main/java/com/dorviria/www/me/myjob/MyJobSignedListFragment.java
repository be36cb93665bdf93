/*
 * Lists the notices the signed-in user has applied to, in a pull-to-refresh list. Notices are
 * fetched 15 per request from the notice apply-list endpoint and merged into one ApplyListBean
 * that the adapter reads directly. Pulling down calls refresh() on that bean and reloads; pulling
 * up requests the next page. Every reply, error or failure ends in onListViewComplete, which stops
 * the spinner, shows the empty-state view when there are no rows, and enables pulling up only
 * while more pages exist. Tapping a row opens that notice's details, and a RESULT_OK coming back
 * is passed on and reloads the list.
 */
package com.dorviria.www.me.myjob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ApplyItemBean;
import com.dorviria.www.bean.ApplyListBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NoticeItemBean;
import com.dorviria.www.find.acity.NoticeDetailsActivity;
import com.dorviria.www.utils.DateFormatUtil;
import com.dorviria.www.utils.MyUtils;

public class MyJobSignedListFragment extends BasisFragment implements
		OnClickListener, OnItemClickListener, OnRefreshListener2<ListView> {

	/**
	 * HTTP_LIST_RESULT tags the page request, so httpSuccess handles the reply that carries it.
	 */
	private final static int HTTP_LIST_RESULT = 11,
			HTTP_JOB_CONFIRM = 12;

	private PullToRefreshListView mListView;
	private MyListAdapter mAdapter;
	private ApplyListBean mListBean;

	public static MyJobSignedListFragment newInstance() {
		MyJobSignedListFragment f = new MyJobSignedListFragment();
		return f;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.fragment_listview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		MyUtils.SetListViewRefreshMode(mListView);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData(Bundle savedInstanceState) {
		// Created before setListView and the first request, because both read it.
		mListBean = new ApplyListBean();
		setListView();
		onPullDownToRefresh(mListView);
	}

	private void getListData() {
		HttpParams httpParams = new HttpParams();
		// Requests the page after the last one merged, e.g. a getP() of 3 sends p=4.
		httpParams.put("p", mListBean.getP() + 1);
		httpParams.put("page_size", 15);
		httpParams.put("user_id", LoginBean.getUserId());
		httpPost(Constants.URL_NOTICE_DETAIL_APPLY_LIST, httpParams, ApplyListBean.class,
				HTTP_LIST_RESULT);
	}

	/**
	 * The adapter is built once and afterwards only notified, as it reads mListBean's list in
	 * place; unlike the order list, no layout animation is used.
	 */
	private void setListView() {
		if (mAdapter == null) {
			mAdapter = new MyListAdapter(mContext);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		// Load-more stays enabled only while hasNextPage is true.
		if (mListBean == null || !mListBean.hasNextPage()) {
			mListView.setMode(Mode.PULL_FROM_START);
		} else {
			mListView.setMode(Mode.BOTH);
		}
	}

	private void setEmptyView() {
		// An empty or missing list shows the refresh view, and tapping it reruns the pull-down
		// reload.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_view:
			onPullUpToRefresh(mListView);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code qualifies, so a RESULT_OK from the details screen passes the code up
		// and reloads the list from the start.
		if (resultCode == Activity.RESULT_OK) {
			setResult(resultCode);
			onPullDownToRefresh(mListView);
		}
	}
	@Override
	public void httpSuccess(int what, Object obj) {
		if (what == HTTP_LIST_RESULT) {
			ApplyListBean bean = (ApplyListBean) obj;
			// Merged into the shared bean that getCount and getItem read.
			mListBean.addListBean(bean);
			setListView();
			onListViewComplete();
		}
	}

	@Override
	public void httpError(int what, Throwable e) {
		// Errors and failures still end the refresh spinner and reset the pull mode.
		onListViewComplete();
	}

	@Override
	public void httpFailure(int what, Object result) {
		super.httpFailure(what, result);
		onListViewComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, NoticeDetailsActivity.class);
		// The details screen gets a new bean holding only the tapped notice's id, plus the "view"
		// and "iscitynotice" flags.
		NoticeItemBean bean = new NoticeItemBean();
		// the list view's header takes position 0
		bean.setNoticeId(mListBean.getList().get(position - 1).getNotice_id());
		intent.putExtra("bean", bean);
		intent.putExtra("view", true);
		intent.putExtra("iscitynotice", true);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// refresh() runs before the request, so the page number sent reflects the refreshed state.
		if (mListBean != null) {
			mListBean.refresh();
		}
		getListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getListData();
	}

	public class MyListAdapter extends BaseAdapter {

		public Context context;

		public MyListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reports no rows while the bean is null.
			return mListBean == null ? 0 : mListBean.getList().size();
		}

		@Override
		public ApplyItemBean getItem(int position) {
			return mListBean.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				// Each inflated row's views are looked up once here and cached in the Holder for
				// reuse.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.me_myjob_signedup_list_item, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.find_city_item_title_tv);
				holder.payMoney = (TextView) convertView
						.findViewById(R.id.find_city_item_price_tv);
				holder.countFemale = (TextView) convertView.findViewById(R.id.find_city_item_female_tv);
				holder.countMale = (TextView) convertView.findViewById(R.id.find_city_item_male_tv);
				holder.time = (TextView) convertView.findViewById(R.id.find_city_item_date_tv);
				holder.address = (TextView) convertView.findViewById(R.id.find_city_item_address_tv);
				holder.countView = (TextView) convertView.findViewById(R.id.find_city_item_view_tv);
				holder.status = (TextView) convertView.findViewById(R.id.find_city_item_time__tv);
				
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			ApplyItemBean data = getItem(position);
			if (data != null) {
				holder.name.setText(data.getNotice_name());
				holder.payMoney.setText(data.getNoticePrice());
				// Counts are concatenated with the 人 unit, so setText always receives a string.
				holder.countFemale.setText(data.getNoticeFemale()+"人");
				holder.countMale.setText(data.getNoticeMale()+"人");
				// Start and end dates are each formatted with DateFormat3 and joined with a hyphen
				// into one range.
				holder.time.setText(DateFormatUtil.DateFormat3(data.getNoticeWorkStart())+"-"+DateFormatUtil.DateFormat3(data.getNoticeWorkEnd()));
				holder.address.setText(data.getNoticeAddress());
				holder.countView.setText(data.getNoticeClickNum());
				holder.status.setText(data.getStatusStr());
			}
			return convertView;
		}
		
		/**
		 * Holds the eight text views of one row so rebinding skips findViewById.
		 */
		public class Holder {
			TextView name,payMoney,countFemale,countMale,time,address,countView,status;
		}

	}

}
