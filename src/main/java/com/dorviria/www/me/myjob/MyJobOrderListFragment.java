/*
 * Shows the signed-in user's job orders of one type in a pull-to-refresh list. Orders arrive 15
 * per request and are merged into a single OrderListBean, which the adapter reads directly.
 * Pulling down calls refresh() on that bean and reloads; pulling up asks for the next page. Every
 * reply, error or failure ends in onListViewComplete, which stops the spinner, shows or hides the
 * empty-state view, and allows pulling up only while hasNextPage reports more. Each row can expand
 * a detail zone in place, and its action buttons either confirm and post an answer or open the
 * rating screen; a successful post or a RESULT_OK return reloads the list.
 */
package com.dorviria.www.me.myjob;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.bean.OrderListBean;
import com.dorviria.www.me.order.EvaluateActivity;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.view.CustomDialog;
import com.my.utils.TimeUtils;

public class MyJobOrderListFragment extends BasisFragment implements
		OnClickListener, OnItemClickListener, OnRefreshListener2<ListView> {

	/**
	 * Request codes passed to httpPost and handed back as `what`, so httpSuccess can tell a page
	 * of orders from a confirm reply.
	 */
	private final static int HTTP_LIST_RESULT = 11,
			HTTP_JOB_CONFIRM = 12;

	private PullToRefreshListView mListView;
	private MyListAdapter mAdapter;
	private OrderListBean mListBean;
	/**
	 * Order category sent as the "type" request parameter; it defaults to 0 when newInstance does
	 * not set it.
	 */
	private int type = 0;

	/**
	 * The type is kept only in a field, not in the arguments Bundle, so an instance created any
	 * other way sends type 0.
	 */
	public static MyJobOrderListFragment newInstance(int type) {
		MyJobOrderListFragment f = new MyJobOrderListFragment();
		f.type = type;
		return f;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.fragment_listview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		MyUtils.SetListViewRefreshMode(mListView);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData(Bundle savedInstanceState) {
		// The bean must exist before setListView and the first request, because getListData reads
		// its page counter and the adapter reads its list.
		mListBean = new OrderListBean();
		setListView();
		onPullDownToRefresh(mListView);
	}

	private void getListData() {
		HttpParams httpParams = new HttpParams();
		// Asks for the page after the last one merged: if getP() returns 2, p is 3.
		httpParams.put("p", mListBean.getP() + 1);
		httpParams.put("page_size", 15);
		httpParams.put("type", type);
		httpParams.put("user_id", LoginBean.getUserId());
		httpPost(Constants.URL_USER_MYJOB, httpParams, OrderListBean.class,
				HTTP_LIST_RESULT);
	}

	private void setListView() {
		if (mAdapter == null) {
			// Created once; later calls only notify it, because it reads mListBean's list in
			// place.
			mAdapter = new MyListAdapter(mContext, this);
			mListView.setAdapter(mAdapter);
			MyUtils.SetViewGroupAnimation(mContext,
					mListView.getRefreshableView());
		} else {
			// Replays the row animation only when the bean is on page 1, so a first page animates
			// in while appended pages do not.
			if (mListBean.getP() == 1) {
				mListView.getRefreshableView().startLayoutAnimation();
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		// PULL_FROM_START turns off loading more once there is no next page; BOTH turns it back
		// on.
		if (mListBean == null || !mListBean.hasNextPage()) {
			mListView.setMode(Mode.PULL_FROM_START);
		} else {
			mListView.setMode(Mode.BOTH);
		}
	}

	private void setEmptyView() {
		// With no rows the refresh view is shown, and a tap on it repeats the pull-down reload;
		// INVISIBLE keeps its layout space when rows exist.
		if (mListBean == null || mListBean.getList().size() == 0) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_view:
			onPullUpToRefresh(mListView);
			break;

		case R.id.job_user_photo:
			// The photo's tag is the row position set in getView, used to find whose profile to
			// open.
			int postion = (Integer) v.getTag();
			Intent intent = new Intent(getActivity(), ActorActivity.class);
			intent.putExtra("actorId", mListBean.getList().get(postion)
					.getOrder_user_id());
			startActivity(intent);
			break;
		case R.id.job_btn_open:
			onOpenBtnClick(v);
			break;

		case R.id.job_detail_btn_ok:
			onBtnClick(v);
			break;

		case R.id.job_detail_btn_no:
			onBtnClick(v);
			break;

		default:
			break;
		}
	}

	/**
	 * Item of the last tapped button; postAction reads it when the dialog fires, so onBtnClick
	 * must set it first.
	 */
	OrderItemBean currentData;

	private void onOpenBtnClick(View v) {
		// The open button carries its item as the plain tag and its row view under the
		// job_btn_open key; flipping isOpen on the item keeps the state when the row is recycled
		// and rebound.
		currentData = (OrderItemBean) v.getTag();
		currentData.setOpen(!currentData.isOpen());
		View converview = (View) v.getTag(R.id.job_btn_open);
		setOpenView(currentData, converview);
	}

	private void onBtnClick(View v) {
		currentData = (OrderItemBean) v.getTag();
		if (currentData != null) {
			// statuses 1 and 2 ask to confirm or decline, 4 opens the rating screen
			switch (currentData.getOrderStatus()) {
			case 1: {
				// Action string stored on the button under the job_btn_ok key: "1" picks the
				// confirm-performance prompt, any other value the decline prompt, and the same
				// string is later posted as "confirm".
				final String action = (String) v.getTag(R.id.job_btn_ok);
				String s = action.equals("1") ? "是否确定演出" : "是否谢绝该订单";
				CustomDialog.Alert(mContext, "", s, "确定", "取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								postAction(action);
							}
						}, null);
				break;
			}
			case 2: {
				final String action = (String) v.getTag(R.id.job_btn_ok);
				String s = action.equals("1") ? "是否确定演出" : "是否谢绝该订单";
				CustomDialog.Alert(mContext, "", s, "确定", "取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								postAction(action);
							}
						}, null);
				break;
			}
			case 4: {
				Intent intent = new Intent(mContext, EvaluateActivity.class);
				// Putting the whole item in the Intent needs OrderItemBean to be Serializable or
				// Parcelable; the rating screen's result comes back to onActivityResult.
				intent.putExtra("bean", currentData);
				intent.putExtra("type", 2);
				startActivityForResult(intent, 0);
				break;
			}
			default:
				break;
			}
		}
	}

	private void postAction(String action) {
		HttpParams httpParams = new HttpParams();
		// Reads currentData, the item of the last tapped button, rather than taking it as a
		// parameter.
		httpParams.put("order_id", currentData.getOrderId());
		httpParams.put("confirm", action);
		// No result class is given here; httpSuccess casts this reply to BasisBean for its status
		// text.
		httpPost(Constants.URL_USER_MYJOB_CONFIRM, httpParams, HTTP_JOB_CONFIRM);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts: the result is passed up through setResult and the list reloads
		// from the start.
		if (resultCode == Activity.RESULT_OK) {
			setResult(resultCode);
			onPullDownToRefresh(mListView);
		}
	}

	@Override
	public void httpSuccess(int what, Object obj) {
		if (what == HTTP_LIST_RESULT) {
			OrderListBean bean = (OrderListBean) obj;
			// The page is merged into the existing bean, which the adapter keeps reading.
			mListBean.addListBean(bean);
			setListView();
			onListViewComplete();
		} else if (what == HTTP_JOB_CONFIRM) {
			BasisBean beanR = (BasisBean) obj;
			BasisApp.showToast(beanR.getStatusInfo());
			// After a confirm, the whole list reloads so each order shows its new status.
			onPullDownToRefresh(mListView);
		}
	}

	@Override
	public void httpError(int what, Throwable e) {
		// Errors and failures of both request types only end the refresh state; nothing is
		// retried.
		onListViewComplete();
	}

	@Override
	public void httpFailure(int what, Object result) {
		super.httpFailure(what, result);
		onListViewComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private void setOpenView(OrderItemBean data, View convertView) {
		// Collapsed rows hide the zone; expanded rows fill every detail field on each bind.
		if (!data.isOpen()) {
			convertView.findViewById(R.id.job_detail_zone).setVisibility(
					View.GONE);
		} else {
			// Work times are scaled by 1000L before formatting, so the product is computed in long
			// arithmetic. The start format ends with 至, so joining the two strings gives one
			// range.
			convertView.findViewById(R.id.job_detail_zone).setVisibility(
					View.VISIBLE);
			((TextView) convertView.findViewById(R.id.job_detail_theme))
					.setText(data.getOrder_item());
			((TextView) convertView.findViewById(R.id.job_detail_price))
					.setText(data.getOrderTotal() + "元/人");
			((TextView) convertView.findViewById(R.id.job_detail_time))
					.setText(TimeUtils.getTimeLongToStrByFormat(
							data.getOrder_work_start_time() * 1000L,
							"MM月-dd日-HH点 至")
							+ TimeUtils.getTimeLongToStrByFormat(
									data.getOrder_work_end_time() * 1000L,
									"MM月-dd日-HH点"));
			((TextView) convertView.findViewById(R.id.job_detail_tell))
					.setText(data.getOrderMemberPhone());
			((TextView) convertView.findViewById(R.id.job_detail_address))
					.setText(data.getOrder_address());
			((TextView) convertView.findViewById(R.id.job_detail_tag))
					.setText(data.getOrder_mark());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mListBean != null) {
			// The bean is refreshed before the request, so the page number sent comes from its
			// state after refresh().
			mListBean.refresh();
		}
		getListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Fetches the next page without touching the data already merged.
		getListData();
	}

	public class MyListAdapter extends BaseAdapter {

		public Context context;
		private OnClickListener mClickListener;

		public MyListAdapter(Context context, OnClickListener l) {
			this.context = context;
			this.mClickListener = l;
		}

		@Override
		public int getCount() {
			// Reports no rows while the bean is null.
			return mListBean == null ? 0 : mListBean.getList().size();
		}

		@Override
		public OrderItemBean getItem(int position) {
			return mListBean.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Listeners for the ok, no and open buttons are attached only when a row is inflated;
			// the item each tap acts on travels in tags that are reset on every bind.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.me_myjob_order_list_item, null);
				holder.notice_name = (TextView) convertView
						.findViewById(R.id.job_title);
				holder.member_name = (TextView) convertView
						.findViewById(R.id.job_user_name);
				holder.time = (TextView) convertView.findViewById(R.id.job_time);
				holder.price = (TextView) convertView
						.findViewById(R.id.job_price);
				holder.status = (TextView) convertView
						.findViewById(R.id.job_status);
				holder.btn_open = (TextView) convertView
						.findViewById(R.id.job_btn_open);
				holder.photo = (ImageView) convertView
						.findViewById(R.id.job_user_photo);

				holder.btn_ok = (TextView) convertView
						.findViewById(R.id.job_detail_btn_ok);
				holder.btn_no = (TextView) convertView
						.findViewById(R.id.job_detail_btn_no);

				holder.btn_ok.setOnClickListener(MyJobOrderListFragment.this);
				holder.btn_no.setOnClickListener(MyJobOrderListFragment.this);
				holder.btn_open.setOnClickListener(MyJobOrderListFragment.this);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			OrderItemBean data = getItem(position);
			if (data != null) {
				if (mClickListener != null) {
					// The tag is rewritten on every bind because a recycled row changes position.
					holder.photo.setTag(position);
					holder.photo.setOnClickListener(mClickListener);
				}
				holder.notice_name.setText(data.getOrder_item());
				holder.member_name.setText(data.getUserName());
				holder.time.setText(data.getOrder_create_time());
				holder.price.setText(data.getOrderTotal());
				holder.status.setText(data.getJobStatusStr());

				MyImageUtil.displayImage(holder.photo, data.getUserImage());

				// The item sets the state of both action buttons.
				data.setJobOrderBtnStatus(holder.btn_ok, holder.btn_no);
				
				// Reapplied on every bind so a recycled row shows this item's expanded or
				// collapsed state, not the previous item's.
				setOpenView(data, convertView);

				holder.btn_open.setTag(data);
				// The row view is stored under an id key so onOpenBtnClick can redraw just this
				// row. A gender of 2 then selects the female icon, and any other value the male
				// one.
				holder.btn_open.setTag(R.id.job_btn_open, convertView);

				((ImageView) convertView.findViewById(R.id.job_user_sex))
						.setImageResource(data.getUser_gender() == 2 ? R.drawable.find_icon_city_female
								: R.drawable.find_icon_city_male);
			}
			return convertView;
		}

		/**
		 * Caches a row's views after inflation, so findViewById runs once per row view.
		 */
		public class Holder {
			TextView notice_name, member_name, time, price, status, btn_open,
					btn_ok, btn_no;
			ImageView photo;
		}
	}
}
