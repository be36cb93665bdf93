/*
 * Shows an actor's rating summary and a paged list of comments about that actor. initViews builds
 * a list whose header holds four read-only rating views. initData reads the actor id from the
 * arguments, attaches an EvaluateListAdapter and sends two posts: one for the score summary and
 * one for the first comment page. httpSuccess tells the replies apart by request code and fills
 * either the rating views or the list. mPagerIndex is shared by the pull-up handler, the success
 * handler and the failure handlers, which step it forward, read it and step it back.
 */
package com.dorviria.www.actordetails.score;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ActorScoreBean;
import com.dorviria.www.bean.EvaluateListBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.view.RatingView;

/**
 * 艺人评分
 */
public class ScoreFragment extends BasisFragment implements OnRefreshListener2<ListView> {
	private PullToRefreshListView mListView;
	private View mHeaderView;
	private RatingView mRatingScore;
	private RatingView mRatingReal;
	private RatingView mRatingExpression;
	private RatingView mRatingManner;

	private EvaluateListAdapter mListAdapter;

	private EvaluateListBean mListBean;
	private NearActorItemBean mActorBean;
	private ActorScoreBean mScoreBean;
	private String mActorId;

	/**
	 * Request codes passed with each post and handed back to httpSuccess, httpFailure and
	 * httpError to tell the two replies apart.
	 */
	private final int HTTP_SCORE = 777;
	private final int HTTP_EVALUATE = 778;

	/**
	 * One-based comment page sent as "p"; while it is 1, a reply replaces the list instead of
	 * being appended.
	 */
	private int mPagerIndex = 1;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_actor_score);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setOnRefreshListener(this);
		// Paging stays off until the first page arrives; httpSuccess switches to pull-from-end
		// when more comments remain.
		mListView.setMode(Mode.DISABLED);
		mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_actor_score_list, null);
		mListView.getRefreshableView().addHeaderView(mHeaderView);

		mRatingScore = (RatingView) mHeaderView.findViewById(R.id.rating_score);
		mRatingReal = (RatingView) mHeaderView.findViewById(R.id.rating_real);
		mRatingExpression = (RatingView) mHeaderView.findViewById(R.id.rating_expression);
		mRatingManner = (RatingView) mHeaderView.findViewById(R.id.rating_manner);

		// Disabled so the ratings are display-only and can't be changed by touch.
		mRatingScore.setEnabled(false);
		mRatingReal.setEnabled(false);
		mRatingExpression.setEnabled(false);
		mRatingManner.setEnabled(false);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (savedInstanceState != null) {
			// A restored summary is still replaced when the reply to getData below arrives.
			mScoreBean = (ActorScoreBean) savedInstanceState.getSerializable("bean");
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			mActorId = bundle.getString("actorId");
			mActorBean = (NearActorItemBean) bundle.getSerializable("bean");
		}
		mListAdapter = new EvaluateListAdapter(getActivity());
		mListView.setAdapter(mListAdapter);
		getData();
		getEvaluate();
	}

	// 保存数据
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("bean", mScoreBean);
	}

	// 获取总评价
	private void getData() {
		// Without an actor id no request is sent, and the header and list stay empty.
		if (!TextUtils.isEmpty(mActorId)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", mActorId);
			httpPost(Constants.URL_ACTOR_SCORE, httpParams, ActorScoreBean.class, HTTP_SCORE);
		}
	}

	// 获取评价列表
	private void getEvaluate() {
		if (!TextUtils.isEmpty(mActorId)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", mActorId);
			httpParams.put("type", "1");
			httpParams.put("p", mPagerIndex);
			httpParams.put("page_size", "10");
			httpPost(Constants.URL_USER_MYCOMMENT, httpParams, EvaluateListBean.class, HTTP_EVALUATE);
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_SCORE:
			mScoreBean = (ActorScoreBean) result;
			if (mScoreBean != null) {
				// Math.ceil rounds each average up to whole stars, so 3.2 becomes 4 and 3.0 stays
				// 3.
				int total = (int) Math.ceil(mScoreBean.getTotal());
				int appearance = (int) Math.ceil(mScoreBean.getAppearance());
				int performance = (int) Math.ceil(mScoreBean.getPerformance());
				int attitude = (int) Math.ceil(mScoreBean.getAttitude());
				mRatingScore.setRate(total);
				mRatingReal.setRate(appearance);
				mRatingExpression.setRate(performance);
				mRatingManner.setRate(attitude);
			}
			break;
		case HTTP_EVALUATE:
			mListView.onRefreshComplete();
			EvaluateListBean listbean = (EvaluateListBean) result;
			if (listbean != null && listbean.getContentList() != null) {
				// Pages after the first are appended to the held list; page 1 replaces it, so a
				// refresh drops the old rows.
				if (mListBean != null && mPagerIndex != 1) {
					mListBean.getContentList().addAll(listbean.getContentList());
					mListAdapter.notifyDataSetChanged();
				} else {
					mListBean = listbean;
					mListAdapter.setTBean(mListBean.getContentList());
				}
				// With a count of 25 and 10 per page, pull-up stays on after pages 1 and 2 (20
				// rows) and turns off after page 3 (25 rows).
				if (mListBean.getContentList().size() >= mListBean.getCount()) {
					mListView.setMode(Mode.DISABLED);
				} else {
					mListView.setMode(Mode.PULL_FROM_END);
				}
			} else {
				// An empty first page clears the list; an empty later page keeps the rows already
				// shown.
				if (mPagerIndex == 1) {
					mListBean = null;
					mListAdapter.setTBean(null);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex = 1;
		getEvaluate();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page index is advanced before the request and is rolled back if the request
		// fails.
		mPagerIndex += 1;
		getEvaluate();
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// Only comment requests move the page back, and never below 1, so the next pull-up asks
		// for the same page again.
		if (what == HTTP_EVALUATE && mPagerIndex > 1)
			mPagerIndex -= 1;
		mListView.onRefreshComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		if (what == HTTP_EVALUATE && mPagerIndex > 1)
			mPagerIndex -= 1;
		mListView.onRefreshComplete();
	}

}
