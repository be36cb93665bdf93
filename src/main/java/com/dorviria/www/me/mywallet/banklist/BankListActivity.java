/*
 * Shows the user's accounts of one kind, chosen by the "type" extra, in a pull-to-refresh list. It
 * loads them page by page, lets a row be deleted after confirmation, and returns the picked
 * position and account to the caller. Every request goes through getData or deleteBank.
 * httpSuccess, httpError and httpFailure each end in onListViewComplete, which stops the spinner,
 * switches the empty view and allows pull-up only while fewer rows are loaded than the server's
 * total. The loaded list lives in mListBean and is the same object the adapter holds. Item tap and
 * back both leave through finish, which sets the result.
 */
package com.dorviria.www.me.mywallet.banklist;

import android.content.Intent;
import android.os.Bundle;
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
import com.dorviria.www.bean.BankItemBean;
import com.dorviria.www.bean.BankListBean;
import com.dorviria.www.me.photoalbum.DeleteDialog;

import java.io.Serializable;

public class BankListActivity extends BasisActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		BankListSwipeAdapter.OnBankDeleteListener {

	private PullToRefreshListView mListView;
	private BankListSwipeAdapter mListAdapter;
	private BankListBean mListBean;
	/**
	 * One-based page number sent as "p". It is reset to 1 on pull-down and raised before a pull-up
	 * request. If that request fails it is lowered again, so the same page is asked for on the
	 * next pull-up.
	 */
	private int mPagerIndex = 1;
	/**
	 * Request codes handed to httpPost and returned as "what", so the callbacks can tell a list
	 * load from a delete.
	 */
	private final int HTTP_ACCOUNT = 88;
	private final int HTTP_ACCOUNT_DELETE = 87;
	/**
	 * Index into the loaded list that finish returns. It starts at the caller's "position" extra
	 * and is shifted by deletes so it keeps pointing at the same account.
	 */
	private int mSelectedPos;
	/**
	 * Row awaiting deletion, stored in onDelete and read both when the dialog confirms and when
	 * the server reports success.
	 */
	private int mItemPosition;
	/**
	 * Sent to the server as "type" and to the adapter, which picks the row label from it.
	 */
	private int mType;
	/**
	 * Set when the account currently selected is the one deleted.
	 */
	private boolean isDelete = false;




	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_listview_refresh);
		setTitleLeftButton(null);
		setTitle("选择银行卡");


		mListView = (PullToRefreshListView) findViewById(R.id.listview);

		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);


		mListView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.divider_horizontal));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		mType = getIntent().getIntExtra("type", 1);// 1支付宝 2银行卡
		mSelectedPos = getIntent().getIntExtra("position", 0);

		if (mType == 1) {
			setTitle("选择支付宝");
		} else {
			setTitle("选择银行卡");
		}


		mListAdapter = new BankListSwipeAdapter(this, mType, this);

		mListView.setAdapter(mListAdapter);
		// Loads page 1 at once through the pull-down handler, since the list is empty until the
		// first response arrives.
		onPullDownToRefresh(mListView);
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("type", mType);
		httpParams.put("p", mPagerIndex);
		// Pages hold 20 rows; onListViewComplete compares the loaded size with the server's count
		// to decide whether more pages exist.
		httpParams.put("page_size", 20);


		httpPost(Constants.URL_WALLET_BANK_LIST, httpParams, BankListBean.class,
				HTTP_ACCOUNT);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mSelectedPos = position - 1;// header
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("position", mSelectedPos);
		if (mListBean != null && mListBean.getList() != null
				&& mListBean.getList().size() != 0) {
			// The bean is attached only when rows are loaded; with an empty or unloaded list the
			// caller gets just the position.
			intent.putExtra("bean", (Serializable) mListBean.getList().get(mSelectedPos));
		}
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_ACCOUNT: {
			BankListBean listBean = (BankListBean) result;
			if (listBean != null && listBean.getList() != null) {
				// A page after the first is appended to the shared list. Page 1, or a response
				// arriving before any list exists, replaces the list and rebinds the adapter.
				if (mListBean != null && mPagerIndex != 1) {
					mListBean.getList().addAll(listBean.getList());
					mListAdapter.notifyDataSetChanged();
				} else {
					mListBean = listBean;
					mListAdapter.setTBean(mListBean.getList());
				}
				onListViewComplete();
			} else {
				// An empty page-1 response clears the list so the empty view shows; an empty later
				// page keeps what is already loaded.
				if (mPagerIndex == 1) {
					mListAdapter.setTBean(null);
					mListBean = null;
				}
				onListViewComplete();
			}

		}
			break;
		case HTTP_ACCOUNT_DELETE: {
			showToast("删除成功");
			mListBean.getList().remove(mItemPosition);
			// Keeps the selection on the same account. With selection 3, deleting row 1 moves it
			// to 2, deleting row 3 resets it to 0, and deleting row 5 leaves it at 3.
			if (mItemPosition == mSelectedPos) {
				isDelete = true;
				mSelectedPos = 0;
			} else if (mItemPosition < mSelectedPos) {
				mSelectedPos--;
			}
			mListAdapter.notifyDataSetChanged();
			onListViewComplete();
		}
			break;
		}

	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		// Only list loads roll the page back; a failed delete leaves paging alone.
		if (what == HTTP_ACCOUNT && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		if (what == HTTP_ACCOUNT && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		// Pull-up is off when nothing is loaded or all rows are in. For example, 20 loaded of 45
		// allows both directions, while 45 of 45 allows only pull-down.
		if (mListBean == null || mListBean.getList() == null
				|| mListBean.getList().size() >= mListBean.getCount()) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	private void setEmptyView() {
		// The refresh view also serves as the empty state, and tapping it reloads page 1.
		if (mListBean != null && mListBean.getList().size() != 0) {
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onPullDownToRefresh(mListView);
						}
					});
		}
	}

	private void deleteBank(String id) {
		HttpParams httpParams = new HttpParams();
		httpParams.put("usba_id", id);

		httpPost(Constants.URL_ACCOUNT_DELETE, httpParams,
				HTTP_ACCOUNT_DELETE);

	}

	@Override
	public void onDelete(int position) {
		mItemPosition = position;
		DeleteDialog dialog = new DeleteDialog(this, "提醒", "确认删除该账号？",
				new DeleteDialog.OnDeleteListener() {
					@Override
					public void onDelete() {
						// mItemPosition is read when the user confirms, so it indexes mListBean as
						// it stands at that moment.
						deleteBank(mListBean.getList().get(mItemPosition)
								.getUsbaId());
					}
				});
		dialog.show();
	}
}
