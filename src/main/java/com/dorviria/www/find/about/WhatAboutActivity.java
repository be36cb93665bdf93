package com.dorviria.www.find.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.WhatAboutBean;
import com.dorviria.www.bean.WhatAboutItemBean;
import com.dorviria.www.find.about.filter.PopAboutFilterChoose;
import com.dorviria.www.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * 有约：可预约的人的卡片（两列），可按排序、性别、年龄、身高筛选；点卡片预约（MakeAppointment），
 * 底部按钮发布自己的卡片（ReleaseWhatAbout）。
 */
public class WhatAboutActivity extends BasisActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {

	/**
	 * 卡片列表接口
	 */
	public static final String URL_ASK_LIST = Constants.IP + "Ask/ask_list";

	/**
	 * Request codes and the HTTP id are kept distinct because each selects its own branch in the
	 * callbacks.
	 */
	private static final int HTTP_LIST = 511;
	private static final int REQUEST_LOGIN = 512;
	private static final int REQUEST_RELEASE = 513;
	private static final int PAGE_SIZE = 10;

	private PullToRefreshGridView mGridView;
	private WhatAboutAdapter mAdapter;
	private WhatAboutBean mAboutBean = new WhatAboutBean();
	/**
	 * Pages count from 1. A pull-down, a filter change or a returned release resets this to 1.
	 */
	private int mPagerIndex = 1;

	/**
	 * 筛选条件，均为PopAboutFilterChoose中的位置，0为不限
	 */
	private int mSortPos, mSexPos, mAgePos, mHeightPos;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.find_what_about_activity);
		setTitle("有约");
		setTitleLeftButton(null);
		setTitleRightText("筛选", this);

		mGridView = (PullToRefreshGridView) findViewById(R.id.about_gridview);
		mGridView.getRefreshableView().setNumColumns(2);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnRefreshListener(this);
		mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		findViewById(R.id.what_about_button_bg).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mAdapter = new WhatAboutAdapter(this, mAboutBean);
		mGridView.setAdapter(mAdapter);
		showLoading();
		getData();
	}

	private void getData() {
		HttpParams params = new HttpParams();
		// The user id is sent only when there is one, so logged-out users still get the list.
		if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
			params.put("user_id", BasisApp.getUserId_2());
		}
		params.put("sort", mSortPos);
		params.put("sex", mSexPos);
		params.put("age", mAgePos);
		params.put("height", mHeightPos);
		// A longitude of exactly 0 is treated as no location. Then neither coordinate is sent.
		if (BasisApp.getLongitude() != 0) {
			params.put("longitude", BasisApp.getLongitude());
			params.put("latitude", BasisApp.getLatitude());
		}
		params.put("p", mPagerIndex);
		params.put("page_size", PAGE_SIZE);
		httpPost(URL_ASK_LIST, params, WhatAboutBean.class, HTTP_LIST);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_LIST:
			hideLoading();
			WhatAboutBean bean = (WhatAboutBean) result;
			// Page 1 replaces the whole bean. A later page arriving while there is no list also
			// replaces it instead of appending.
			if (mPagerIndex == 1 || mAboutBean.getList() == null) {
				mAboutBean = bean;
			} else if (bean.getList() != null) {
				mAboutBean.getList().addAll(bean.getList());
				// Later pages append their cards, then take the paging fields from the newest
				// response.
				mAboutBean.setListBeanData(bean);
			}
			mAdapter.setData(mAboutBean);
			onListComplete();
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		hideLoading();
		onListComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		hideLoading();
		onListComplete();
	}

	/**
	 * 有下一页时才可上拉加载
	 */
	private void onListComplete() {
		mGridView.onRefreshComplete();
		// Pull-up is enabled only while the server reports a next page. Otherwise only pull-down
		// is left, so mPagerIndex cannot be pulled past the last page.
		if (mAboutBean != null && mAboutBean.getList() != null && mAboutBean.hasNextPage()) {
			mGridView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		mPagerIndex++;
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Continues only when this returns true. onActivityResult does not handle REQUEST_LOGIN,
		// so after logging in the user taps the card again.
		if (!LoginActivity.toLoginIfNotLogin(this, REQUEST_LOGIN)) {
			return;
		}
		WhatAboutItemBean item = mAdapter.getItem(position);
		if (item == null) {
			return;
		}
		// A card without an owner id skips this check.
		if (item.getAsk_user_id() != null && item.getAsk_user_id().equals(BasisApp.getUserId_2())) {
			showToast("不能预约自己");
			return;
		}
		Intent intent = new Intent(this, MakeAppointment.class);
		intent.putExtra("ask_user_id", item.getAsk_user_id());
		intent.putExtra("ask_username", item.getUser_username());
		intent.putExtra("salary", item.getSalary());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_title_right_text:
			// The popup gets the current sort here and the other filters through the setters, so
			// it opens showing the active choice.
			PopAboutFilterChoose pop = new PopAboutFilterChoose(this, mSortPos,
					new PopAboutFilterChoose.OnPopAboutFilterListener() {
						@Override
						public void onSelected(int sortPos, int sexPos, int agePos, int heightPos) {
							mSortPos = sortPos;
							mSexPos = sexPos;
							mAgePos = agePos;
							mHeightPos = heightPos;
							// New filters always start again from the first page.
							mPagerIndex = 1;
							showLoading();
							getData();
						}
					});
			pop.setSex(mSexPos);
			pop.setAge(mAgePos);
			pop.setHeigh(mHeightPos);
			pop.showAtLocation(v, Gravity.TOP, 0, 0);
			break;
		case R.id.what_about_button_bg:
			if (LoginActivity.toLoginIfNotLogin(this, REQUEST_LOGIN)) {
				startActivityForResult(new Intent(this, ReleaseWhatAbout.class), REQUEST_RELEASE);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful release reloads the list. A cancelled release leaves the list as it
		// is.
		if (requestCode == REQUEST_RELEASE && resultCode == RESULT_OK) {
			// 发布了自己的卡片，重新加载
			mPagerIndex = 1;
			getData();
		}
	}
}
