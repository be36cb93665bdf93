/*
 * Paged list of wallet transactions with pull-to-refresh in both directions. Pulling down resets
 * to page 1; pulling up requests the next page. httpSuccess either replaces the list (page 1) or
 * appends to it, and passes the balance from each reply to an optional listener.
 * onListViewComplete then ends the refresh, shows the empty view when needed, and allows pulling
 * up only while fewer items are loaded than the server's total. Failed requests step the page
 * index back so the same page can be requested again.
 */
package com.dorviria.www.me.mywallet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.MyWalletItemBean;
import com.dorviria.www.bean.MyWalletListBean;

import java.util.ArrayList;

public class BillListFragment extends BasisFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mListView;
	private MyWalletListAdapter mListAdapter;

	private static final int HTTP_MYWALLET = 332;
	/**
	 * 1-based page number, sent as "p" with a page size of 15.
	 */
	private int mPagerIndex = 1;

	private MyWalletListBean mListBean;

	/**
	 * The balance arrives with each list reply, so a listener set after the first reply misses
	 * that value.
	 */
	public void setOnMoneyListener(OnMoneyListener listener) {
		mMoneyListener = listener;
	}

	private OnMoneyListener mMoneyListener;

	public interface OnMoneyListener {
		public void onMoney(String money);
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_listview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_horizontal));
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mListAdapter = new MyWalletListAdapter(getActivity());
		mListView.setAdapter(mListAdapter);
		getData();
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", 15);
		httpPost(Constants.URL_MY_WALLET, httpParams, MyWalletListBean.class, HTTP_MYWALLET);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_MYWALLET:
			MyWalletListBean listBean = (MyWalletListBean) result;
			if (listBean != null && mMoneyListener != null) {
				mMoneyListener.onMoney(listBean.getUserSurplusMoney());
			}
			if (listBean != null && listBean.getList() != null) {
				// With no earlier data, even a later page replaces the list instead of appending
				// to it.
				if (mListBean == null || mPagerIndex == 1) {
					mListBean = listBean;
					mListAdapter.setTBean(mListBean.getList());
				} else {
					// Appends to the list the adapter was given on page 1, then redraws.
					mListBean.getList().addAll(listBean.getList());
					mListAdapter.notifyDataSetChanged();
				}
				onListViewComplete();
			} else {
				// A reply without a list clears everything on page 1. On a later page it keeps the
				// loaded items, and the index is not stepped back here.
				if (mPagerIndex == 1) {
					mListBean = null;
					mListAdapter.setTBean(null);
				}
				onListViewComplete();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		// The page index is rolled back only for this request and only above 1, so it never drops
		// below 1.
		if (what == HTTP_MYWALLET && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		if (what == HTTP_MYWALLET && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		// Example: the server reports 40 items and 30 are loaded, so both directions are enabled.
		// Once all 40 are loaded, only pull-down remains.
		if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() < mListBean.getCount()) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	private void setEmptyView() {
		// The empty view shows whenever nothing is loaded, and tapping it reloads page 1.
		if (mListBean != null && mListBean.getList().size() != 0) {
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reuses the pull-down handler, so the page index is reset to 1 before the
					// request.
					onPullDownToRefresh(mListView);
				}
			});
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index is advanced before the request and rolled back on failure.
		mPagerIndex++;
		getData();
	}

	/**
	 * Each row shows the user name (when present) with the time. Type 1 rows show a "+" amount in
	 * green; every other type shows a "-" amount in red.
	 */
	private class MyWalletListAdapter extends BasisAdapter<ArrayList<MyWalletItemBean>> {

		private Context mContext;

		public MyWalletListAdapter(Context context) {
			super(context, R.layout.me_mywallet_list_item);
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return mTBean == null ? 0 : mTBean.size();
		}

		@Override
		public MyWalletItemBean getItem(int position) {
			return mTBean == null ? null : mTBean.get(position);
		}

		@Override
		public boolean hasMore() {
			return false;
		}

		@Override
		public void convertView(ViewHolder holder, int position, Object object) {
			MyWalletItemBean bean = getItem(position);
			if (!TextUtils.isEmpty(bean.getUserName())) {
				holder.setText(R.id.me_mywallet_list_item_name_tv, bean.getUserName() + " " + bean.getTime());
			} else {
				holder.setText(R.id.me_mywallet_list_item_name_tv, bean.getTime());
			}
			if (bean.getUsmoloType() == 1) {
				holder.setText(R.id.me_mywallet_list_item_status_tv, getStatus(bean));
				holder.setText(R.id.me_mywallet_list_item_money_tv, "+" + bean.getUsmoloNum());
				holder.setTextColor(R.id.me_mywallet_list_item_money_tv, mContext.getResources().getColor(R.color.color_6BB324));
			} else {
				holder.setTextColor(R.id.me_mywallet_list_item_money_tv, mContext.getResources().getColor(R.color.color_E41D24));
				holder.setText(R.id.me_mywallet_list_item_status_tv, getStatus(bean));
				holder.setText(R.id.me_mywallet_list_item_money_tv, "-" + bean.getUsmoloNum());
			}
		}

		/**
		 * Maps type and method to a label. For type 1, method 1 is a recharge and anything else is
		 * money received. For type 2, method 1 is a membership purchase, method 3 is a withdrawal,
		 * and anything else is a payment. Any other type gets a single space.
		 */
		public String getStatus(MyWalletItemBean item) {
			switch (item.getUsmoloType()) {
			case 1:
				return item.getUsmoloMethod() == 1 ? "充值" : "收到";
			case 2:
				return item.getUsmoloMethod() == 1 ? "充值会员" : item.getUsmoloMethod() == 3 ? "提现" : "支付";
			default:
				return " ";
			}
		}
	}
}
