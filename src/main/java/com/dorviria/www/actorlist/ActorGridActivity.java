/*
 * Lists actors in a two-column pull-to-refresh grid, filtered by an optional keyword, work type,
 * gender and height. The keyword and work type come from the launching intent. The three filter
 * tabs open a PopFilterChoose popup, and each pick stores the chosen id, resets mPagerIndex to 1
 * and calls getData, which builds the post from the current filter fields. Work and height options
 * are fetched from the server on the first tap of their tab, while gender options are built
 * locally. List replies, failures and errors all end in onListViewComplete, which sets the refresh
 * mode and the empty view.
 */
package com.dorviria.www.actorlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actorlist.filter.PopFilterChoose;
import com.dorviria.www.actorlist.filter.PopFilterChoose.OnPopFilterListenter;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ActorJobItemBean;
import com.dorviria.www.bean.ActorJobListBean;
import com.dorviria.www.bean.HeightItemBean;
import com.dorviria.www.bean.HeightListBean;
import com.dorviria.www.bean.NearActorListBean;
import com.dorviria.www.bean.SexItemBean;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.utils.MyUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 艺人列表
 */
public class ActorGridActivity extends BasisActivity implements OnItemClickListener, OnRefreshListener2<GridView>,
		OnClickListener, OnPopFilterListenter, OnDismissListener {

	/**
	 * Request codes that httpSuccess and the failure handlers check to tell the list, height and
	 * work replies apart.
	 */
	private final int HTTP_ACTOR_LIST = 999;
	private final int HTTP_ACTOR_HEIGHT = 989;
	private final int HTTP_ACTOR_WORK = 979;

	private PullToRefreshGridView mGridView;
	private ActorGridAdapter mGridAdapter;
	private LinearLayout mLLTab;
	private TextView mTVWorkFilter;
	private TextView mTVSexFilter;
	private TextView mTVHeightFilter;
	private PopFilterChoose mPopFilter;

	private NearActorListBean mListBean;
	private ActorJobListBean mWorkListBean;
	private HeightListBean mHeightListBean;
	private ArrayList<SexItemBean> mSexListBean;
	private ActorJobItemBean mJobBean;
	
	private String mWork;
	private String mSex;
	private String mHeight;
	private String mKeyWord;
	
	/**
	 * One-based grid page sent as "p"; pull-down and every filter change set it back to 1.
	 */
	private int mPagerIndex = 1;

	/**
	 * Positions of the currently selected entry in the work, gender and height option lists. The
	 * filter callbacks use them to clear the old selected flag before setting the new one. They
	 * start at 0, which is the "不限" entry placed first in each list.
	 */
	private int mWordOldPos = 0;
	private int mSexOldPos = 0;
	private int mHeightOldPos = 0;

	/**
	 * Starts the grid filtered by one work type; no keyword extra is set, so the title comes from
	 * the work type.
	 */
	public static void toActivity(Context context, String work) {
		Intent intent = new Intent(context, ActorGridActivity.class);
		intent.putExtra("work", work);
		context.startActivity(intent);
	}
	
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_actor_list);
		setTitle(R.string.actor_list);
		setTitleBg(R.color.black);
		setTitleLeftButton(null);

		mLLTab = (LinearLayout) findViewById(R.id.ll_tab);
		mTVWorkFilter = (TextView) findViewById(R.id.tv_actor_filter_work);
		mTVSexFilter = (TextView) findViewById(R.id.tv_actor_filter_sex);
		mTVHeightFilter = (TextView) findViewById(R.id.tv_actor_filter_height);
		findViewById(R.id.ll_filter_work).setOnClickListener(this);
		findViewById(R.id.ll_filter_sex).setOnClickListener(this);
		findViewById(R.id.ll_filter_height).setOnClickListener(this);

		mGridView = (PullToRefreshGridView) findViewById(R.id.gridview);
		// The spacing values are in pixels, which is the unit GridView takes.
		mGridView.getRefreshableView().setNumColumns(2);
		mGridView.getRefreshableView().setHorizontalSpacing(5);
		mGridView.getRefreshableView().setVerticalSpacing(10);

		mGridView.setOnItemClickListener(this);
		mGridView.setOnRefreshListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mGridAdapter = new ActorGridAdapter(this);
		mGridView.setAdapter(mGridAdapter);

		mKeyWord = getIntent().getStringExtra("keyword");
		// If both extras are set, the work-type title set just below replaces this search title.
		if (!TextUtils.isEmpty(mKeyWord)) {
			setTitle("关于“" + mKeyWord + "”搜索结果");
		}

		mWork = getIntent().getStringExtra("work");
		if (!TextUtils.isEmpty(mWork)) {
			String title = MyUtils.getWorkType(mWork);
			mTVWorkFilter.setText(title);
			setTitle(title + "列表");
		}
		getData();
	}

	// 获取数据
	private void getData() {
		// Uses the filter fields as they stand, so callers must update mWork, mSex, mHeight and
		// mPagerIndex before calling it.
		getData(mKeyWord, mSex, mWork, mHeight);
	}

	// 获取数据
	private void getData(String keyword, String gender, String work, String height) {
		HttpParams httpParams = new HttpParams();
		// Empty or null filters are left out of the request rather than sent as empty values.
		if (!TextUtils.isEmpty(keyword)) {
			httpParams.put("keyword", keyword);
		}
		if (!TextUtils.isEmpty(gender)) {
			httpParams.put("gender", gender);
		}
		if (!TextUtils.isEmpty(work)) {
			httpParams.put("work", work);
		}
		if (!TextUtils.isEmpty(height)) {
			httpParams.put("height", height);
		}
		TextUtils.isEmpty(BasisApp.getCityId());

		httpParams.put("p", mPagerIndex);
		// Ten actors per page; onListViewComplete compares the rows held with the server's count
		// to decide whether pull-up stays on.
		httpParams.put("page_size", 10);
		httpPost(Constants.URL_NEAR_ARTIST_LIST, httpParams, NearActorListBean.class, HTTP_ACTOR_LIST);
	}

	// 获取职业列表
	private void getWork() {
		httpPost(Constants.URL_GET_ARTIST, ActorJobListBean.class, HTTP_ACTOR_WORK);
	}

	// 获取身高列表
	private void getHeight() {
		httpPost(Constants.URL_GET_HEIGHT_LIST, HeightListBean.class, HTTP_ACTOR_HEIGHT);
	}

	/**
	 * Sets the grid mode from the rows held. With a count of 25, 20 rows give BOTH so pull-up can
	 * load more, and 25 rows give PULL_FROM_START only. No data at all also gives PULL_FROM_START.
	 */
	private void onListViewComplete() {
		mGridView.onRefreshComplete();
		setEmptyView();
		if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() < mListBean.getCount()) {
			mGridView.setMode(Mode.BOTH);
		} else {
			mGridView.setMode(Mode.PULL_FROM_START);
		}
	}

	private void setEmptyView() {
		// Shows the refresh view when there are no actors; tapping it reloads page 1 through
		// onPullDownToRefresh.
		if (mListBean == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPullDownToRefresh(mGridView);
				}
			});
		} else {
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_ACTOR_LIST:
			mGridView.onRefreshComplete();
			NearActorListBean listBean = (NearActorListBean) result;
			if (listBean != null && listBean.getList() != null) {
				// Later pages are appended to the held list; page 1, or the first reply received,
				// replaces it.
				if (mListBean != null && mPagerIndex != 1) {
					mListBean.getList().addAll(listBean.getList());
					mGridAdapter.notifyDataSetChanged();
				} else {
					mListBean = listBean;
					mGridAdapter.setTBean(mListBean.getList());
				}
				if (mListBean.getList().size() >= mListBean.getCount()) {
					mGridView.setMode(Mode.PULL_FROM_START);
				} else {
					mGridView.setMode(Mode.BOTH);
				}
				// onListViewComplete repeats the mode choice made just above and also updates the
				// empty view.
				onListViewComplete();
			} else {
				// A reply without a list clears the grid on page 1 but leaves the rows of earlier
				// pages in place.
				if (mPagerIndex == 1) {
					mListBean = null;
					mGridAdapter.setTBean(null);
				}
				onListViewComplete();
			}
			break;
		case HTTP_ACTOR_WORK:
			mWorkListBean = (ActorJobListBean) result;
			if (mWorkListBean != null && mWorkListBean.getList() != null && mWorkListBean.getList().size() != 0) {
				// A "不限" option with type id "0" is put first; it starts selected only when no
				// work type came from the intent.
				ActorJobItemBean bean2 = new ActorJobItemBean();
				if (TextUtils.isEmpty(mWork)) {
					bean2.setSelected(true);
				}
				bean2.setTypeId("0");
				bean2.setTypeName("不限");
				mWorkListBean.getList().add(0, bean2);
				// The popup opens as soon as the options arrive, because this request is only sent
				// from a tap on the work tab.
				onWorkFilter();
			}
			break;
		case HTTP_ACTOR_HEIGHT:
			mHeightListBean = (HeightListBean) result;
			if (mHeightListBean != null && mHeightListBean.getList() != null && mHeightListBean.getList().size() != 0) {
				HeightItemBean bean = new HeightItemBean();
				bean.setHeightId("0");
				bean.setHeightName("不限");
				// The height "不限" option always starts selected, since no height comes from the
				// intent.
				bean.setSelected(true);
				mHeightListBean.getList().add(0,bean);
				onHeightFilter();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		mGridView.onRefreshComplete();
		switch (what) {
		case HTTP_ACTOR_LIST:
			// On a failed first page the grid and mListBean are cleared; a failed later page steps
			// the page counter back so it is requested again.
			if (mPagerIndex == 1) {
				mListBean = null;
				mGridAdapter.setTBean(null);
			} else {
				mPagerIndex -= 1;
			}
			break;
		default:
			break;
		}
		// Runs for failures of any request, so the refresh indicator and empty view are updated
		// even after a failed filter fetch.
		onListViewComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		// Unlike httpFailure, an error on page 1 keeps the current rows; only later pages are
		// stepped back.
		if (what == HTTP_ACTOR_LIST && mPagerIndex > 1) {
			mPagerIndex -= 1;
		}
		onListViewComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Pull-down restarts at page 1 so the reply replaces the list instead of being appended.
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The page is advanced before the request; a failed reply steps it back in httpFailure or
		// httpError.
		mPagerIndex += 1;
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The detail screen opens only when toLoginIfNotLogin returns true; the grid position
		// indexes mListBean's list directly.
		if (LoginActivity.toLoginIfNotLogin(this, 0)) {
			Intent intent = new Intent(this, ActorActivity.class);
			intent.putExtra("bean", (Serializable) mListBean.getList().get(position));
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_filter_work:
			// Work options are fetched only once. Until they arrive nothing opens; httpSuccess
			// then shows the popup.
			if (mWorkListBean == null || mWorkListBean.getList() == null || mWorkListBean.getList().size() == 0) {
				getWork();// 获取工种
			} else {
				onWorkFilter();
			}
			break;
		case R.id.ll_filter_sex:
			// Gender options are built locally once, with ids "0", "1" and "2"; the first one
			// starts selected.
			if (mSexListBean == null || mSexListBean.size() == 0) {
				mSexListBean = new ArrayList<>();
				mSexListBean.add(new SexItemBean("0", "不限", true));
				mSexListBean.add(new SexItemBean("1", "男", false));
				mSexListBean.add(new SexItemBean("2", "女", false));
			}
			onSexFilter();
			break;
		case R.id.ll_filter_height:
			if (mHeightListBean == null || mHeightListBean.getList() == null
					|| mHeightListBean.getList().size() == 0) {
				getHeight();
			} else {
				onHeightFilter();
			}
			break;
		default:
			break;
		}
	}

	// 弹性职业
	private void onWorkFilter() {
		// A new popup is made each time, with only the work list non-null, so it shows that one
		// category; dismissing it resets the tabs in onDismiss.
		mPopFilter = new PopFilterChoose(this, mWorkListBean.getList(), null, null, this);
		mPopFilter.setOnDismissListener(this);
		mPopFilter.showAsDropDown(mLLTab);
		findViewById(R.id.ll_filter_work).setSelected(true);
		// Highlights the open tab in yellow with a down arrow until onDismiss restores it.
		mTVWorkFilter.setTextColor(getResources().getColor(R.color.base_bg_yellow));
		mTVWorkFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_yellow, 0);
	}

	// 弹性性别
	private void onSexFilter() {
		mPopFilter = new PopFilterChoose(this, null, mSexListBean, null, this);
		mPopFilter.setOnDismissListener(this);
		mPopFilter.showAsDropDown(mLLTab);
		findViewById(R.id.ll_filter_sex).setSelected(true);
		mTVSexFilter.setTextColor(getResources().getColor(R.color.base_bg_yellow));
		mTVSexFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_yellow, 0);
	}

	// 弹性身高
	private void onHeightFilter() {
		mPopFilter = new PopFilterChoose(this, null, null, mHeightListBean.getList(), this);
		mPopFilter.setOnDismissListener(this);
		mPopFilter.showAsDropDown(mLLTab);
		findViewById(R.id.ll_filter_height).setSelected(true);
		mTVHeightFilter.setTextColor(getResources().getColor(R.color.base_bg_yellow));
		mTVHeightFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_yellow, 0);
	}

	// 职业对话框监听
	@Override
	public void onFilterWork(int position, ActorJobItemBean work) {
		if (work != null) {
			// Moves the selected flag from the old position to the new one so the next popup shows
			// the current pick.
			mWorkListBean.getList().get(mWordOldPos).setSelected(false);
			mWorkListBean.getList().get(position).setSelected(true);
			mWordOldPos = position;
			// Picking "不限" stores "0", which is not empty, so it is still sent as the work filter.
			mWork = work.getTypeId();
			mTVWorkFilter.setText(work.getTypeName());
			// Position 0 is the "不限" entry, which gets the all-actors title instead of a type
			// name.
			if (position != 0) {
				setTitle(work.getTypeName() + "列表");
			} else {
				setTitle("全部艺人");
			}
			// Each new filter starts from page 1 so the results replace the previous list.
			mPagerIndex = 1;
			getData();
		}
	}

	// 性别对话框监听
	@Override
	public void onFilterSex(int position, SexItemBean sex) {
		if (sex != null) {
			mSexListBean.get(mSexOldPos).setSelected(false);
			mSexListBean.get(position).setSelected(true);
			mSexOldPos = position;
			mSex = sex.getSexId();
			mTVSexFilter.setText(sex.getSexName());
			mPagerIndex = 1;
			getData();
		}
	}

	// 身高对话框监听
	@Override
	public void onFilterHeight(int position, HeightItemBean height) {
		if (height != null) {
			mHeightListBean.getList().get(mHeightOldPos).setSelected(false);
			mHeightListBean.getList().get(position).setSelected(true);
			mHeightOldPos = position;
			mHeight = height.getHeightId();
			mTVHeightFilter.setText(height.getHeightName());
			mPagerIndex = 1;
			getData();
		}
	}

	// 对话框关闭监听
	@Override
	public void onDismiss() {
		findViewById(R.id.ll_filter_work).setSelected(false);
		mTVWorkFilter.setTextColor(getResources().getColor(R.color.color_323232));
		mTVWorkFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
		findViewById(R.id.ll_filter_sex).setSelected(false);
		mTVSexFilter.setTextColor(getResources().getColor(R.color.color_323232));
		mTVSexFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
		findViewById(R.id.ll_filter_height).setSelected(false);
		mTVHeightFilter.setTextColor(getResources().getColor(R.color.color_323232));
		mTVHeightFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
	}
}
