/*
 * Shows an activity's entries in a paged, pull-to-refresh grid, lets the user vote for one after
 * confirming a dialog, and opens an entry's profile when a cell is tapped. initData posts the list
 * request for the current page, and httpSuccess receives every response and dispatches on the
 * request code. Pulling down reloads page 1 and pulling up asks for the next page. The adapter
 * reports vote taps through click, which stores the tapped position so the vote response can
 * update that entry.
 */
package com.dorviria.www.home.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ActivityBean;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.PlayerBean;
import com.dorviria.www.view.CustomDialog;
import com.umeng.socialize.utils.Log;

public class ModelVoteList extends BasisFragment implements PullToRefreshBase.OnRefreshListener2<GridView>, VoteListAdapter.MyClickListenter, AdapterView.OnItemClickListener {
	//投票列表接口
	private static final int HTTP_VOTE_LIST = 50;
	//投票接口
	private static final int HTTP_VOTE = 51;
	//用户信息接口
	private static final int HTTP_USER_INFO = 52;
	
	/**
	 * Page sent with each list request; the value 1 also tells httpSuccess to replace the data
	 * rather than append to it.
	 */
	private int mPagerIndex = 1;
	private PullToRefreshGridView mGridView;
	private VoteListAdapter mVoteListAdapter;
	private ActivityBean mActivityBean;
	private LoginBean mLoginBean;
	private String act_id;
	int position;
	
	/**
	 * The context is unused and no arguments are set, yet initViews reads "act_id" from the
	 * arguments, so the caller must attach a Bundle holding it.
	 */
	public static ModelVoteList newInstance(Context context) {
		ModelVoteList fragment = new ModelVoteList();
		return fragment;
	}
	
	@Override
	public void initViews() {
		setContentView(R.layout.model_vote_list);
		mGridView = (PullToRefreshGridView) findViewById(R.id.model_vote_list_gridview);
		act_id = getArguments().getString("act_id");
		mVoteListAdapter = new VoteListAdapter(getActivity(), new ActivityBean());
		mGridView.setAdapter(mVoteListAdapter);
		mGridView.setOnRefreshListener(this);
		mGridView.setOnItemClickListener(this);
		mVoteListAdapter.setMyClickListenter(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initData();
	}

	private void initData() {
		// click reads mLoginBean for the vote request, and this is the only place it is assigned.
		mLoginBean = LoginBean.getInstance();
		HttpParams parmas = new HttpParams();
		parmas.put("user_id", mLoginBean.getUser_id());
		parmas.put("act_id", act_id);
		parmas.put("page", mPagerIndex);
		parmas.put("type", "list");
		httpPost(Constants.URL_VOTE_LIST, parmas, ActivityBean.class, HTTP_VOTE_LIST);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_VOTE_LIST://投票列表接口
			mGridView.onRefreshComplete();
			ActivityBean listBean = (ActivityBean) result;
			// An empty or missing page returns before mActivityBean is touched, so the grid keeps
			// its current entries.
			if (listBean == null || listBean.getList() == null || listBean.getList().size() == 0) {
				return;
			}
			// Page 1 replaces the whole bean, vote field included; later pages append only their
			// list, so two pages of 10 leave one bean with 20 entries.
			if (mPagerIndex == 1) {
				mActivityBean = listBean;
			} else {
				mActivityBean.getList().addAll(listBean.getList());
			}
			setGrid();
			mVoteListAdapter.notifyDataSetChanged();
			onListViewComplete();
			break;
		case HTTP_VOTE://投票接口
			mGridView.onRefreshComplete();
			BasisBean activityBean = (BasisBean) result;
			// Any result other than "0" counts as success: the stored entry's count is raised by
			// one locally, and the result becomes the bean's vote, which the adapter compares with
			// each reg_id to mark the chosen entry and block more votes.
			if (!"0".equals(activityBean.getResultData())) {
				BasisApp.showToast("投票成功");
				mActivityBean.getList().get(position).setVote_num(mActivityBean.getList().get(position).getVote_num()+1);
				mActivityBean.setVote(activityBean.getResultData());
				setGrid();
				mVoteListAdapter.notifyDataSetChanged();
			}
			break;
		case HTTP_USER_INFO:
			NearActorItemBean actorItemBean = (NearActorItemBean) result;
			Log.d("TAG", "用户信息："+actorItemBean.toString());
			Intent intent = new Intent(getActivity(), ActorActivity.class);
			intent.putExtra("bean", actorItemBean);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	void setGrid() {
		mVoteListAdapter.setData(mActivityBean);
	}
	

	private void onListViewComplete() {
		mGridView.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		mPagerIndex = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		mPagerIndex++;
		initData();
	}

	@Override
	public void click(final PlayerBean bean, ActivityBean mActivityBean, int position) {
		this.mActivityBean = mActivityBean;
		this.position = position;
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setTitle(R.string.app_warn);
		builder.setMessage(R.string.app_warn_to_vote);
		builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HttpParams parmas = new HttpParams();
						parmas.put("user_id", mLoginBean.getUser_id());
						parmas.put("act_id", act_id);
						parmas.put("reg_id", bean.getReg_id());
						httpPost(Constants.URL_VOTE, parmas, HTTP_VOTE);
					}
				}).setNegativeButton(R.string.app_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		builder.create().show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid position is used directly as the list index, unlike the list screens, which
		// subtract one.
		HttpParams parmas = new HttpParams();
		parmas.put("user_id", mActivityBean.getList().get(position).getUser_id());
		Log.d("TAG", "id:"+mActivityBean.getList().get(position).getUser_id());
		httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
		
	}
	
}
