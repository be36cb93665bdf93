/*
 * Shows a pull-to-refresh list of artist items whose rows come straight from the fragment's
 * ArtistListBean, which the adapter reads on every call. initData creates the bean and adapter and
 * then runs a pull-down refresh, which resets the bean's paging and asks getListData to load;
 * pull-up asks for the following page without a reset. Every HTTP callback ends the refresh
 * animation, shows or hides the tap-to-retry view, and enables pull-up only while the bean reports
 * another page. A failure discards the bean, so the list shows zero rows until the next pull-down
 * recreates it.
 */
package com.dorviria.www.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.bean.ArtistItemBean;
import com.dorviria.www.bean.ArtistListBean;
import com.dorviria.www.utils.MyUtils;

/**
 * 艺术家 
 */
public class ArtGridFragment extends BasisFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private static final int WEB_LIST_RESULT = 11;

	private PullToRefreshListView mListView;
	private MyListAdapter mAdapter;
	private ArtistListBean mListBean;

	//**********************************启动******************************************************//
	public static ArtGridFragment newInstance(Activity context){
		Bundle bundle = new Bundle();
		ArtGridFragment fragment = (ArtGridFragment) ArtGridFragment.instantiate(context, ArtGridFragment.class.getName(), bundle);
		return fragment;
	}

	//**********************************初始化******************************************************//
	@Override
	public void initViews() {
		setContentView(R.layout.fragment_listview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		MyUtils.SetListViewRefreshMode(mListView);

		// The fragment itself handles both pull directions and row taps.
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mListBean = new ArtistListBean();
		setListView();
		onPullDownToRefresh(mListView);
	}

	//**********************************列表******************************************************//
	private void getListData(){
	}

	/**
	 * Builds the adapter on the first call only; later calls just tell the existing adapter that
	 * mListBean changed.
	 */
	private void setListView() {
		if(mAdapter == null){
			mAdapter = new MyListAdapter(mContext);
			mListView.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Must run after every load outcome, or the pull indicator keeps spinning. BOTH allows pulling
	 * up for the next page, while PULL_FROM_START leaves only a full reload when there is no bean
	 * or no further page.
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		if(mListBean != null && mListBean.hasNextPage()){
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	private void setEmptyView() {
		// The retry view appears when there is no bean or it has no rows; tapping it repeats the
		// same pull-down refresh that a user gesture would start.
		if(mListBean == null || mListBean.getContentList().size() == 0){
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onPullDownToRefresh(mListView);
				}
			});
		}else{
			// INVISIBLE rather than GONE, so the view still takes its space in the layout.
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		}
	}

	//**********************************监听事件******************************************************//
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// httpFailure sets the bean to null, so it is recreated here before refresh() resets its
		// paging.
		if (mListBean == null) { mListBean = new ArtistListBean(); }
		mListBean.refresh();
		getListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No refresh() here, so the current paging state carries on to the next page.
		getListData();
	}

	//**********************************回调******************************************************//
	@Override
	public void httpSuccess(int what, Object obj) {
		onListViewComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		onListViewComplete();
	}

	@Override
	public void httpFailure(int what, Object result) {
		super.httpFailure(what, result);
		// Dropping the bean makes getCount return 0 and setEmptyView show the retry view.
		mListBean = null;
		mAdapter.notifyDataSetChanged();
		onListViewComplete();
	}

	//**********************************点击事件******************************************************//
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// PullToRefreshListView counts its header row in position, so subtracting one gives the
		// index into the bean's content list.
		int index = position - 1;
	}

	//**********************************回调******************************************************//
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the result code is checked, so any screen returning RESULT_OK triggers
		// setRefreshing, which shows the indicator and calls the refresh listener to reload.
		switch (resultCode) {
		case Activity.RESULT_OK:
			mListView.setRefreshing();
			break;

		default:
			break;
		}
	}

	//**********************************内部类******************************************************//
	public class MyListAdapter extends BaseAdapter{
		public Context context;

		public MyListAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() { return mListBean == null? 0 : mListBean.getContentList().size(); }
		@Override
		public ArtistItemBean getItem(int position) {
			return (ArtistItemBean) mListBean.getContentList().get(position);
		}
		@Override
		public long getItemId(int position) { return position; }

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder mHolder;
			if (convertView == null) {
				mHolder = new Holder();
				convertView.setTag(mHolder);
			}else {
				mHolder = (Holder) convertView.getTag();
			}

			return convertView;
		}

		public class Holder {
			ImageView ivPhoto;
			TextView tvTitle;
			TextView tvTime;
		}
	}
}
