/*
 * Lists the user's collected notices ten per page with pull-to-refresh and lets the user remove
 * entries, either by swiping a row and confirming or when the details screen returns
 * RESULT_COLLECT. Responses are dispatched on the request code: list pages replace or extend
 * mListBean, and each delete result consumes the oldest entry of mPendingDeletes.
 * onListViewComplete enables pull-up only while fewer items are loaded than the server's total
 * count. mPagerIndex moves forward before a page request and is stepped back when that request
 * fails.
 */
package com.dorviria.www.me.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.NoticeItemBean;
import com.dorviria.www.bean.NoticeListBean;
import com.dorviria.www.find.acity.NoticeDetailsActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**=========================================================
 * Description: 收藏的通告
 * ==========================================================
 */
public class NoticeCollectionActivity extends BasisActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, NCListSwipeAdapter.OnCollDeleteListener {
	
	/**
	 * Request codes read back in the http callbacks; they must stay distinct.
	 */
	private final int HTTP_COLLECT = 777;
	
	private final int HTTP_DELETE = 776;
	
	private final int REQUEST_DETAILS = 2;
	
	/**
	 * When the details screen returns this code, the row that was opened is removed from the list.
	 */
	public static final int RESULT_COLLECT = 5;
	
	/**
	 * 下拉刷新ListView
	 */
	private PullToRefreshListView mListView;
	
	private NCListSwipeAdapter mListAdapter;
	
	private int mPagerIndex = 1;
	
	private NoticeListBean mListBean;

	/**
	 * Index of the row last tapped or swiped, -1 until then; onActivityResult removes the row at
	 * this index.
	 */
	private int mDeletePosition = -1;

	/**
	 * Items whose delete request is in flight, oldest first; each confirmed delete adds one and
	 * each delete success, failure or error removes the oldest.
	 */
	private final List<NoticeItemBean> mPendingDeletes = new ArrayList<NoticeItemBean>();
	
	DeleteDialog dialog;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_listview_refresh);
		setTitle("收藏通告");
		setTitleBg(R.color.base_bg_yellow);
		setTitleLeftButton(null);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_horizontal));
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
		mListAdapter = new NCListSwipeAdapter(this, this);
		mListView.setAdapter(mListAdapter);
		getData();
	}
	
	/**
	 * 请求收藏通告列表数据
	 */
	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("p", mPagerIndex);
		// Fixed page size; with a total count of 25, pages 1 to 3 cover the list.
		httpParams.put("page_size", 10);
		httpPost(Constants.URL_NOTICE_COLLECT_LIST, httpParams, NoticeListBean.class, HTTP_COLLECT);
	}
	
	/**
	 * 取消收藏通告
	 * @param noticeId 收藏Id
	 */
	private void onDeleteCollect(String noticeId) {
		HttpParams httpParams = new HttpParams();
		// The collection record's usnofa id identifies what to delete.
		httpParams.put("usnofa_id", noticeId);
		httpPost(Constants.URL_NOTICE_COLLECT_DELETE, httpParams, HTTP_DELETE);
	}
	
	/**
	 * 设置刷新完成
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		//设置刷新模式
		if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() < mListBean.getCount()) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
	/**
	 * 设置无内容提示
	 */
	private void setEmptyView() {
		// With nothing to show, the empty-state view offers a tap that reloads page 1.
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
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_DELETE:
			showToast("删除成功！");
			// The item was queued in onDelete when the delete was confirmed; the row is removed only
			// after the server confirms the delete.
			if (!mPendingDeletes.isEmpty()) {
				mListBean.getList().remove(mPendingDeletes.remove(0));
			}
			mListAdapter.notifyDataSetChanged();
			setEmptyView();
			break;
			
		case HTTP_COLLECT:
			//请求完成
			mListView.onRefreshComplete();
			
			NoticeListBean listBean = (NoticeListBean) result;
			if (listBean == null || listBean.getList() == null) {
				onListViewComplete();
				break;
			}
			
			// Later pages append to the existing list; page 1, or the first response when there is
			// no bean yet, replaces it and rebinds the adapter to the new list.
			if (mListBean != null && mPagerIndex != 1) {
				mListBean.getList().addAll(listBean.getList());
				mListAdapter.notifyDataSetChanged();
			} else {
				mListBean = listBean;
				mListAdapter.setTBean(mListBean.getList());
			}
			onListViewComplete();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		mListView.onRefreshComplete();
		switch (what) {
		case HTTP_COLLECT:
			// Stepping back lets the next pull-up ask for the same page again; page 1 is never
			// lowered.
			if (mPagerIndex > 1) {
				mPagerIndex--;
			}
			onListViewComplete();
			break;

		case HTTP_DELETE:
			// The oldest pending item is dropped without removing its row, since the server did
			// not delete it.
			if (!mPendingDeletes.isEmpty()) {
				mPendingDeletes.remove(0);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		if (what == HTTP_COLLECT && mPagerIndex > 1) {
			mPagerIndex--;
		}
		if (what == HTTP_DELETE && !mPendingDeletes.isEmpty()) {
			mPendingDeletes.remove(0);
		}
		onListViewComplete();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list reports positions one higher than the data index; the index is kept for
		// onActivityResult.
		mDeletePosition = position-1;
		// An empty name marks a notice that no longer exists, so only a toast is shown.
		if (TextUtils.isEmpty(((NoticeItemBean) mListBean.getList().get(mDeletePosition)).getNoticeName())) {
			showToast("该通告已被删除");
		}else {
			Intent intent = new Intent(this, NoticeDetailsActivity.class);
			intent.putExtra("bean", (Serializable) mListBean.getList().get(position - 1));
			startActivityForResult(intent, REQUEST_DETAILS);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_DETAILS:
			if (resultCode == RESULT_COLLECT) {
				// Removes by the index stored in onItemClick.
				mListBean.getList().remove(mDeletePosition);
				mListAdapter.notifyDataSetChanged();
				setEmptyView();
			}
			
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Moved forward before the request and moved back in httpFailure or httpError if the page
		// fails.
		mPagerIndex++;
		getData();
	}

	@Override
	public void onDelete(final int pos) {
		mDeletePosition = pos;
		System.out.println("mDeletePosition---->"+mDeletePosition);
		dialog = new DeleteDialog(this, "提示", "确认删除该收藏通告？",
				new DeleteDialog.OnDeleteListener() {
					
					@Override
					public void onDelete() {
						// The item is looked up when the dialog is confirmed and later removed by
						// object in httpSuccess, so other index changes in between do not change
						// which row goes.
						NoticeItemBean item = mListBean.getList().get(pos);
						mPendingDeletes.add(item);
						onDeleteCollect(item.getUsnofaId());
					}
				});
		dialog.show();
	}
	
	
}
