/*
 * Lists nearby artists page by page, filtered by sex, job, age and height. On start it requests
 * page one, fetches three lookup lists (heights, ages, jobs), and uploads the position when logged
 * in and located. Without a known position, getData starts a location fix whose callback uploads
 * the position and reloads page one. mPagerIndex tracks the page: pull-down resets it to 1,
 * pull-up increments it, and failures step it back. Responses are routed by request code in
 * httpSuccess. The filter popup opens only once all three lookup lists have loaded.
 */
package com.dorviria.www.find.near;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ActorJobItemBean;
import com.dorviria.www.bean.ActorJobListBean;
import com.dorviria.www.bean.AgeItemBean;
import com.dorviria.www.bean.AgeListBean;
import com.dorviria.www.bean.HeightItemBean;
import com.dorviria.www.bean.HeightListBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorListBean;
import com.dorviria.www.find.near.filter.PopNearFilterChoose;
import com.dorviria.www.login.LoginActivity;
import com.my.utils.mapgaode.LocationUtil;

import java.io.Serializable;

public class NearActivity extends BasisActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	PopNearFilterChoose filterChoose;

	private PullToRefreshListView mListView;

	private NearListAdapter mListAdapter;

	private NearActorListBean mListBean;

	private LocationUtil mLocationUtil;

	/**
	 * One-based page number sent as "p". Any new filter or pull-down resets it to 1.
	 */
	private int mPagerIndex = 1;

	/**
	 * 0 with no other filter sends no gender at all; with any other filter set it is sent as "0".
	 */
	private int mSex;

	private ActorJobItemBean mJobBean;

	private ActorJobListBean mJobListBean;

	private AgeItemBean mAgeBean;

	private AgeListBean mAgeListBean;

	private HeightItemBean mHeightBean;

	private HeightListBean mHeightListBean;

	/**
	 * Request codes that httpSuccess, httpFailure and httpError switch on to tell responses apart.
	 */
	private final int HTTP_ARTIST_LIST = 444;
	private final int HTTP_JOBS_TYPE = 445;
	private final int HTTP_AGE = 446;
	private final int HTTP_HEIGHT = 447;

	@Override
	public void initViews() {
		setContentView(R.layout.find_city_activity);
		findViewById(R.id.find_city_title_back).setOnClickListener(this);
		findViewById(R.id.find_city_title_right).setVisibility(View.GONE);
		findViewById(R.id.find_city_title_right2).setOnClickListener(this);
		((TextView) findViewById(R.id.find_city_title_text)).setText(R.string.find_nearby_artist);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_horizontal));
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mListAdapter = new NearListAdapter(this);
		mListView.setAdapter(mListAdapter);

		getData();

		getHeight();

		getAge();

		getWorks();

		uploadLacation();
		// Runs before any data arrives, so with no list yet the empty view is shown and only
		// pull-down is allowed.
		onListViewComplete();

	}

	// 上传个人地理信息
	private void uploadLacation() {
		// Skips the upload when not logged in or when either coordinate is 0.0.
		if (TextUtils.isEmpty(BasisApp.getUserId_2()) || BasisApp.getLongitude() == 0.0 || BasisApp.getLatitude() == 0.0)
			return;
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("longitude", BasisApp.getLongitude());
		httpParams.put("latitude", BasisApp.getLatitude());
		httpPost(Constants.URL_UPLOAD_LOCATION, httpParams);
	}

	private void getWorks() {
		httpPost(Constants.URL_GET_ARTIST_JOBS, ActorJobListBean.class, HTTP_JOBS_TYPE);
	}

	private void getAge() {
		httpPost(Constants.URL_ACTOR_AGE, AgeListBean.class, HTTP_AGE);
	}

	private void getHeight() {
		httpPost(Constants.URL_GET_HEIGHT_LIST, HeightListBean.class, HTTP_HEIGHT);
	}

	private void getData() {
		// When not logged in or not VIP, age and height choices are cleared before each request,
		// so those filters are never sent.
		if (!LoginBean.isLogin() || !LoginBean.getInstance().checkIsVIP(mContext, 0, false)) {
			// 非VIP不按年龄和身高筛选
			mAgeBean = null;
			mHeightBean = null;
		}
		// With no filters at all, all four parameters go as null and none are added to the
		// request.
		if (mSex == 0 && mJobBean == null && mAgeBean == null && mHeightBean == null) {
			getData(null, null, null, null);
		} else {
			String work = null,
				   age = null,
				   height = null;
			if (mJobBean != null) {
				work = mJobBean.getTypeId();
			}
			if (mAgeBean != null) {
				// The numeric id becomes a string, e.g. 3 gives "3". The catch-all entry added in
				// httpSuccess has id 0 and is sent as "0".
				age = mAgeBean.getAgeId() + "";
			}
			if (mHeightBean != null) {
				height = mHeightBean.getHeightId();
			}
			getData(mSex + "", work, age, height);
		}
	}

	private void getData(String gender, String work, String age, String height) {
		// No request is sent while both coordinates are 0.0. A location fix is started instead,
		// and its callback reloads page one.
		if (BasisApp.getLongitude() == 0.0 && BasisApp.getLatitude() == 0.0) {
			showToast("定位失败！请刷新页面重新定位");
			// Created once and reused, so repeated refreshes only restart the same locator.
			if (mLocationUtil == null) {
				mLocationUtil = new LocationUtil(this, new LocationUtil.OnLocationGetListener() {
					@Override
					public void onAddressGetFail() {

					}

					@Override
					public void onAddressGet(String address) {
						LocationUtil.mAddress = address;
					}

					@Override
					public void onLocationGet(AMapLocation aMapLocation) {
						if (aMapLocation != null) {
							LocationUtil.mLocation = aMapLocation;
							LocationUtil.mAddress = aMapLocation.getAddress();
							// Reloads only if BasisApp now reports a non-zero coordinate.
							if (BasisApp.getLongitude() != 0.0 || BasisApp.getLatitude() != 0.0) {
								uploadLacation();
								mPagerIndex = 1;
								getData();
							}
						}
					}

					@Override
					public void onLocationFail() {
						// Ends the refresh spinner so the list is not left stuck loading.
						onListViewComplete();
					}
				});
			}
			mLocationUtil.startLocation();
			return;
		}

		HttpParams httpParams = new HttpParams();
		if (!TextUtils.isEmpty(gender)) {
			httpParams.put("gender", gender);
		}
		if (!TextUtils.isEmpty(work)) {
			httpParams.put("work", work);
		}
		if (!TextUtils.isEmpty(age)) {
			httpParams.put("age", age);
		}
		if (!TextUtils.isEmpty(height)) {
			httpParams.put("height", height);
		}
		if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
			httpParams.put("user_id", BasisApp.getUserId_2());
		}
		httpParams.put("longitude", BasisApp.getLongitude());
		httpParams.put("latitude", BasisApp.getLatitude());
		httpParams.put("p", mPagerIndex);
		// Ten items per page, so page p covers items (p-1)*10+1 through p*10.
		httpParams.put("page_size", 10);// 每页多少条
		httpPost(Constants.URL_NEAR_ARTIST_LIST, httpParams, NearActorListBean.class, HTTP_ARTIST_LIST);
	}

	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		// Pull-up is enabled only while fewer items are loaded than the server's total, e.g. 10 of
		// 25 gives BOTH and 25 of 25 gives PULL_FROM_START.
		if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() < mListBean.getCount()) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	/**
	 * When there is no data the refresh view is shown, and tapping it reloads page one.
	 */
	private void setEmptyView() {
		if (mListBean == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {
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
	public void httpSuccess(int what, Object result) {
		switch (what) {
			case HTTP_ARTIST_LIST:
				// Any lookup list still missing is requested again after each page arrives, so an
				// earlier failed lookup gets retried.
				if (mHeightListBean == null)
					getHeight();
				if (mAgeListBean == null)
					getAge();
				if (mJobListBean == null)
					getWorks();
				mListView.onRefreshComplete();
				NearActorListBean listBean = (NearActorListBean) result;
				if (listBean != null && listBean.getList() != null) {
					// Later pages are appended to the existing list. Page one, or a first
					// response, replaces it.
					if (mListBean != null && mPagerIndex != 1) {
						mListBean.getList().addAll(listBean.getList());
						mListAdapter.notifyDataSetChanged();
					} else {
						mListBean = listBean;
						mListAdapter.setTBean(mListBean.getList());
					}
					if (mListBean.getList().size() >= mListBean.getCount()) {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					onListViewComplete();
				} else {
					// An empty or null page-one response clears the list. A later page leaves the
					// loaded items in place.
					if (mPagerIndex == 1) {
						mListBean = null;
						mListAdapter.setTBean(null);
					}
					onListViewComplete();
				}
				break;
			case HTTP_JOBS_TYPE:
				mJobListBean = (ActorJobListBean) result;
				break;
			case HTTP_AGE:
				mAgeListBean = (AgeListBean) result;
				// Prepends a catch-all entry with id 0, so index 0 in the age list means no age
				// limit. This happens only for a non-empty list.
				if (mAgeListBean != null && mAgeListBean.getList() != null && mAgeListBean.getList().size() != 0) {
					AgeItemBean ageBean = new AgeItemBean();
					ageBean.setAgeId(0);
					ageBean.setAgeName("不限");
					ageBean.setSelected(false);
					mAgeListBean.getList().add(0, ageBean);
				}
				break;
			case HTTP_HEIGHT:
				mHeightListBean = (HeightListBean) result;
				// Same catch-all entry with id "0" at index 0 of the height list.
				if (mHeightListBean != null && mHeightListBean.getList() != null && mHeightListBean.getList().size() != 0) {
					HeightItemBean bean = new HeightItemBean();
					bean.setHeightId("0");
					bean.setHeightName("不限");
					bean.setSelected(false);
					mHeightListBean.getList().add(0, bean);
				}
				break;
		}
	}

	/**
	 * -1 means no job chosen. Age and height default to 0, which points at the prepended catch-all
	 * entries.
	 */
	private int mWorkPos = -1,
				mAgePos,
				mHeightPos;

	private void popFilter(View v) {
		// The callback maps the chosen positions back into the loaded lists and reloads from page
		// one. It depends on all three lists being present, which onClick checks before calling
		// this.
		filterChoose = new PopNearFilterChoose(this, mSex, new PopNearFilterChoose.OnPopNearFilterListener() {
			@Override
			public void onSelected(int sex, int workPos, int agePos, int heightPos) {
				mSex = sex;
				mWorkPos = workPos;
				mAgePos = agePos;
				mHeightPos = heightPos;
				if (workPos != -1) {
					mJobBean = mJobListBean.getList().get(workPos);
				} else {
					mJobBean = null;
				}
				mAgeBean = mAgeListBean.getList().get(agePos);
				mHeightBean = mHeightListBean.getList().get(heightPos);
				mPagerIndex = 1;
				getData();
			}
		});
		// The popup receives each lookup list together with the current selection, so it reopens
		// with the last choices.
		filterChoose.setWorks(mJobListBean.getList(), mWorkPos);
		filterChoose.setHeight(mHeightListBean.getList(), mHeightPos);
		filterChoose.setAge(mAgeListBean.getList(), mAgePos);
		filterChoose.showAsDropDown(v);
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		mListView.onRefreshComplete();
		switch (what) {
			case HTTP_ARTIST_LIST:
				// A failed first page clears the list. A failed later page steps mPagerIndex back,
				// so the next pull-up asks for the same page.
				if (mPagerIndex == 1) {
					mListBean = null;
					mListAdapter.setTBean(null);
				} else {
					mPagerIndex--;
				}
				break;
		}
		onListViewComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		// On an error only later pages step back. Page one keeps whatever is already loaded.
		if (what == HTTP_ARTIST_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens details only when the login check passes.
		if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
			Intent intent = new Intent(this, ActorActivity.class);
			// The pull-to-refresh list's positions run one past the data index, so position - 1
			// picks the matching artist.
			intent.putExtra("bean", (Serializable) mListBean.getList().get(position - 1));
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.find_city_title_back:// 返回
				finish();
				break;
			case R.id.find_city_title_right2:
				// Checks jobs, then ages, then heights. The first missing list is requested and
				// the tap ends there, so the user must tap again once it loads.
				if (mJobListBean == null || mJobListBean.getList() == null) {
					getWorks();
					return;
				}
				if (mAgeListBean == null || mAgeListBean.getList() == null) {
					getAge();
					return;
				}
				if (mHeightListBean == null || mHeightListBean.getList() == null) {
					getHeight();
					return;
				}
				popFilter(v);
				break;
		}
	}
}
