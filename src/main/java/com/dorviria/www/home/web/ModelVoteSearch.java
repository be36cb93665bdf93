/*
 * Searches an activity's entries by keyword and shows the matches in a pull-to-refresh list, with
 * voting and profile opening as on the ranking screen. initData posts the trimmed keyword, act_id
 * and current page; a search tap or a pull down starts again at page 1, and a pull up asks for the
 * next page only once results exist. httpSuccess dispatches on the request code: search pages
 * replace or extend mActivityBean, a confirmed vote raises the count of the entry kept by click,
 * and a profile response opens ActorActivity. Nothing is requested until the user searches or
 * pulls.
 */
package com.dorviria.www.home.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ActivityBean;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.PlayerBean;
import com.dorviria.www.view.CustomDialog;

public class ModelVoteSearch extends BasisActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, VoteRankingAdapter.MyClickListenter, AdapterView.OnItemClickListener{

	// 搜索接口
	private static final int HTTP_VOTE_SEARCH = 58;
	// 投票接口
	private static final int HTTP_VOTE = 59;
	//用户信息接口
	private static final int HTTP_USER_INFO = 60;

	/**
	 * 1 means a fresh search whose response replaces the shown results.
	 */
	private int mPagerIndex = 1;
	private PullToRefreshListView mListView;
	private VoteRankingAdapter mSearchAdapter;
	private ActivityBean mActivityBean;
	private EditText mSearchEdit;
	private String act_id;
	private int position;
	private LoginBean mLoginBean;

	@Override
	public void initViews() {
		setContentView(R.layout.model_vote_search);
		mListView = (PullToRefreshListView) findViewById(R.id.model_vote_search_list);
		// The act_id arrives as an intent extra rather than fragment arguments.
		act_id = getIntent().getStringExtra("act_id");
		mSearchEdit = (EditText) findViewById(R.id.model_search_edit);
		mSearchAdapter = new VoteRankingAdapter(this, new ActivityBean());
		mListView.setAdapter(mSearchAdapter);
		mListView.setOnRefreshListener(this);
		mSearchAdapter.setMyClickListenter(this);
		mListView.setOnItemClickListener(this);
	}

	private void initData() {
		// The keyword is trimmed, so "  cat " is sent as "cat"; an empty box still sends a request
		// with an empty search value.
		String keyword = mSearchEdit.getText().toString().trim();
		// mLoginBean is only set here, so click can use it only after a search or pull has run,
		// which is also what puts rows in the list.
		mLoginBean = LoginBean.getInstance();
		HttpParams parmas = new HttpParams();
		parmas.put("user_id", mLoginBean.getUser_id());
		parmas.put("act_id", act_id);
		parmas.put("page", mPagerIndex);
		parmas.put("search", keyword);
		httpPost(Constants.URL_VOTE_SEARCH, parmas, ActivityBean.class, HTTP_VOTE_SEARCH);
	}
	
	/**
	 * Back closes the screen; the search button restarts paging at 1 so new results replace old
	 * ones.
	 */
	public void myClick(View v) {
		switch (v.getId()) {
		case R.id.model_search_btn_back:
			finish();
			break;
		case R.id.model_vote_search_btn:
			mPagerIndex = 1;
			initData();
			break;
		default:
			break;
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_VOTE_SEARCH:// 搜索接口
			mListView.onRefreshComplete();
			ActivityBean listBean = (ActivityBean) result;
			if (listBean == null|| listBean.getList() == null|| listBean.getList().size() == 0) {
				// An empty first page clears the old results so a search with no matches shows an
				// empty list; an empty later page leaves the list unchanged.
				if (mPagerIndex == 1 && mActivityBean != null && mActivityBean.getList() != null) {
					mActivityBean.getList().clear();
					mSearchAdapter.notifyDataSetChanged();
				}
				return;
			}
			// Later pages are appended to the list of the bean from page 1.
			if (mPagerIndex == 1) {
				mActivityBean = listBean;
			} else {
				mActivityBean.getList().addAll(listBean.getList());
			}
			setGrid();
			mSearchAdapter.notifyDataSetChanged();
			onListViewComplete();
			break;
		case HTTP_VOTE:// 投票接口
			mListView.onRefreshComplete();
			BasisBean activityBean = (BasisBean) result;
			// Success is any result other than "0"; the vote count is raised locally at the
			// position kept by click, and the result is stored as the bean's vote.
			if (!"0".equals(activityBean.getResultData())) {
				BasisApp.showToast("投票成功");
				mActivityBean.getList().get(position).setVote_num(mActivityBean.getList().get(position).getVote_num()+1);
				mActivityBean.setVote(activityBean.getResultData());
				setGrid();
				mSearchAdapter.notifyDataSetChanged();
			}
			break;
		case HTTP_USER_INFO:
			NearActorItemBean actorItemBean = (NearActorItemBean) result;
			Intent intent = new Intent(this, ActorActivity.class);
			intent.putExtra("bean", actorItemBean);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	void setGrid() {
		mSearchAdapter.setData(mActivityBean);
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
	}

	@Override
	public void click(final PlayerBean bean, ActivityBean mActivityBean, int position) {
		// The adapter's bean and the tapped position are kept so the HTTP_VOTE branch updates the
		// right entry.
		this.mActivityBean = mActivityBean;
		this.position = position;
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Before any search has returned results there is no page to extend, so the pull only ends
		// its refresh animation.
		if (mActivityBean == null) {
			onListViewComplete();
		} else {
			mPagerIndex++;
			initData();
		}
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
