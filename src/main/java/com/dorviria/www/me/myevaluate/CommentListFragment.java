/*
 * A pull-to-refresh list of the current user's comments, loaded page by page from the server and
 * filtered by a type number. initData builds the adapter and then triggers the same pull-down path
 * a user would. That path resets the shared EvaluateListBean and posts a request. httpSuccess
 * appends each response into that bean, refreshes the adapter and ends the refresh. The adapter
 * reads the bean directly, so it never holds its own copy of the data. A pull-up requests the next
 * page without resetting, and is only enabled while the bean reports another page.
 */
package com.dorviria.www.me.myevaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.EvaluateItemBean;
import com.dorviria.www.bean.EvaluateListBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.MyUtils;

public class CommentListFragment extends BasisFragment
		implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>{

	/**
	 * Request code passed to httpPost and checked in httpSuccess, so only this list's responses
	 * are appended.
	 */
	private static final int HTTP_LIST_RESULT = 11;
	
	/**
	 * The type is set directly on the field after instantiation and is read when the first request
	 * is built in initData.
	 */
	public static CommentListFragment newInstance(Activity context, int type)
	{
		Bundle bundle = new Bundle();
		
		CommentListFragment f = (CommentListFragment) Fragment.
				instantiate(context, CommentListFragment.class.getName(), bundle);
		f.type = type;
		return f;
	}
	

	private PullToRefreshListView mListView;
	/**
	 * The adapter, the paging and the empty-view check all share this one accumulator; initData
	 * replaces it with a fresh instance before the first load.
	 */
	private EvaluateListBean mListBean = new EvaluateListBean();
	private MyListAdapter mAdapter;
	
	/**
	 * Sent as the request's type parameter. A value of 2 also hides the time row in each list
	 * item.
	 */
	int type = 1;

	@Override
	public void initViews() {
		setContentView(R.layout.fragment_listview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		MyUtils.SetListViewRefreshMode(mListView);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

		mListBean = new EvaluateListBean();
		
		setListView();
		// The first load reuses the pull-down path, so it starts from a reset bean exactly as a
		// manual refresh does.
		onPullDownToRefresh(mListView);
	}
	
	private void getListData(){
		
		HttpParams httpParams = new HttpParams();
		// The page asked for is always one past the bean's current page. For example, p of 2
		// requests page 3, with 15 items per page.
		httpParams.put("p", mListBean.getP() + 1);
		httpParams.put("page_size", 15);
		httpParams.put("type", type);
		httpParams.put("user_id", LoginBean.getUserId());
		
		httpPost(Constants.URL_USER_MYCOMMENT, 
				httpParams, 
				EvaluateListBean.class,
				HTTP_LIST_RESULT);
	}
	
	private void setListView(){
		// The adapter is created once. Later calls only notify it, which is enough because it
		// reads mListBean live.
		if (mAdapter == null) {
			mAdapter = new MyListAdapter(mContext);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void onListViewComplete(){
		mListView.onRefreshComplete();

		setEmptyView();
		
		// BOTH enables pull-up to fetch the next page. When there is no next page, or no bean,
		// only pull-down remains.
		if (mListBean != null && mListBean.hasNextPage()) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
	private void setEmptyView(){
		// When there are no items, the refresh view is shown and tapping it reruns the pull-down
		// load.
		if (mListBean == null || mListBean.getContentList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onPullDownToRefresh(mListView);
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the space the view takes in the layout.
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mListBean != null) {
			// Resets the bean before requesting, so the reply replaces the list instead of being
			// appended to old rows.
			mListBean.refresh();
		}
		getListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No reset here, so the page number advances and the response is appended after the
		// existing rows.
		getListData();
	}
	
	@Override
	public void httpSuccess(int what, Object obj) {
		if (what == HTTP_LIST_RESULT) {
			// The cast holds because getListData asks httpPost to parse this request into
			// EvaluateListBean.
			EvaluateListBean bean = (EvaluateListBean) obj;
			mListBean.addListBean(bean);
			setListView();
			onListViewComplete();
		}
	}

	@Override
	public void httpError(int what, Throwable e) {
		// On a network error the list keeps its current rows; only the refresh indicator and the
		// mode are updated.
		onListViewComplete();
	}

	@Override
	public void httpFailure(int what, Object result) {
		super.httpFailure(what, result);
		// initData creates the adapter before its request, so it exists by the time that request
		// fails.
		mAdapter.notifyDataSetChanged();
		onListViewComplete();
	}
	

	public class MyListAdapter extends BaseAdapter
	{
		public Context context;
		
		public MyListAdapter(Context context)
		{
			this.context = context;
		}
		
		@Override
		public int getCount()
		{
			return mListBean == null ? 0 : mListBean.getContentList().size();
		}
		
		@Override
		public EvaluateItemBean getItem(int position)
		{
			// Elements of the content list are cast to EvaluateItemBean, so the bean must hold
			// only that type.
			return mListBean == null ? null : (EvaluateItemBean) mListBean.getContentList().get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}
		
		public class Holder{
			ImageView ivPhoto;
			TextView name;
			TextView time;
			TextView content;
			TextView integration;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder holder;
			if(convertView == null){
				holder = new Holder();
				// The time row is hidden only when a row view is first built. Recycled rows stay
				// correct because type does not change within one fragment.
				convertView = LayoutInflater.from(context).inflate(R.layout.me_myevaluate_list_item_activity,null);
				holder.ivPhoto = (ImageView) convertView.findViewById(R.id.me_myevaluate_list_item_ivphoto);
				holder.name = (TextView) convertView.findViewById(R.id.me_myevaluate_list_item_name);
				holder.content = (TextView) convertView.findViewById(R.id.me_myevaluate_list_item_content);
				holder.integration = (TextView) convertView.findViewById(R.id.me_myevaluate_list_item_integration);
				holder.time = (TextView) convertView.findViewById(R.id.me_myevaluate_list_item_time);
				if (type == 2) {
					holder.time.setVisibility(View.GONE);
				}
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}

			EvaluateItemBean data = getItem(position);
			if (data != null) {
				holder.name.setText(data.getUser_name());
				holder.content.setText(data.getComment_content());
				// The average star value is followed by a fixed suffix; a value of 4.5 shows as
				// 4.5 plus that suffix.
				holder.integration.setText(data.getComment_average_star()+"分");
				holder.time.setText("发布于："+data.getTime());
				MyImageUtil.displayImage(holder.ivPhoto ,data.getUser_image());
			}
			return convertView;
		}
	}


	/**
	 * Tapping an item does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result puts the list into its refreshing state; other results leave it
		// untouched.
		if (resultCode == Activity.RESULT_OK) {
				mListView.setRefreshing();
		}
	}

}
