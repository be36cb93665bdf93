/*
 * Shows one tab of the user's orders in a pull-to-refresh list, loading ten per page and appending
 * further pages as the user pulls up. Row clicks and the adapter's button taps store the row index
 * in mClickPosition. Each then either posts an action request (cancel, delete, showed, details) or
 * opens the pay, evaluate or details screen. The HTTP callbacks and onActivityResult read that
 * same index to update or remove the row locally. initViews must run before initData, which uses
 * mListView to restore saved state or start the first load, and mType decides both which buttons
 * the adapter shows and what each tap does.
 */
package com.dorviria.www.me.order.all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.bean.OrderListBean;
import com.dorviria.www.me.order.EvaluateActivity;
import com.dorviria.www.me.order.OrderDetailsActivity;
import com.dorviria.www.me.order.PayActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;

import java.io.Serializable;

public class OrderListFragment extends BasisFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Request code for the pay screen; its result is handled in onActivityResult.
	 */
	public static final int				REQUEST_PAY				= 22;

	/**
	 * Status values shared with the adapter; the same constants serve as tab types for newInstance
	 * and as the type field of every request.
	 */
	public static final int				STATUS_NOPAY			= 1;
	public static final int				STATUS_PAID				= 2;
	public static final int				STATUS_CLOSED			= 3;
	public static final int				STATUS_SUCCESS			= 4;
	public static final int				STATUS_BACK_SUCCESS		= 12;

	/**
	 * Request ids passed to httpPost and returned as what in httpSuccess, httpError and httpStop,
	 * which switch on them.
	 */
	private final int					HTTP_LIST				= 523;
	private final int					HTTP_CANCEL				= 524;
	private final int					HTTP_DELETE				= 525;
	private final int					HTTP_SHOWED				= 526;
	private final int					HTTP_DETAILS			= 527;

	private final int					REQUEST_COMM			= 3;
	private final int					REQUEST_DETAILS			= 4;
	/**
	 * Stays STATUS_NOPAY when neither newInstance nor the arguments supply a type.
	 */
	private int							mType					= 1;

	private PullToRefreshListView		mListView;
	private OrderListAdapter			mListAdapter;
	private OrderListBean				mListBean;
	/**
	 * Next page to request, starting at 1; pull-down resets it, pull-up increments it, and a
	 * failed page load rolls it back.
	 */
	private int							mPagerIndex				= 1;
	/**
	 * Index into mListBean's list of the order last acted on; it must still point at that order
	 * when the matching HTTP callback or activity result arrives.
	 */
	private int							mClickPosition;

	public int getTypeTag() {
		return mType;
	}

	/**
	 * The type is kept in the arguments bundle as well as in a field, so it survives re-creation of
	 * the fragment.
	 */
	public static OrderListFragment newInstance(int type) {
		OrderListFragment fragment = new OrderListFragment();
		fragment.mType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_listview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (getArguments() != null) {
			// The stored argument wins, and the field value is only the fallback when the key is
			// absent.
			mType = getArguments().getInt("type", mType);
		}
		// Restores the list and page number after re-creation; a restored list is shown as is, and
		// getData runs only when there is none.
		if (savedInstanceState != null) {
			mListBean = (OrderListBean) savedInstanceState.getSerializable("listBean");
			mPagerIndex = savedInstanceState.getInt("pagerIndex");
		}
		// Created only after mType is restored, since the adapter keeps its own copy of the type.
		mListAdapter = new OrderListAdapter(getActivity(), this, mType);
		mListView.setAdapter(mListAdapter);
		if (mListBean != null && mListBean.getList() != null) {
			mListAdapter.setTBean(mListBean.getList());
			onListViewComplete();
		} else {
			getData();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("listBean", mListBean);
		outState.putInt("pagerIndex", mPagerIndex);
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("type", mType);
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", "10");
		httpPost(Constants.URL_ORDER_LIST, httpParams, OrderListBean.class, HTTP_LIST);
	}

	private void cancelOrder() {
		HttpParams httpParams = new HttpParams();
		// cancelOrder, deleteOrder, showedOrder and checkPay all read the order through
		// mClickPosition, so they run only after a tap has set it.
		httpParams.put("order_id", mListBean.getList().get(mClickPosition).getOrderId());
		httpParams.put("type", mType);
		httpPost(Constants.URL_ORDER_CANCEL, httpParams, HTTP_CANCEL);
	}

	private void deleteOrder() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("order_id", mListBean.getList().get(mClickPosition).getOrderId());
		httpParams.put("type", mType);
		httpPost(Constants.URL_ORDER_DELETE, httpParams, HTTP_DELETE);
	}

	private void payOrder() {
		Intent intent = new Intent(getActivity(), PayActivity.class);
		intent.putExtra("orderedBean", (Serializable) mListBean.getList().get(mClickPosition));
		startActivityForResult(intent, REQUEST_PAY);
	}

	private void showedOrder() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("order_id", mListBean.getList().get(mClickPosition).getOrderId());
		httpParams.put("type", mType);
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpPost(Constants.URL_ORDER_SHOW, httpParams, HTTP_SHOWED);
	}

	private void commOrder() {
		Intent intent = new Intent(getActivity(), EvaluateActivity.class);
		intent.putExtra("bean", (Serializable) mListBean.getList().get(mClickPosition));
		intent.putExtra("type", 1);
		startActivityForResult(intent, REQUEST_COMM);
	}

	/**
	 * Fetches the order's current details before paying; HTTP_DETAILS in httpSuccess then either
	 * refreshes the row or calls payOrder.
	 */
	private void checkPay() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("order_id", mListBean.getList().get(mClickPosition).getOrderId());
		httpPost(Constants.URL_ORDER_DETAILS, httpParams, OrderItemBean.class, HTTP_DETAILS);
	}

	@Override
	public void onClick(View v) {
		// Reset first so an unmatched view id leaves no index from an earlier tap.
		mClickPosition = -1;
		switch (v.getId()) {
		case R.id.me_order_all_list_item_ll:
			mClickPosition = (Integer) v.getTag();
			Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
			intent.putExtra("bean", (Serializable) mListBean.getList().get(mClickPosition));
			startActivityForResult(intent, REQUEST_DETAILS);
			break;
		case R.id.me_order_all_list_item_cannel_tv:
			mClickPosition = (Integer) v.getTag();
			// In the STATUS_NOPAY tab the action follows the row's own status, matching the labels
			// the adapter chose: cancel for unpaid, delete for closed, successful or refunded,
			// showedOrder for paid.
			if (mType == STATUS_NOPAY) {
				OrderItemBean bean = mListBean.getList().get(mClickPosition);
				switch (bean.getOrderStatus()) {
				case STATUS_NOPAY:
					DeleteDialog dialog = new DeleteDialog(getActivity(), "提示", "确认取消该订单？", new DeleteDialog.OnDeleteListener() {
						@Override
						public void onDelete() {
							cancelOrder();
						}
					});
					dialog.show();
					break;
				case STATUS_CLOSED:
				case STATUS_SUCCESS:
				case STATUS_BACK_SUCCESS: {
					DeleteDialog dialog2 = new DeleteDialog(getActivity(), "提示", "确认删除该订单？", new DeleteDialog.OnDeleteListener() {
						@Override
						public void onDelete() {
							deleteOrder();
						}
					});
					dialog2.show();
				}
					break;
				case STATUS_PAID:
					showedOrder();
					break;
				}
			} else if (mType == STATUS_PAID) {
				DeleteDialog dialog = new DeleteDialog(getActivity(), "提示", "确认取消该订单？", new DeleteDialog.OnDeleteListener() {
					@Override
					public void onDelete() {
						cancelOrder();
					}
				});
				dialog.show();
			} else if (mType == STATUS_CLOSED) {
				showedOrder();
			} else {
				DeleteDialog dialog = new DeleteDialog(getActivity(), "提示", "确认删除该订单？", new DeleteDialog.OnDeleteListener() {
					@Override
					public void onDelete() {
						deleteOrder();
					}
				});
				dialog.show();
			}
			break;
		case R.id.me_order_all_list_item_pay_tv:
			mClickPosition = (Integer) v.getTag();
			// Unpaid rows in the STATUS_NOPAY tab and every row in the STATUS_PAID tab go through
			// checkPay; successful rows open the evaluation screen, and the STATUS_CLOSED tab does
			// nothing.
			if (mType == STATUS_NOPAY) {
				OrderItemBean bean = mListBean.getList().get(mClickPosition);
				switch (bean.getOrderStatus()) {
				case STATUS_NOPAY:
					checkPay();
					break;
				case STATUS_SUCCESS:
					commOrder();
					break;
				}
			} else if (mType == STATUS_PAID) {
				checkPay();
			} else if (mType == STATUS_CLOSED) {
			} else {
				commOrder();
			}
			break;
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_LIST:
			mListView.onRefreshComplete();
			OrderListBean listBean = (OrderListBean) result;
			if (listBean != null && listBean.getList() != null) {
				// Page 1 replaces the list; later pages are appended to the existing list and only
				// notified, so the adapter keeps the same list. Example: after pages 1 and 2 of
				// ten orders each, page 3 brings the list to 30.
				if (mListBean == null || mPagerIndex == 1) {
					mListBean = listBean;
					mListAdapter.setTBean(mListBean.getList());
				} else {
					mListBean.getList().addAll(listBean.getList());
					mListAdapter.notifyDataSetChanged();
				}
				onListViewComplete();
			}
			break;
		case HTTP_CANCEL:
			showToast("取消订单成功！");
			// In the STATUS_NOPAY tab the row stays and becomes closed, which switches its button
			// to delete; other tabs drop the row.
			if (mType == STATUS_NOPAY) {
				mListBean.getList().get(mClickPosition).setOrderStatus(STATUS_CLOSED);
			} else {
				mListBean.getList().remove(mClickPosition);
			}
			setEmptyView();
			mListAdapter.notifyDataSetChanged();
			break;
		case HTTP_DELETE:
			showToast("删除订单成功！");
			mListBean.getList().remove(mClickPosition);
			mListAdapter.notifyDataSetChanged();
			setEmptyView();
			break;
		case HTTP_SHOWED:
			showToast("演出成功！");
			if (mType == STATUS_NOPAY) {
				mListBean.getList().get(mClickPosition).setOrderStatus(STATUS_SUCCESS);
			} else {
				mListBean.getList().remove(mClickPosition);
			}
			mListAdapter.notifyDataSetChanged();
			break;
		case HTTP_DETAILS:
			OrderItemBean bean = (OrderItemBean) result;
			// A confirm value of 3 in the fresh details blocks payment and replaces the row, so
			// the adapter hides its pay button.
			if (bean.getOrderConfirm() == 3) {
				showToast("订单状态已改变，不能进行付款");
				mListBean.getList().set(mClickPosition, bean);
				mListAdapter.notifyDataSetChanged();
			} else {
				payOrder();
			}
			break;
		default:
			break;
		}
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		// Pull-up stays enabled only while fewer orders are loaded than the server's count: with a
		// count of 25 and 20 loaded the mode is BOTH; with 25 loaded, or no list, only pull-down
		// remains.
		if (mListBean == null || mListBean.getList() == null || mListBean.getList().size() >= mListBean.getCount()) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	private void setEmptyView() {
		// The refresh view serves as the empty state, and tapping it reloads from page 1.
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
	public boolean httpStop(int what) {
		// Recomputes the empty view and pull mode and ends the refresh animation whenever a
		// request stops.
		onListViewComplete();
		return super.httpStop(what);
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		// A failed page load undoes the increment from onPullUpToRefresh, so the next pull asks
		// for the same page; page 1 is never decremented.
		if (what == HTTP_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting one maps the first order row to index 0 of the list.
		mClickPosition = position - 1;
		Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
		intent.putExtra("bean", (Serializable) mListBean.getList().get(mClickPosition));
		startActivityForResult(intent, REQUEST_DETAILS);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_COMM:
			if (resultCode == Activity.RESULT_OK) {
				// A finished evaluation reloads from page 1 so the server's state replaces the
				// local list.
				mPagerIndex = 1;
				getData();
			}
			break;
		case REQUEST_PAY:
			if (resultCode == Activity.RESULT_OK) {
				// In the STATUS_NOPAY tab the paid order stays with status STATUS_PAID; in the
				// STATUS_PAID tab it is removed and the pull mode recomputed.
				if (mType == STATUS_NOPAY) {
					mListBean.getList().get(mClickPosition).setOrderStatus(STATUS_PAID);
					mListAdapter.notifyDataSetChanged();
				} else if (mType == STATUS_PAID) {
					mListBean.getList().remove(mClickPosition);
					mListAdapter.notifyDataSetChanged();
					onListViewComplete();
				}
			}
			break;
		case REQUEST_DETAILS:
			if (resultCode == Activity.RESULT_OK) {
				// An OK result from the details screen marks the row with status 11, which the
				// adapter shows without buttons.
				mListBean.getList().get(mClickPosition).setOrderStatus(11);
				mListAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
