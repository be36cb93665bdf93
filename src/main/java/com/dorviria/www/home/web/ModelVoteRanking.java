/*
 * Shows an activity's entries ranked in a pull-to-refresh list, with the same vote and profile
 * flow as the grid screen. initData posts the shared list URL with type "ranking" and the current
 * page; httpSuccess dispatches on the request code, replacing the data for page 1 and appending
 * for later pages. The adapter reports vote taps through click, which keeps the bean and position;
 * the confirmed vote's response then raises that entry's count and records the vote. Tapping a row
 * fetches the user's details and opens ActorActivity with them.
 */
package com.dorviria.www.home.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

public class ModelVoteRanking extends BasisFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, VoteRankingAdapter.MyClickListenter, AdapterView.OnItemClickListener {
	//投票排名列表接口
	private static final int HTTP_VOTE_RANKING = 54;
	//投票接口
	private static final int HTTP_VOTE = 55;
	//用户信息接口
	private static final int HTTP_USER_INFO = 56;

	private int mPagerIndex = 1;
	private PullToRefreshListView mListView;
	private VoteRankingAdapter mRankingAdapter;
	private ActivityBean mActivityBean;
	private LoginBean mLoginBean;
	private String act_id;
	private int position;

	/**
	 * No arguments are set here, but initViews needs "act_id" from them, so the caller must supply
	 * a Bundle before the fragment is shown.
	 */
	public static ModelVoteRanking newInstance(Context context) {
		ModelVoteRanking fragment = new ModelVoteRanking();
		return fragment;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.model_vote_ranking);
		mListView = (PullToRefreshListView) findViewById(R.id.model_vote_ranking_listview);
		act_id = getArguments().getString("act_id");
		mRankingAdapter = new VoteRankingAdapter(getActivity(), new ActivityBean());
		mListView.setAdapter(mRankingAdapter);
		mListView.setOnRefreshListener(this);
		mRankingAdapter.setMyClickListenter(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initData();
	}

	private void initData() {
		// The login bean read here is also what the vote dialog in click uses for user_id.
		mLoginBean = LoginBean.getInstance();
		HttpParams parmas = new HttpParams();
		parmas.put("user_id", mLoginBean.getUser_id());
		parmas.put("act_id", act_id);
		parmas.put("page", mPagerIndex);
		parmas.put("type", "ranking");
		httpPost(Constants.URL_VOTE_LIST, parmas, ActivityBean.class, HTTP_VOTE_RANKING);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_VOTE_RANKING:// 投票排名列表接口
			mListView.onRefreshComplete();
			ActivityBean listBean = (ActivityBean) result;
			// An empty page leaves mActivityBean and the list as they were.
			if (listBean == null|| listBean.getList() == null|| listBean.getList().size() == 0)
				return;
			// After pages 1 and 2 of 10 entries each, the bean holds 20 entries in server order.
			if (mPagerIndex == 1) {
				mActivityBean = listBean;
			} else {
				mActivityBean.getList().addAll(listBean.getList());
			}
			setGrid();
			mRankingAdapter.notifyDataSetChanged();
			onListViewComplete();
			break;
		case HTTP_VOTE:// 投票接口
			mListView.onRefreshComplete();
			BasisBean activityBean = (BasisBean) result;
			// A result other than "0" means the vote went through; the entry at the position kept
			// by click gets one more vote locally, and the stored vote lets the adapter mark the
			// chosen entry.
			if (!"0".equals(activityBean.getResultData())) {
				BasisApp.showToast("投票成功");
				mActivityBean.getList().get(position).setVote_num(mActivityBean.getList().get(position).getVote_num()+1);
				mActivityBean.setVote(activityBean.getResultData());
				setGrid();
				mRankingAdapter.notifyDataSetChanged();
			}
			break;
		case HTTP_USER_INFO:
			NearActorItemBean actorItemBean = (NearActorItemBean) result;
			Intent intent = new Intent(getActivity(), ActorActivity.class);
			intent.putExtra("bean", actorItemBean);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	void setGrid() {
		mRankingAdapter.setData(mActivityBean);
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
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
		HttpParams parmas = new HttpParams();
		// The reported row is one ahead of the data index, so position 1 reads entry 0.
		parmas.put("user_id", mActivityBean.getList().get(position-1).getUser_id());
		httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
	}

}
