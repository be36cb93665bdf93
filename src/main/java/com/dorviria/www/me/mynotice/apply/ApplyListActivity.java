/*
 * Lists the applications for one notice passed in as "bean", page by page through pull-to-refresh,
 * and lets the owner order or refuse each applicant. getData posts the notice id together with
 * mPagerIndex and PAGE_SIZE. httpSuccess replaces the list on page 1 and appends later pages, then
 * onListViewComplete enables pull-up only while fewer rows are loaded than the server's count. A
 * refusal goes through a confirm dialog, remembers its row in mRefusePosition, and on success
 * updates that row locally.
 */
package com.dorviria.www.me.mynotice.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ApplyItemBean;
import com.dorviria.www.bean.ApplyListBean;
import com.dorviria.www.bean.NoticeItemBean;
import com.dorviria.www.me.order.OrderSubimtActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 我发布的通告的报名列表（"bean"为NoticeItemBean）：可对报名者下单（OrderSubimtActivity）或拒绝
 */
public class ApplyListActivity extends BasisActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * 拒绝报名接口
	 */
	public static final String URL_APPLY_REFUSE = Constants.IP + "Notice/apply_refuse";

	/**
	 * These codes tell apart the two HTTP calls in the shared callbacks and the order screen's
	 * result.
	 */
	private static final int HTTP_APPLY_LIST = 531;
	private static final int HTTP_REFUSE = 532;
	private static final int REQUEST_ORDER = 533;
	private static final int PAGE_SIZE = 10;

	private PullToRefreshListView mListView;
	private ApplyListAdapter mListAdapter;
	private ApplyListBean mListBean;
	private NoticeItemBean mNoticeBean;
	private int mPagerIndex = 1;
	/**
	 * 正在拒绝的报名位置
	 */
	private int mRefusePosition = -1;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_listview_refresh);
		setTitle("报名列表");
		setTitleLeftButton(null);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mNoticeBean = (NoticeItemBean) getIntent().getSerializableExtra("bean");
		mListAdapter = new ApplyListAdapter(this, this);
		mListView.setAdapter(mListAdapter);
		if (mNoticeBean == null) {
			showToast("通告不存在");
			finish();
			return;
		}
		showLoading();
		getData();
	}

	private void getData() {
		HttpParams params = new HttpParams();
		params.put("notice_id", mNoticeBean.getNoticeId());
		params.put("p", mPagerIndex);
		params.put("page_size", PAGE_SIZE);
		httpPost(Constants.URL_NOTICE_DETAIL_APPLY_LIST, params, ApplyListBean.class, HTTP_APPLY_LIST);
	}

	private void onRefuse(ApplyItemBean bean) {
		HttpParams params = new HttpParams();
		params.put("user_id", BasisApp.getUserId_2());
		params.put("usnosi_id", bean.getUsnosiId());
		httpPost(URL_APPLY_REFUSE, params, HTTP_REFUSE);
	}

	@Override
	public void onClick(View v) {
		// Both actions need the row's bean, found through the position stored in the button's tag.
		// Refusal also keeps that position for the server reply.
		final int position = (Integer) v.getTag();
		final ApplyItemBean bean = mListAdapter.getItem(position);
		switch (v.getId()) {
		case R.id.btn_apply_item_order:
			// 已下单的不再下单
			if ("1".equals(bean.getUsnosiStatus())) {
				Intent intent = new Intent(this, OrderSubimtActivity.class);
				intent.putExtra("bean", bean);
				startActivityForResult(intent, REQUEST_ORDER);
			}
			break;
		case R.id.btn_apply_item_refuse:
			new DeleteDialog(this, "提示", "确认拒绝" + bean.getUserName() + "的报名？",
					new DeleteDialog.OnDeleteListener() {
						@Override
						public void onDelete() {
							// The row is remembered only once the user confirms. HTTP_REFUSE uses
							// it to update that row after the server answers.
							mRefusePosition = position;
							onRefuse(bean);
						}
					}).show();
			break;
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_APPLY_LIST:
			hideLoading();
			ApplyListBean listBean = (ApplyListBean) result;
			// Page 1, or any reply arriving while no list is held, replaces the data. Later pages
			// append, so with PAGE_SIZE 10 the second page brings the list up to 20 rows.
			if (mPagerIndex == 1 || mListBean == null) {
				mListBean = listBean;
			} else if (listBean.getList() != null) {
				mListBean.getList().addAll(listBean.getList());
				mListBean.setListBeanData(listBean);
			}
			mListAdapter.setTBean(mListBean.getList());
			onListViewComplete();
			break;
		case HTTP_REFUSE:
			showToast("已拒绝");
			// The stored position is checked against the current list, because a refresh may have
			// replaced the list between the request and the reply.
			if (mListBean != null && mListBean.getList() != null && mRefusePosition >= 0
					&& mRefusePosition < mListBean.getList().size()) {
				// 拒绝后名额状态为"已满"，两个按钮都隐藏
				mListBean.getList().get(mRefusePosition).setUsnosiStatus("3");
				mListAdapter.notifyDataSetChanged();
			}
			// Cleared so that a later reply cannot reuse a stale row.
			mRefusePosition = -1;
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		hideLoading();
		if (what == HTTP_APPLY_LIST) {
			// Undoes the increment from onPullUpToRefresh. For example, a failed page 3 sets the
			// index back to 2, so the next pull-up asks for page 3 again.
			if (mPagerIndex > 1) {
				mPagerIndex--;
			}
			onListViewComplete();
		}
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		hideLoading();
		if (what == HTTP_APPLY_LIST) {
			if (mPagerIndex > 1) {
				mPagerIndex--;
			}
			onListViewComplete();
		}
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		// With 10 of 25 rows loaded, pull-up is enabled. At 25 of 25, or with no list, only
		// pull-down remains.
		if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() < mListBean.getCount()) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	/**
	 * 没有数据时显示点击刷新
	 */
	private void setEmptyView() {
		if (mListBean == null || mListBean.getList() == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			// Tapping the empty view reloads from page 1, the same as a pull-down.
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
		mPagerIndex++;
		getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful order triggers a reload from page 1, so the row statuses come back
		// fresh from the server.
		if (requestCode == REQUEST_ORDER && resultCode == RESULT_OK) {
			// 已提交订单，刷新报名状态
			mPagerIndex = 1;
			getData();
		}
	}
}
