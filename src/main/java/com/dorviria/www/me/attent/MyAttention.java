/*
 * Shows a paged, pull-to-refresh list of follow entries, with no delete action. The user id comes
 * from "actor_id" or else from the logged-in user, and the my field records which one was used so
 * the request can report it. Each pull requests a page, and httpSuccess appends it to mlistBean.
 * onListViewComplete then stops the spinner, reports the count as the "attent" result, and enables
 * pull-up only while another page exists. httpError steps the page index back, and httpFailure
 * clears the list.
 */
package com.dorviria.www.me.attent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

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

/**
 * 我的关注
 */
public class MyAttention extends BasisActivity implements
		OnRefreshListener2<ListView>, OnClickListener {
	private PullToRefreshListView mListView;
	private AttentionAdapter adapter;
	/**
	 * Set to 0 when the list belongs to the "actor_id" user and 1 when it fell back to the
	 * logged-in user; sent as the "my" request parameter.
	 */
	private int my;
	private AttentionListBean mlistBean;
	private int mPagerIndex = 1;
	private final int GETATTENTION = 496;
	private final int GETATTENTION_DEL = 497;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.me_myattention_activity);
		setTitle(R.string.me_myattention);
		setTitleLeftButton(null);
		// Hides the swipe-menu list in this layout, so only the pull-to-refresh list is used.
		findViewById(R.id.swipemenulistView).setVisibility(View.GONE);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		MyUtils.SetListViewRefreshMode(mListView);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(itemlistener);
		mListView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.divider_horizontal));
	}

	private String mUserId;

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mUserId = getIntent().getStringExtra("actor_id");
		my = 0;
		if (mUserId == null) {
			mUserId = BasisApp.getUserId_2();
			my = 1;
		}
		// An empty id skips loading, and onListViewComplete then shows the empty view.
		if (TextUtils.isEmpty(mUserId)) {
			onListViewComplete();
		} else {
			mlistBean = new AttentionListBean();
			// Creates the adapter here, so setListView only notifies it.
			adapter = new AttentionAdapter(this);
			mListView.setAdapter(adapter);
			setListView();
			onPullDownToRefresh(mListView);
			String name = getIntent().getStringExtra("name");
			if (!TextUtils.isEmpty(name)) {
				setTitle("关注" + name);
			}
		}
	}

	private void setListView() {
		if (adapter == null) {
			adapter = new AttentionAdapter(mContext);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void setEmptyView() {
		// The reload view is shown when there are no entries or after httpFailure, and tapping it
		// requests page 1.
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
		mListView.onRefreshComplete();
		// Only a non-null bean sets the "attent" count result; the response handlers here set no
		// result of their own.
		if (mlistBean != null) {
			Intent data = getIntent();
			data.putExtra("attent", mlistBean.getContentList().size() + "");
			setResult(RESULT_OK, data);
		}
		setEmptyView();
		// Pull-up is enabled only while hasNextPage is true, which keeps mPagerIndex on pages that
		// exist.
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
		httpParams.put("page_size", 10);
		// Uses the same endpoint as the Attention screen, but with type "1" plus the my flag, and
		// 10 entries per page.
		httpParams.put("type", "1");
		httpParams.put("my", my);
		httpPost(Constants.URL_GET_ATTENTION, httpParams,
				AttentionListBean.class, GETATTENTION);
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
			// Appends this page to the loaded ones, then redraws and finishes the refresh.
			mlistBean.addListBean(bean);
			setListView();
			onListViewComplete();
			break;
		case GETATTENTION_DEL:
			showToast("取消关注成功！");
			onPullDownToRefresh(mListView);
			break;
		}
	}

	@Override
	public void httpError(int what, Throwable e) {
		// For example, a failed pull-up for page 2 resets the index to 1, so the next pull-up
		// retries page 2.
		if (what == GETATTENTION && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// Clearing the bean makes getCount return 0. The "attent" extra keeps its last value,
		// because onListViewComplete skips it when the bean is null.
		mlistBean = null;
		adapter.notifyDataSetChanged();
		onListViewComplete();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets paging by calling refresh() on the bean and then requesting page 1.
		if (mlistBean != null) {
			mlistBean.refresh();
		}
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is incremented before the request is sent. A transport error on a pull-up
		// steps it back in httpError.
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
				Intent intent = new Intent(MyAttention.this,
						ActorActivity.class);
				intent.putExtra("actorId", item.getUserId());
				startActivity(intent);
			}
		}

	};

	/**
	 * Binds rows from mlistBean through ViewHolder; a null bean means zero rows.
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
			return false;
		}

		@Override
		public void convertView(ViewHolder holder, int position, Object object) {
			AttentionItemBean item = getItem(position);
			// An empty or null name shows a placeholder. Content falls back only when it is null.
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

			// A null image URL shows the loading drawable instead of loading an image.
			if (item.getUserImage() == null) {
				photo.setImageResource(R.drawable.bg_loading);
			} else {
				MyImageUtil.displayImage(photo, item.getUserImage());

			}
		}

	}
}
