/*
 * Shows a paged list of praise entries for one user, loaded through pull-to-refresh. initData
 * takes the user id from the "actor_id" extra or, if that is absent, from the app's stored id,
 * then loads the first page. httpSuccess dispatches on the request code: list pages replace or
 * extend mListBean, while user-info and board-find results open detail screens. The inner adapter
 * reads mListBean directly, so every change to that field must be followed by
 * notifyDataSetChanged. onListViewComplete ends the refresh animation, returns the current item
 * count as the activity result and toggles the empty-state view.
 */
package com.dorviria.www.me.attent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actordetails.dynamic.DynamicDetailsActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.PraiseItemBean;
import com.dorviria.www.bean.PraiseListBean;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.view.RoundImageView2;
import com.my.utils.CheckUtils;

/**
 * 
 * 赞
 */
public class Praise extends BasisActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	
	/**
	 * Request codes passed to httpPost and read back in httpSuccess to tell which response
	 * arrived, so the three values must stay distinct.
	 */
	private static final int HTTP_BOARD_FIND = 153;//动态详情
	
	private static final int HTTP_USER_INFO = 152;//明星详情
	
	private static final int PRAISE_LIST = 151;//赞列表
	
	private PullToRefreshListView mListView;
	
	private PraiseListBean mListBean;
	
	private PraiseAdapter adapter;
	
	private int mPagerIndex = 1;
	/**
	 * Last page number that came back with items, 0 before any; pull-up builds on this rather than
	 * on mPagerIndex.
	 */
	private int mLoadedPage = 0;
	
	private String mUserId;
	
	private LoginBean mLoginBean;
	
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.me_praise_activity);
		setTitle(R.string.good);
		setTitleLeftButton(null);
		mListView = (PullToRefreshListView) findViewById(R.id.praise_listview);
		// Created before the adapter because the adapter's getCount reads mListBean, which must
		// exist before the first response arrives.
		mListBean = new PraiseListBean();
		adapter = new PraiseAdapter(this);
		mListView.setAdapter(adapter);
		MyUtils.SetListViewRefreshMode(mListView);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// An "actor_id" extra shows that actor's praises; without it the list belongs to the app's
		// stored user.
		mUserId = getIntent().getStringExtra("actor_id");
		if (mUserId == null) {
			mUserId = BasisApp.getUserId_2();
		}
		// With no usable id no request is sent; the refresh is ended and the empty view with its
		// retry tap is shown.
		if (TextUtils.isEmpty(mUserId)) {
			onListViewComplete();
		} else {
			mLoginBean = LoginBean.getInstance();
			// The first load uses the pull-down path so it starts from page 1 and replaces the
			// list.
			onPullDownToRefresh(mListView);
		}
	}
	
	/**
	 * 设置ListView
	 */
	private void setListView() {
		// The adapter is built in initViews, so normally only the notify branch runs here.
		if (adapter == null) {
			adapter = new PraiseAdapter(mContext);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置无内容提示
	 */
	private void setEmptyView() {
		// Tapping the empty-state view reloads from page 1.
		if (mListBean == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onPullDownToRefresh(mListView);
				}
			});
		} else {
			findViewById(R.id.refresh_view).setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置刷新完成
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		if (mListBean != null) {
			//设置返回结果
			Intent intent = getIntent();
			// The count is sent back as a string under "attent" on the launching intent and
			// rewritten each time the list settles, so the caller sees the latest size.
			intent.putExtra("attent", mListBean.getList().size() + "");
			setResult(RESULT_OK, intent);
		}
		setEmptyView();
	}
	
	/**
	 * 请求赞列表
	 */
	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", mUserId);//用户id
		httpParams.put("page", mPagerIndex);//第几页 默认为1
		// 请求赞列表
		httpPost(Constants.URL_PRAISE_LIST, httpParams, PraiseListBean.class, PRAISE_LIST);
	}
	
	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		
		switch (what) {
		case PRAISE_LIST:// 列表
			PraiseListBean mlistBean = (PraiseListBean) result;
			// An empty or missing page changes neither mListBean nor mLoadedPage, so the shown
			// rows stay and the page counter does not advance.
			if (mlistBean == null || mlistBean.getList() == null || mlistBean.getList().size() == 0) {
				onListViewComplete();
				break;
			}
			
			mLoadedPage = mPagerIndex;
			// Page 1 replaces the whole bean; later pages append, e.g. 10 items from page 1 plus
			// 10 from page 2 give 20 rows.
			if (mPagerIndex == 1) {
				mListBean = mlistBean;
			} else {
				mListBean.getList().addAll(mlistBean.getList());
			}
			
			setListView();
			onListViewComplete();
			break;
			
		// Response to an avatar tap in the adapter; the user bean is handed to the actor screen
		// under "bean".
		case HTTP_USER_INFO: // 获取用户信息
			NearActorItemBean actorItemBean = (NearActorItemBean) result;
			// 跳转到主播详情
			Intent intent = new Intent(this, ActorActivity.class);
			intent.putExtra("bean", actorItemBean);
			startActivity(intent);
			break;
			
		// Response to tapping a type "2" row in onItemClick; the fetched item opens the dynamic
		// details screen.
		case HTTP_BOARD_FIND:
			DynamicsItemBean mDynamicsItemBean = (DynamicsItemBean) result;
			Intent intent1 = new Intent(this, DynamicDetailsActivity.class);
			intent1.putExtra("bean", mDynamicsItemBean);
			startActivity(intent1);
			break;
			
		}
		
	}
	
	@Override
	public void httpError(int what, Throwable e) {
		// Also reached for the detail lookups, where it only ends the refresh and re-applies the
		// empty view.
		onListViewComplete();
	}
	
	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		
		adapter.notifyDataSetChanged();
		onListViewComplete();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes httpSuccess replace the list instead of appending.
		mPagerIndex = 1;
		getData();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page follows the last page that loaded, so a failed page is asked for again.
		mPagerIndex = mLoadedPage + 1;
		getData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list reports positions one higher than the data index, so row position 1 maps to
		// index 0.
		final PraiseItemBean item = (PraiseItemBean) mListBean.getList().get(position - 1);
		// Only type "2" rows react to a tap; their getUser_img_id value is sent as the board id
		// together with the signed-in user's id.
		if ("2".equals(item.getPraise_id())) {
			HttpParams parmas = new HttpParams();
			parmas.put("board_id", item.getUser_img_id());
			parmas.put("user_id", mLoginBean.getUser_id());
			httpPost(Constants.URL_BOARD_FIND, parmas, DynamicsItemBean.class, HTTP_BOARD_FIND);
		} 
	}
	
	/**
	 * 赞列表适配器
	 */
	private class PraiseAdapter extends BasisAdapter<PraiseListBean> {
		
		public PraiseAdapter(Context context) {
			super(context, R.layout.me_praise_list_item_activity);
		}
		
		@Override
		public int getCount() {
			// Counts the activity's mListBean rather than any bean kept by BasisAdapter; a null
			// list gives 0 rows.
			return mListBean.getList() == null ? 0 : mListBean.getList().size();
		}
		
		@Override
		public PraiseItemBean getItem(int position) {
			return mListBean.getList() == null ? null : (PraiseItemBean) mListBean.getList().get(position);
		}
		
		@Override
		public boolean hasMore() {
			// Always reports no further pages.
			return false;
		}
		
		@Override
		public void convertView(ViewHolder holder, int position, Object object) {
			final PraiseItemBean item = getItem(position);
			RoundImageView2 head = (RoundImageView2) holder.retrieveView(R.id.praise_head_iv);
			// A null image value shows the loading drawable instead.
			if (item.getUser_img() == null) {
				head.setImageResource(R.drawable.bg_loading);
			} else {
				MyImageUtil.displayImage(head, item.getUser_img());
			}
			if (!CheckUtils.isStrEmpty(item.getName())) {
				holder.setText(R.id.praise_name, item.getName() + "");
			}
			if (!CheckUtils.isStrEmpty(item.getTime())) {
				holder.setText(R.id.praise_time, item.getTime() + "");
			}
			// Both type views are hidden first and at most one is shown again: type "1" loads
			// getImg as a photo, type "2" shows getImg as text.
			holder.retrieveView(R.id.praise_dynamic_tv).setVisibility(View.GONE);
			holder.retrieveView(R.id.praise_photo).setVisibility(View.GONE);
			if ("1".equals(item.getPraise_id())) {//照片
				ImageView photo = (ImageView) holder.retrieveView(R.id.praise_photo);
				photo.setVisibility(View.VISIBLE);
				ImageLoader.loadBitmap(photo, item.getImg());
			} else if ("2".equals(item.getPraise_id())) {
				holder.retrieveView(R.id.praise_dynamic_tv).setVisibility(View.VISIBLE);
				holder.setText(R.id.praise_dynamic_tv, item.getImg() + "");
			}
			
			// Tapping the avatar requests the profile of the user who gave the praise; the reply
			// is handled under HTTP_USER_INFO.
			head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HttpParams parmas = new HttpParams();
					parmas.put("user_id", item.getPraise_user_id());
					httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
				}
			});
		}
		
	}
	
}
