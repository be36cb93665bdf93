/*
 * Shows a paged list for one of four category tabs and opens a tapped item in WebViewActivity. The
 * tabs send cate_id "1" to "4". setTabView is the only path that loads data: it highlights one
 * tab, sets the title and calls getData with the current mPagerIndex. Tab clicks and pull gestures
 * only adjust mPagerIndex before calling it. httpSuccess replaces the list on page 1 and appends
 * on later pages, and onListViewComplete then allows pull-up only while fewer items are held than
 * the server's count. The title's right text opens the sign-up screen EntertainmentDetatils.
 */
package com.dorviria.www.find.entertainment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BeautyBean;
import com.dorviria.www.bean.BeautyItemBean;
import com.dorviria.www.home.web.WebViewActivity;

/**
 * 美业
 */
public class EntertainmentActivity extends BasisActivity implements
		OnItemClickListener, OnRefreshListener2<ListView>, OnClickListener {

	private PullToRefreshListView mListView;
	private EntertainmentAdapter mEntertainmentAdapter;
	/**
	 * Request code passed to httpPost so that httpSuccess can recognise the content response.
	 */
	private final static int HTTP_FIND_CONTENT = 10;
	/**
	 * Page number sent as "p", starting at 1. Tab changes and pull-down reset it to 1, and each
	 * pull-up raises it by one.
	 */
	private int mPagerIndex = 1;
	/**
	 * Pages held for the current tab. httpSuccess replaces or extends it, and it becomes null
	 * after a page-1 reply that carries no list.
	 */
	private BeautyBean mListBean;
	private TextView mBusiness, mPlan, mInvestor, mProject;

	@Override
	public void initViews() {
		setContentView(R.layout.entertainment_activity);
		setTitleLeftButton(null);
		// This activity is the right text's listener, so onClick handles it under
		// base_title_right_text and opens EntertainmentDetatils.
		setTitleRightText("报名", this);
		setTitle(R.string.beauty_business);
		mListView = (PullToRefreshListView) findViewById(R.id.entertainment_listview);

		mBusiness = (TextView) findViewById(R.id.tv_beauty_business);
		mPlan = (TextView) findViewById(R.id.tv_business_plan);
		mInvestor = (TextView) findViewById(R.id.tv_investor);
		mProject = (TextView) findViewById(R.id.tv_has_been_voted_projects);

		mBusiness.setOnClickListener(this);
		mPlan.setOnClickListener(this);
		mInvestor.setOnClickListener(this);
		mProject.setOnClickListener(this);

		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Uses mListView, so it must run after initViews. The adapter first receives whatever list
		// a fresh BeautyBean holds; EntertainmentAdapter counts a null list as zero rows.
		mListBean = new BeautyBean();
		mEntertainmentAdapter = new EntertainmentAdapter(this);
		mListView.setAdapter(mEntertainmentAdapter);

		mEntertainmentAdapter
				.setTBean(mListBean.getList());
		// Selecting the first tab also sends the first request, for page 1 with cate_id "1".
		setTabView(R.id.tv_beauty_business);
	}

	/**
	 * Clears all four tabs to unselected black before selecting one, so at most one tab is
	 * selected; the pull handlers rely on that. An unknown id falls to default, which leaves every
	 * tab cleared and sends no request.
	 */
	private void setTabView(int viewId) {
		mBusiness.setSelected(false);
		mBusiness.setTextColor(getResources().getColor(R.color.base_text_black));
		mPlan.setSelected(false);
		mPlan.setTextColor(getResources().getColor(R.color.base_text_black));
		mInvestor.setSelected(false);
		mInvestor.setTextColor(getResources().getColor(R.color.base_text_black));
		mProject.setSelected(false);
		mProject.setTextColor(getResources().getColor(R.color.base_text_black));

		switch (viewId) {
		case R.id.tv_beauty_business:// 美业
			mBusiness.setSelected(true);
			mBusiness.setTextColor(getResources().getColor(
					R.color.base_bg_yellow));
			setTitle(R.string.beauty_business);
			getData("1");
			break;
		case R.id.tv_business_plan:// 商业计划书
			mPlan.setSelected(true);
			mPlan.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			setTitle(R.string.business_plan);
			getData("2");
			break;
		case R.id.tv_investor:// 投资人
			mInvestor.setSelected(true);
			mInvestor.setTextColor(getResources().getColor(
					R.color.base_bg_yellow));
			setTitle(R.string.investor);
			getData("3");
			break;
		case R.id.tv_has_been_voted_projects:// 已投项目
			mProject.setSelected(true);
			mProject.setTextColor(getResources().getColor(
					R.color.base_bg_yellow));
			setTitle(R.string.has_been_voted_projects);
			getData("4");
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for page mPagerIndex with 10 items, and the reply comes back in httpSuccess under
	 * HTTP_FIND_CONTENT. Example: after the first load and two pull-ups on tab "2", the request
	 * carries cate_id "2" and p 3.
	 */
	private void getData(String id) {
		HttpParams httpParams = new HttpParams();
		httpParams.put("cate_id", id);
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", 10);
		httpPost(Constants.URL_FIND_CONTENT, httpParams, BeautyBean.class,
				HTTP_FIND_CONTENT);
	}

	/**
	 * Mode.BOTH permits pulling up for another page only while the held items are fewer than
	 * getCount(). For example, 20 of 25 allows pull-up, while 25 of 25 allows only pull-down.
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		if (mListBean != null && mListBean.getList() != null
				&& mListBean.getList().size() < mListBean.getCount()) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
	}

	/**
	 * Shows refresh_view when nothing is held; tapping it runs the same page-1 reload as a
	 * pull-down.
	 */
	private void setEmptyView() {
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
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_FIND_CONTENT:
			mListView.onRefreshComplete();
			BeautyBean listBean = (BeautyBean) result;
			if (listBean != null && listBean.getList() != null) {
				// A page-1 reply replaces the held bean and gives its list to the adapter. A later
				// page is appended to mListBean's list and the adapter is told to redraw.
				if (mListBean == null || mPagerIndex == 1) {
					mListBean = listBean;
					mEntertainmentAdapter.setTBean(mListBean.getList());
				} else {
					mListBean.getList().addAll(listBean.getList());
					mEntertainmentAdapter.notifyDataSetChanged();
				}
				// onListViewComplete, called next, applies the same count rule to the pull mode
				// again.
				if (mListBean.getList().size() >= mListBean.getCount()) {
					mListView.setMode(Mode.PULL_FROM_START);
				} else {
					mListView.setMode(Mode.BOTH);
				}
				onListViewComplete();
			} else {
				// An empty reply on a later page keeps the earlier items and only ends the
				// refresh.
				if (mPagerIndex == 1) {
					mListBean = null;
					mEntertainmentAdapter.setTBean(null);
				}
				onListViewComplete();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Clears the list only when a page-1 failure carries no usable list; a failed later page keeps
	 * the earlier pages and steps the page index back.
	 */
	@Override
	public void httpFailure(int what, Object obj) {
		BeautyBean listBean = (BeautyBean) obj;
		if (listBean == null || listBean.getList() == null) {
			if (mPagerIndex > 1) {
				mPagerIndex--;
			} else {
				mListBean = null;
				mEntertainmentAdapter.setTBean(null);
			}
			onListViewComplete();
		}
	}
	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one because the pull-to-refresh list view places its header row before the
		// items.
		BeautyItemBean bean = mListBean.getList().get(position - 1);
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("bean", bean);
		startActivity(intent);
	}

	/**
	 * Reloads page 1 of the selected tab. setTabView keeps that tab selected, so the remaining
	 * checks fail and only one request goes out.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex = 1;
		if (mBusiness.isSelected()) {
			setTabView(R.id.tv_beauty_business);
		}
		if (mPlan.isSelected()) {
			setTabView(R.id.tv_business_plan);
		}
		if (mInvestor.isSelected()) {
			setTabView(R.id.tv_investor);
		}
		if (mProject.isSelected()) {
			setTabView(R.id.tv_has_been_voted_projects);
		}
	}

	/**
	 * Moves to the next page and re-requests the selected tab; httpSuccess appends the result.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex++;
		if (mBusiness.isSelected()) {
			setTabView(R.id.tv_beauty_business);
		}
		if (mPlan.isSelected()) {
			setTabView(R.id.tv_business_plan);
		}
		if (mInvestor.isSelected()) {
			setTabView(R.id.tv_investor);
		}
		if (mProject.isSelected()) {
			setTabView(R.id.tv_has_been_voted_projects);
		}
	}

	/**
	 * Tapping the tab that is already selected does nothing. Tapping another tab restarts at page
	 * 1 before setTabView sends the request.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_beauty_business:// 美业
			if (!mBusiness.isSelected()) {
				mPagerIndex = 1;
				setTabView(v.getId());
			}
			break;
		case R.id.tv_business_plan:// 商业计划书
			if (!mPlan.isSelected()) {
				mPagerIndex = 1;
				setTabView(v.getId());
			}
			break;
		case R.id.tv_investor:// 投资人
			if (!mInvestor.isSelected()) {
				mPagerIndex = 1;
				setTabView(v.getId());
			}
			break;
		case R.id.tv_has_been_voted_projects:// 已投项目
			if (!mProject.isSelected()) {
				mPagerIndex = 1;
				setTabView(v.getId());
			}
			break;
		case R.id.base_title_right_text:
			intent = new Intent(this, EntertainmentDetatils.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
