/*
 * Shows the users who praised one board as a pull-to-refresh list, fetched from the server 20 at a
 * time. The board id comes from the fragment arguments, and initData loads page 1. A pull-down
 * goes back to page 1 and a pull-up asks for the next page. httpSuccess replaces or extends the
 * cached list and hands it to SquarePraiseFragment's adapter. Tapping a row requests that user's
 * profile, and the profile response opens ActorActivity with it.
 */
package com.dorviria.www.find.square;

import android.content.Context;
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
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.SquarePraiseBean;
import com.dorviria.www.bean.SquarePraiseItemBean;

/**
 * 点赞列表
 */
public class SquarePraiseFragment extends BasisFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	/**
	 * Page number sent as "p". It starts at 1 and only a pull-down sets it back to 1.
	 */
	private int mPagerIndex = 1;
	private PullToRefreshListView mPraiseListVirw;
	private SquareRewardPraiseAdapter mPraiseAdapter;
	/**
	 * Pages gathered so far. Its list is the one the adapter shows, so item clicks index into the
	 * same rows the user sees.
	 */
	private SquarePraiseBean mSquarePraiseBean;
	private String board_id;

	public static SquarePraiseFragment newInstance(Context context) {
		SquarePraiseFragment newInstance = new SquarePraiseFragment();
		return newInstance;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.fragment_praise);
		mPraiseListVirw = (PullToRefreshListView) findViewById(R.id.praise_listview);
		mPraiseListVirw.setOnRefreshListener(this);
		mPraiseListVirw.setOnItemClickListener(this);
		// Needs arguments carrying "board_id", which SquareRewardCommentActivity sets before the
		// fragment is attached.
		board_id = getArguments().getString("board_id");
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mPraiseAdapter = new SquareRewardPraiseAdapter(mContext);
		mPraiseListVirw.setAdapter(mPraiseAdapter);
		getData();
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("board_id", board_id);
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", "20");
		httpPost(Constants.URL_BOARD_PRAISE_LIST, httpParams, SquarePraiseBean.class, HTTP_REWARD_PRAISE);
	}

	/**
	 * Request codes that come back as httpSuccess's what argument, so the list response can be
	 * told apart from the profile response.
	 */
	private static final int HTTP_REWARD_PRAISE = 17;
	private static final int HTTP_USER_INFO = 18;

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_REWARD_PRAISE:
			// Stops the refresh spinner before the empty check, so an empty page does not leave
			// the list stuck in its refreshing state.
			mPraiseListVirw.onRefreshComplete();
			SquarePraiseBean praiseBean = (SquarePraiseBean) result;
			if (praiseBean == null || praiseBean.getList() == null || praiseBean.getList().size() == 0) {
				return;
			}
			// Page 1 replaces the cached bean, so a pull-down drops the older pages. Later pages
			// are appended: after two pull-ups the list holds pages 1, 2 and 3 in that order.
			if (mPagerIndex == 1) {
				mSquarePraiseBean = praiseBean;
			} else {
				mSquarePraiseBean.getList().addAll(praiseBean.getList());
			}
			mPraiseAdapter.setData(mSquarePraiseBean.getList());
			mPraiseAdapter.notifyDataSetChanged();
			mPraiseListVirw.onRefreshComplete();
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The click position is one higher than the data index because of the pull-to-refresh
		// list's header row, so position 1 maps to item 0.
		SquarePraiseItemBean bean = mSquarePraiseBean.getList().get(position - 1);
		HttpParams parmas = new HttpParams();
		parmas.put("user_id", bean.getBopr_user_id());
		httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
	}

}
