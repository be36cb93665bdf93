/*
 * Shows a paged, pull-to-refresh list of follow entries for one user, and lets the viewer remove
 * entries by swiping a row. The user id comes from the "actor_id" extra, or else from the
 * logged-in user. Each pull sends a page request, and httpSuccess appends the returned page to the
 * shared mlistBean, which both adapters read. The "isFrom" extra picks the adapter: a plain list
 * when opened from ActorActivity, otherwise a swipe list whose menu sends a delete request that
 * reloads from page 1 once it succeeds. After responses, the current item count goes back to the
 * caller as the "attent" result extra.
 */
package com.dorviria.www.me.attent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.AttentionItemBean;
import com.dorviria.www.bean.AttentionListBean;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.view.RoundImageView2;
import com.my.utils.CheckUtils;

import java.util.ArrayList;

import sw.daimajia.swipe.SwipeLayout;
import sw.daimajia.swipe.adapters.BaseSwipeAdapter;

/**
 * 关注
 */
public class Attention extends BasisActivity implements OnClickListener,
		OnRefreshListener2<ListView> {
	private PullToRefreshListView mListView;
	private ListViewAdapter adapter;
	private AttentionAdapter mNoSlipAdapter;
	/**
	 * Holds every loaded page. Both adapters, the item click handler, deteleCare and the result
	 * extra read its content list, and httpFailure sets it to null so all counts fall to zero.
	 */
	private AttentionListBean mlistBean;
	/**
	 * The 1-based page number sent as "p". A pull-down resets it to 1, and a pull-up raises it
	 * before sending.
	 */
	private int mPagerIndex = 1;
	/**
	 * Request codes passed to httpPost and matched against the what argument of httpSuccess,
	 * httpError and httpFailure.
	 */
	private final int GETATTENTION = 496;
	private final int GETATTENTION_DEL = 497;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.me_attention_activity);
		setTitle(R.string.me_attention);
		setTitleLeftButton(null);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		MyUtils.SetListViewRefreshMode(mListView);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(itemlistener);
		mListView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.divider_horizontal));
	}

	private String mUserId;
	private String mIsFrom = "";

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Without "actor_id" the list belongs to the logged-in user. If that id is empty too, no
		// request is made, and onListViewComplete just shows the empty view in pull-down-only
		// mode.
		mUserId = getIntent().getStringExtra("actor_id");
		mIsFrom = getIntent().getStringExtra("isFrom");
		if (mUserId == null) {
			mUserId = BasisApp.getUserId_2();
		}
		if (TextUtils.isEmpty(mUserId)) {
			onListViewComplete();
		} else {
			mlistBean = new AttentionListBean();

			// The adapter is attached before the first load, so the following set*ListView call
			// finds it already there and only notifies it.
			if (isFromActorActivity()) {
				mNoSlipAdapter = new AttentionAdapter(this);
				mListView.setAdapter(mNoSlipAdapter);
				setNoSlipListView();
			} else {
				adapter = new ListViewAdapter(this);
				mListView.setAdapter(adapter);
				setListView();
			}

			// Starts the first page load through the same path as a user pull-down.
			onPullDownToRefresh(mListView);
			String name = getIntent().getStringExtra("name");
			if (!TextUtils.isEmpty(name)) {
				setTitle(name + "的关注");
			}
		}
	}

	private boolean isFromActorActivity() {
		// True only for the exact value "ActorActivity"; a missing or empty extra selects the
		// swipe list.
		return mIsFrom != null && mIsFrom.length() != 0
				&& mIsFrom.equals("ActorActivity");
	}

	private void setNoSlipListView() {
		// Creates the plain adapter once, then only notifies it so the list redraws from
		// mlistBean.
		if (mNoSlipAdapter == null) {
			mNoSlipAdapter = new AttentionAdapter(mContext);
			mListView.setAdapter(mNoSlipAdapter);
		} else {
			mNoSlipAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 可侧滑删除的列表；从演员页进入时改用无侧滑的列表，见 isFromActorActivity。
	 */
	private void setListView() {
		if (adapter == null) {
			adapter = new ListViewAdapter(mContext);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void setEmptyView() {
		// Shown when nothing is loaded or after httpFailure cleared the bean, and tapping it
		// reloads page 1. INVISIBLE rather than GONE keeps its layout space.
		if (mlistBean == null || mlistBean.getContentList().size() == 0) {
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

	private void onListViewComplete() {
		// Stops the refresh indicator and reports the count. It then picks the pull mode: both
		// directions while a next page exists, otherwise pull-down only, so a pull-up cannot ask
		// past the last page.
		mListView.onRefreshComplete();
		if (mlistBean != null) {
			Intent data = getIntent();
			// The count is sent as a string, for example "10" after one full page.
			data.putExtra("attent", mlistBean.getContentList().size() + "");
			setResult(RESULT_OK, data);
		}
		setEmptyView();
		if (mlistBean != null && mlistBean.hasNextPage()) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", mUserId);
		httpParams.put("p", mPagerIndex);
		// Asks for 10 entries per page with type "2". The reply is parsed into AttentionListBean
		// and delivered to httpSuccess as GETATTENTION.
		httpParams.put("page_size", 10);
		httpParams.put("type", "2");

		httpPost(Constants.URL_GET_ATTENTION, httpParams, AttentionListBean.class, GETATTENTION);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		switch (what) {
		case GETATTENTION:
			AttentionListBean bean = (AttentionListBean) result;
			if (mlistBean == null) {
				mlistBean = new AttentionListBean();
			}
			// Appends the new page to what is already loaded. A pull-down calls refresh() on the
			// bean before it asks for page 1.
			mlistBean.addListBean(bean);
			if (isFromActorActivity()) {
				setNoSlipListView();
			} else {
				setListView();
			}
			onListViewComplete();
			break;
		case GETATTENTION_DEL:
			// A successful delete does not edit the list in place; it reloads from page 1 instead.
			showToast("取消关注成功！");
			onPullDownToRefresh(mListView);
			break;
		}
		// Reports the count after every response code, and writes "0" when the bean is null.
		Intent data = getIntent();
		if (mlistBean != null) {
			data.putExtra("attent", mlistBean.getContentList().size() + "");
		} else {
			data.putExtra("attent", "0");
		}
		setResult(RESULT_OK, data);
	}

	@Override
	public void httpError(int what, Throwable e) {
		// Undoes a pull-up's increment. For example, if loading page 3 fails, the index returns to
		// 2, so the next pull-up asks for page 3 again. A failed first page stays at 1.
		if (what == GETATTENTION && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
		Intent data = getIntent();
		if (mlistBean != null) {
			data.putExtra("attent", mlistBean.getContentList().size() + "");
		} else {
			data.putExtra("attent", "0");
		}
		setResult(RESULT_OK, data);
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// Dropping the bean sets both adapters' counts to 0, so the list empties and setEmptyView
		// shows the reload view; the result then reports "0".
		mlistBean = null;
		if (isFromActorActivity()) {
			mNoSlipAdapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
		}
		onListViewComplete();
		Intent data = getIntent();
		if (mlistBean != null) {
			data.putExtra("attent", mlistBean.getContentList().size() + "");
		} else {
			data.putExtra("attent", "0");
		}
		setResult(RESULT_OK, data);
	}

	protected void deteleCare(int position) {
		// Reads the artist id of the row at position, so position must index mlistBean as it was
		// drawn.
		String artth = mlistBean.getContentList().get(position).getArtistId();

		HttpParams param = new HttpParams();

		// Each id is added only when it is non-empty. The request passes no result class, and its
		// reply arrives as GETATTENTION_DEL.
		if (!CheckUtils.isStrEmpty(BasisApp.getUserId_2())) {
			param.put("user_id", BasisApp.getUserId_2() + "");
		}

		if (!CheckUtils.isStrEmpty(artth)) {
			param.put("artist_id", artth + "");
		}
		httpPost(Constants.URL_GET_ATTENTION_DEL, param, GETATTENTION_DEL);

	}

	@Override
	public void onClick(View v) {
		// Expects the clicked view's tag to hold the row position as an Integer.
		int position = (Integer) v.getTag();
		Log.e("position", "position == " + position);
		deteleCare(position);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts paging by calling refresh() on the bean and then requesting page 1.
		if (mlistBean != null) {
			mlistBean.refresh();
		}
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request. A transport error on a pull-up steps
		// mPagerIndex back in httpError.
		mPagerIndex++;
		getData();
	}

	private OnItemClickListener itemlistener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 列表带有下拉刷新头部，位置需减一
			AttentionItemBean item = mlistBean.getContentList().get(position - 1);
			if (item != null) {
				Intent intent = new Intent(Attention.this, ActorActivity.class);
				intent.putExtra("actorId", item.getUserId());
				startActivity(intent);
			}
		}

	};

	/**
	 * Row adapter used when the screen is opened from ActorActivity. It binds rows from mlistBean
	 * through ViewHolder and offers no delete action.
	 */
	private class AttentionAdapter extends
			BasisAdapter<ArrayList<AttentionItemBean>> {
		public AttentionAdapter(Context context) {
			super(context, R.layout.me_attention_list_item_activity);
		}

		@Override
		public int getCount() {
			return mlistBean == null ? 0 : mlistBean.getContentList().size();
		}

		@Override
		public AttentionItemBean getItem(int position) {
			return mlistBean == null ? null : mlistBean.getContentList().get(
					position);
		}

		@Override
		public boolean hasMore() {
			// Returns false; further pages are requested only through onPullUpToRefresh.
			return false;
		}

		@Override
		public void convertView(ViewHolder holder, final int position,
				Object object) {
			AttentionItemBean item = getItem(position);
			// An empty or null name shows a placeholder. Content falls back only when it is null,
			// so an empty string shows as blank.
			if (!CheckUtils.isStrEmpty(item.getUserName())) {
				holder.setText(R.id.me_attention_list_item_name_tv,
						item.getUserName() + "");
			} else {
				holder.setText(R.id.me_attention_list_item_name_tv, "这家伙连名字都没有！");
			}
			if (item.getBoardContent() != null) {
				holder.setText(R.id.me_attention_list_item_content_tv, item
						.getBoardContent() + "");
			} else {
				holder.setText(R.id.me_attention_list_item_content_tv,
						"这家伙很懒，什么都没有留下！");
			}
			RoundImageView2 photo = (RoundImageView2) holder
					.retrieveView(R.id.me_attention_list_item_iv);

			// A null image URL shows the loading drawable instead of calling MyImageUtil.
			if (item.getUserImage() == null) {
				photo.setImageResource(R.drawable.bg_loading);
			} else {
				MyImageUtil.displayImage(photo, item.getUserImage());

			}

		}

	}

	/**
	 * Swipe adapter for the default list. Each row hides a menu under its swipe layout, and
	 * clicking the menu sends the delete request.
	 */
	public class ListViewAdapter extends BaseSwipeAdapter {
		private Context mContext;

		public ListViewAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		@Override
		public View generateView(int position, ViewGroup parent) {
			View v = LayoutInflater.from(mContext).inflate(
					R.layout.me_attention_listview_item, parent, false);

			return v;
		}

		@Override
		public void fillValues(final int position, View convertView) {
			final AttentionItemBean item = getItem(position);
			final SwipeLayout swipeLayout = (SwipeLayout) convertView
					.findViewById(getSwipeLayoutResourceId(position));
			// LayDown keeps the menu fixed beneath the row while the row slides over it.
			swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
			convertView.findViewById(R.id.ll_menu).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Sends the delete for this row's position and closes the row. The
							// list itself changes only after the delete succeeds and page 1
							// reloads.
							deteleCare(position);
							swipeLayout.close();
						}
					});

			TextView name = (TextView) convertView
					.findViewById(R.id.me_attention_list_item_name_tv);
			TextView content = (TextView) convertView
					.findViewById(R.id.me_attention_list_item_content_tv);

			// Uses the same fallbacks as AttentionAdapter: the name placeholder for an empty or
			// null name, and the content placeholder only for null.
			if (!CheckUtils.isStrEmpty(item.getUserName())) {
				name.setText(item.getUserName() + "");
			} else {
				name.setText("这家伙连名字都没有！");
			}
			if (item.getBoardContent() != null) {
				content.setText(item.getBoardContent() + "");
			} else {
				content.setText("这家伙很懒，什么都没有留下！");
			}
			RoundImageView2 photo = (RoundImageView2) convertView
					.findViewById(R.id.me_attention_list_item_iv);

			if (item.getUserImage() == null) {
				photo.setImageResource(R.drawable.bg_loading);
			} else {
				MyImageUtil.displayImage(photo, item.getUserImage());

			}

		}

		@Override
		public int getCount() {
			return mlistBean == null ? 0 : mlistBean.getContentList().size();
		}

		@Override
		public AttentionItemBean getItem(int position) {
			return mlistBean == null ? null : mlistBean.getContentList().get(
					position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}
	}
}
