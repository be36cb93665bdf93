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
import com.dorviria.www.me.order.OrderDetailsActivity;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.view.CustomDialog;

import java.io.Serializable;

public class MyJobHiredListFragment extends BasisFragment implements OnClickListener,OnItemClickListener, OnRefreshListener2<ListView> {
	
	private static final int HTTP_LIST_RESULT = 11;
	private static final int HTTP_JOB_CONFIRM = 12;
	private PullToRefreshListView mListView;
	private OrderListBean mListBean;
	private MyListAdapter mAdapter;
	private int type = 0;
	OrderItemBean currentData;

	public static MyJobHiredListFragment newInstance(int type) {
		MyJobHiredListFragment f = new MyJobHiredListFragment();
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

	@Override
	public void initData(Bundle savedInstanceState) {
		mListBean =new OrderListBean();
		setListView();
		onPullDownToRefresh(mListView);
	}

	private void getListData() {
		HttpParams httpParams = new HttpParams();
		// Requests the page after the last one held; after refresh() this is the first page again.
		httpParams.put("p", mListBean.getP() + 1);
		httpParams.put("page_size", 15);
		httpParams.put("type", type);
		httpParams.put("user_id", LoginBean.getUserId());
		httpPost(Constants.URL_USER_MYJOB, httpParams, OrderListBean.class,HTTP_LIST_RESULT);
	}

	private void setListView() {
		if (mAdapter == null) {
			mAdapter = new MyListAdapter(mContext,this);
			mListView.setAdapter(mAdapter);
			MyUtils.SetViewGroupAnimation(mContext, mListView.getRefreshableView());
		} else {
			// The layout animation replays only when the list holds just the first page, not on
			// every appended page.
			if (mListBean.getP() == 1) {
				mListView.getRefreshableView().startLayoutAnimation();
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		// Pull-up paging is enabled only while the server reports another page; otherwise only
		// pull-down refresh remains.
		if (mListBean != null && mListBean.hasNextPage()) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
	}

	private void setEmptyView() {
		// The refresh view is shown whenever the list is empty, and tapping it reloads from the
		// first page.
		if (mListBean != null && mListBean.getList().size() != 0) {
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPullDownToRefresh(mListView);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_view:
			// Loads the next page without resetting paging.
			onPullUpToRefresh(mListView);
			break;
		case R.id.me_order_all_list_item_iv:
			// The photo's tag is the adapter position set in getView, used to open that row's
			// user.
			int postion = (Integer) v.getTag();
			Intent intent = new Intent(getActivity(), ActorActivity.class);
			intent.putExtra("actorId", ((OrderItemBean) mListBean.getList().get(postion)).getOrder_user_id());
			startActivity(intent);
			break;
		case R.id.job_btn_ok:
		case R.id.job_btn_no:
			onBtnClick(v);
			break;
		default:
			break;
		}
		
	}
	private void onBtnClick(View v){
		// The confirm and decline buttons carry the row's OrderItemBean as their tag; a null tag
		// makes the click a no-op.
		currentData = (OrderItemBean)v.getTag();
		if(currentData!=null){
			switch (currentData.getOrderStatus()) {
			case 1:
				
				// A second tag keyed by R.id.job_btn_ok holds the action string: "1" means confirm
				// the performance, anything else declines.
				final String action = (String) v.getTag(R.id.job_btn_ok);
				String s = "是否确定演出";
				// Status 1 and status 2 open the same confirm or decline dialog, and the chosen
				// action is posted only when the user presses the first button.
				if(!action.equals("1")){
					s = "是否谢绝该订单";
				}
				CustomDialog.Alert(mContext, "", s,"确定", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						postAction(action);
					}
				}, null);
				break;
			case 2:
				final String action2 = (String) v.getTag(R.id.job_btn_ok);
				final String s2 = action2.equals("1")?"是否确定演出":"是否谢绝该订单";
				CustomDialog.Alert(mContext, "",s2,"确定","取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						postAction(action2);
					}
				}, null);
				break;
			// Status 4 opens the evaluation screen, and a RESULT_OK from it reloads this list.
			case 4:
				Intent intent = new Intent(mContext, EvaluateActivity.class);
				intent.putExtra("bean",currentData);
				intent.putExtra("type", 2);
				startActivityForResult(intent, 0);
				break;

			default:
				break;
			}
		}
	}
	private void postAction(String action){
		HttpParams params = new HttpParams();
		// Uses currentData, the row last clicked; it must be set before the dialog callback runs.
		params.put("order_id", currentData.getOrderId());
		params.put("confirm", action);
		httpPost(Constants.URL_USER_MYJOB_CONFIRM, params, HTTP_JOB_CONFIRM);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Passes the OK result on and reloads from page one so status changes show.
			setResult(resultCode);
			onPullDownToRefresh(mListView);
		}
	}
	@Override
	public void httpSuccess(int what, Object obj) {
		if (what == HTTP_LIST_RESULT) {
			OrderListBean bean = (OrderListBean) obj;
			// Each result is appended to the held list; a refresh clears it before the request is
			// sent.
			mListBean.addListBean(bean);
			setListView();
			onListViewComplete();
		}else if(what == HTTP_JOB_CONFIRM){
			BasisBean beanR = (BasisBean) obj;
			BasisApp.showToast(beanR.getStatusInfo());
			// After confirming or declining, the list reloads from page one to show the new
			// status.
			onPullDownToRefresh(mListView);
		}
	}

	@Override
	public void httpError(int what, Throwable e) {
		// Any error, even one from the confirm request, ends the refresh indicator and recomputes
		// the empty view and paging mode.
		onListViewComplete();
	}

	@Override
	public void httpFailure(int what, Object result) {
		super.httpFailure(what, result);
		onListViewComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
		Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
		// The position is shifted by one because the pull-to-refresh list puts a header row at
		// index 0.
		intent.putExtra("bean", (Serializable) mListBean.getList().get(position - 1));
		intent.putExtra("view", true);
		startActivityForResult(intent, 0);
	
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// refresh() resets paging so getListData asks for the first page.
		if (mListBean != null) {
			mListBean.refresh();
		}
		getListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getListData();
	}

	public class MyListAdapter extends BaseAdapter {
		public Context context;
		private OnClickListener mClickListener;

		public MyListAdapter(Context context, OnClickListener l) {
			this.context = context;
			mClickListener = l;
		}

		@Override
		public int getCount() {
			return mListBean == null ? 0 : mListBean.getList().size();
		}

		@Override
		public OrderItemBean getItem(int position) {
			return (OrderItemBean) mListBean.getList().get(position);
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
		public View getView(int position, View view, ViewGroup parent) {
			Holder holder;
			if (view == null) {
				holder = new Holder();
				view = LayoutInflater.from(context).inflate(R.layout.me_myjob_hired_list_item, null);
				holder.orderNo = (TextView) view.findViewById(R.id.me_order_all_list_item_cardnumber_tv);
				holder.status = (TextView) view.findViewById(R.id.me_order_all_list_item_nonpayment_tv);
				holder.name = (TextView) view.findViewById(R.id.me_order_all_list_item_name_tv);
				holder.price = (TextView) view.findViewById(R.id.me_order_all_list_item_money_tv);
				holder.notice_name = (TextView) view.findViewById(R.id.me_order_all_list_item_content_tv);
				holder.photo = (ImageView) view.findViewById(R.id.me_order_all_list_item_iv);
				holder.btnOk = (TextView) view.findViewById(R.id.job_btn_ok);
				// The fragment is attached as the button listener once, at inflate time;
				// onBtnClick reads the row from the button tags.
				holder.btnOk.setOnClickListener(MyJobHiredListFragment.this);
				holder.btnNo  = (TextView) view.findViewById(R.id.job_btn_no);
				holder.btnNo.setOnClickListener(MyJobHiredListFragment.this);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			OrderItemBean data = getItem(position);
			if (data != null) {
				if (mClickListener != null) {
					holder.photo.setTag(position);
					holder.photo.setOnClickListener(mClickListener);
				}
				holder.orderNo.setText(data.getOrderNo());
				holder.status.setText(data.getJobStatusStr());
				holder.name.setText(data.getUserName());
				holder.notice_name.setText(data.getNoticeName());
				holder.price.setText(data.getOrderTotal() + "元");
				MyImageUtil.displayImage(holder.photo, data.getUserImage());
				// Button text, visibility and tags are set per row from the item's status, so
				// recycled views show the current row's state.
				data.setJobHiredBtnStatus(holder.btnOk, holder.btnNo);
			}
			return view;
		}

		public class Holder {
			TextView orderNo;
			TextView status;
			TextView name;
			TextView price;
			TextView notice_name;
			ImageView photo;
			TextView btnOk,btnNo;
		}
	}
}
