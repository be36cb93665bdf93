/*
 * Shows a paged list of nearby users fetched by the device location, with a popup filter for sex,
 * job, age and height. initData creates the adapter, requests page 1 and the job, age and height
 * option lists, and uploads the location; httpSuccess then routes each response by its request
 * code. The page number in mPagerIndex is shared by the refresh callbacks and the HTTP handlers:
 * pull-down and filter changes reset it to 1, pull-up advances it, and failures on later pages
 * step it back. After each response the pull mode and the empty-state view are recomputed from the
 * loaded row count against the server total.
 */
package com.dorviria.www.find.near;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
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
import com.dorviria.www.bean.ActorJobItemBean;
import com.dorviria.www.bean.ActorJobListBean;
import com.dorviria.www.bean.AgeItemBean;
import com.dorviria.www.bean.AgeListBean;
import com.dorviria.www.bean.HeightItemBean;
import com.dorviria.www.bean.HeightListBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorListBean;
import com.dorviria.www.find.near.filter.PopNearFilterChoose;
import com.dorviria.www.find.near.filter.PopNearFilterChoose.OnPopNearFilterListener;
import com.dorviria.www.login.LoginActivity;
import com.my.utils.mapgaode.LocationUtil;

import java.io.Serializable;

public class NearFragment extends BasisFragment implements OnItemClickListener,
		OnRefreshListener2<ListView>, OnClickListener {

	/**
	 * Rebuilt on every filter tap, so it always holds the option lists and positions current at
	 * that moment.
	 */
	PopNearFilterChoose filterChoose;
	private PullToRefreshListView mListView;
	private NearListAdapter mListAdapter;
	private TextView tvRight;
	private int mSex;
	private ActorJobListBean mJobListBean;
	private AgeListBean mAgeListBean;
	private HeightListBean mHeightListBean;
	private ActorJobItemBean mJobBean;
	private AgeItemBean mAgeBean;
	private HeightItemBean mHeightBean;
	private LocationUtil mLocationUtil;
	private NearActorListBean mListBean;
	/**
	 * One-based page of the nearby list; page 1 replaces the rows, higher pages append.
	 */
	private int mPagerIndex = 1;

	/**
	 * Request codes passed to httpPost and matched in httpSuccess, httpFailure and httpError to
	 * tell responses apart.
	 */
	private final int HTTP_ARTIST_LIST = 444, HTTP_JOBS_TYPE = 445,
			HTTP_AGE = 446, HTTP_HEIGHT = 447;
	/**
	 * Index into the job list chosen in the filter; -1 means no job filter. The age and height
	 * positions start at 0, which after loading is the inserted "no limit" entry.
	 */
	private int mWorkPos = -1;
	private int mAgePos;
	private int mHeightPos;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.find_fragment_listview_refresh);

		((TextView) findViewById(R.id.find_header_left)).setVisibility(View.INVISIBLE);
		tvRight = (TextView) findViewById(R.id.find_header_right);
		tvRight.setOnClickListener(this);
		tvRight.setText(R.string.find_filter);
		tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.find_icon_filter_down, 0);

		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.divider_horizontal));
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		mListAdapter = new NearListAdapter(getActivity());
		mListView.setAdapter(mListAdapter);

		getData();
		getHeight();
		getAge();
		getWorks();

		uploadLacation();

		// Runs before any response arrives, so with no rows yet it shows the empty view and allows
		// only pull-from-start.
		onListViewComplete();
	}

	private void uploadLacation() {

		// Skips the upload when there is no user id or either coordinate is 0. getData treats the
		// position as missing only when both are 0, so longitude 0 with latitude 30 still loads
		// the list but sends no upload.
		if (TextUtils.isEmpty(BasisApp.getUserId_2()) || BasisApp.getLongitude() == 0
				|| BasisApp.getLatitude() == 0)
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

		// Age and height filters are dropped for visitors who are not logged in or not VIP, even
		// if chosen in the popup.
		if (!LoginBean.isLogin() || !LoginBean.getInstance().checkIsVIP(mContext, 0, false)) {// 门槛年龄 和 身高 会员可
																					// 查
			mAgeBean = null;
			mHeightBean = null;
		}

		// With no sex and no filters, the request is sent without any filter parameters; otherwise
		// sex is always sent as text, e.g. mSex 1 becomes "1".
		if (mSex == 0 && mJobBean == null && mAgeBean == null && mHeightBean == null) {
			getData(null, null, null, null);// 全部
		} else {

			String work = null;
			String age = null;
			String height = null;

			if (mJobBean != null) {
				work = mJobBean.getTypeId();
			}

			// The "no limit" age item has id 0, so choosing it still sends age "0"; the height
			// item likewise sends "0".
			if (mAgeBean != null) {
				age = mAgeBean.getAgeId() + "";
			}

			if (mHeightBean != null) {

				height = mHeightBean.getHeightId();
			}

			getData(mSex + "", work, age, height);
		}

	}

	private void getData(String gender, String work, String age, String height) {

		// No position yet: a single LocationUtil is created lazily and reused, and the list
		// request is deferred until a fix arrives.
		if (BasisApp.getLongitude() == 0 && BasisApp.getLatitude() == 0) {// 未定位
			showToast("定位失败！请刷新页面重新定位");
			if (mLocationUtil == null) {
				mLocationUtil = new LocationUtil(getActivity(),
						new LocationUtil.OnLocationGetListener() {

							@Override
							public void onLocationGet(AMapLocation location) {
								if (location != null) {
									LocationUtil.mLocation = location;
									LocationUtil.mAddress = location.getAddress();
									// On a fix with a non-zero coordinate the location is uploaded
									// and the list restarts from page 1 with the current filters.
									if (BasisApp.getLongitude() != 0 || BasisApp.getLatitude() != 0) {
										/** 定位成功就刷新，不考虑经纬度是否改变 */
										uploadLacation();
										mPagerIndex = 1;
										getData();
									}
								}
							}

							@Override
							public void onLocationFail() {
								// Only stops the refresh spinner; no list request is made, so the
								// empty view stays until the user retries.
								onListViewComplete();
							}

							@Override
							public void onAddressGetFail() {

							}

							@Override
							public void onAddressGet(String address) {
								LocationUtil.mAddress = address;
							}
						});
			}

			mLocationUtil.startLocation();
		} else {

			HttpParams httpParams = new HttpParams();
			if (!TextUtils.isEmpty(gender))
				httpParams.put("gender", gender);
			if (!TextUtils.isEmpty(work))
				httpParams.put("work", work);
			if (!TextUtils.isEmpty(age))
				httpParams.put("age", age);
			if (!TextUtils.isEmpty(height))
				httpParams.put("height", height);
			if (!TextUtils.isEmpty(BasisApp.getUserId_2()))
				httpParams.put("user_id", BasisApp.getUserId_2());

			// Position and paging are always sent; page_size 10 fixes how many rows each page
			// adds.
			httpParams.put("longitude", BasisApp.getLongitude());
			httpParams.put("latitude", BasisApp.getLatitude());

			httpParams.put("p", mPagerIndex);
			httpParams.put("page_size", 10);

			httpPost(Constants.URL_NEAR_ARTIST_LIST, httpParams, NearActorListBean.class,
					HTTP_ARTIST_LIST);

		}
	}

	private void onListViewComplete() {

		this.mListView.onRefreshComplete();

		setEmptyView();

		// More pages remain while loaded rows are fewer than the server total: with count 25 and
		// 20 rows, pull-up stays enabled; at 25 only pull-down is allowed.
		if (mListBean != null && mListBean.getList() != null
				&& (mListBean.getList().size() < mListBean.getCount())) {
			this.mListView.setMode(Mode.BOTH);
		} else {
			this.mListView.setMode(Mode.PULL_FROM_START);
		}

	}

	private void setEmptyView() {
		// Tapping the empty view runs the same path as a pull-down, reloading page 1.
		if (this.mListBean == null || this.mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onPullDownToRefresh(mListView);
				}
			});
		} else
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request; a failed page-up moves it back.
		this.mPagerIndex += 1;
		getData();
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {

		// A list response also retries any filter option list that has not loaded yet, so the
		// filter becomes usable after earlier failures.
		case HTTP_ARTIST_LIST:
			if (mHeightListBean == null)
				getHeight();
			if (mAgeListBean == null)
				getAge();
			if (mJobListBean == null)
				getWorks();

			mListView.onRefreshComplete();
			NearActorListBean listBean = (NearActorListBean) result;
			if (listBean != null && listBean.getList() != null) {
				// Page 1, or the first load, replaces the adapter data; later pages are appended
				// to the same list object.
				if (mListBean == null || this.mPagerIndex == 1) {
					mListBean = listBean;
					mListAdapter.setTBean(mListBean.getList());

				} else {
					mListBean.getList().addAll(listBean.getList());
					mListAdapter.notifyDataSetChanged();
				}
				if (mListBean.getList().size() >= mListBean.getCount()) {
					this.mListView.setMode(Mode.PULL_FROM_START);
				} else {
					this.mListView.setMode(Mode.BOTH);
				}

				onListViewComplete();
			} else {
				// An empty or null list on page 1 clears the rows; on a later page the shown rows
				// stay unchanged.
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
		// A "no limit" item with id 0 is put at index 0, so popup positions index this extended
		// list and position 0 means no age limit.
		case HTTP_AGE:
			mAgeListBean = (AgeListBean) result;
			if (mAgeListBean != null && mAgeListBean.getList() != null
					&& mAgeListBean.getList().size() != 0) {
				AgeItemBean ageBean = new AgeItemBean();
				ageBean.setAgeId(0);
				ageBean.setAgeName("不限");
				ageBean.setSelected(false);
				mAgeListBean.getList().add(0, ageBean);
			}
			break;
		// Same leading "no limit" item as for ages, with id "0".
		case HTTP_HEIGHT:
			mHeightListBean = (HeightListBean) result;
			if (mHeightListBean != null && mHeightListBean.getList() != null
					&& mHeightListBean.getList().size() != 0) {
				HeightItemBean bean = new HeightItemBean();
				bean.setHeightId("0");
				bean.setHeightName("不限");
				bean.setSelected(false);
				mHeightListBean.getList().add(0, bean);
			}
			break;

		}

	}

	private void popFilter() {
		// Needs all three option lists loaded; onClick only calls this once each is non-null.
		filterChoose = new PopNearFilterChoose(getActivity(), mSex,
				new OnPopNearFilterListener() {

					@Override
					public void onSelected(int sex, int workPos, int agePos, int heightPos) {
						mSex = sex;
						mWorkPos = workPos;
						mAgePos = agePos;
						mHeightPos = heightPos;
						// Positions from the popup index the lists shown in it, including the
						// inserted age and height items.
						if (workPos != -1)
							mJobBean = mJobListBean.getList().get(workPos);
						else
							mJobBean = null;
						mAgeBean = mAgeListBean.getList().get(agePos);
						mHeightBean = mHeightListBean.getList().get(heightPos);
						mPagerIndex = 1;
						getData();

					}
				});
		filterChoose.setWorks(mJobListBean.getList(), mWorkPos);
		filterChoose.setHeight(mHeightListBean.getList(), mHeightPos);
		filterChoose.setAge(mAgeListBean.getList(), mAgePos);
		filterChoose.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				tvRight.setBackgroundColor(getResources().getColor(R.color.transparent));
			}
		});
		// The header stays white while the popup is open; the dismiss listener turns it
		// transparent again.
		tvRight.setBackgroundColor(getResources().getColor(R.color.color_white));
		filterChoose.showAsDropDown(tvRight);
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		this.mListView.onRefreshComplete();
		switch (what) {
		case HTTP_ARTIST_LIST:
			// Page 1 failure clears the rows; a later page failure steps the index back so the
			// next pull-up asks for the same page.
			if (this.mPagerIndex == 1) {
				mListBean = null;
				mListAdapter.setTBean(null);
			} else {
				this.mPagerIndex -= 1;
			}
			break;

		}
		onListViewComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		// Only a later list page is stepped back; page 1 errors leave the current rows in place.
		if (what == HTTP_ARTIST_LIST && this.mPagerIndex > 1)
			this.mPagerIndex -= 1;

		onListViewComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
			Intent intent = new Intent(getActivity(), ActorActivity.class);
			// The pull-to-refresh list counts its own header row, so tapped position 1 maps to
			// index 0. Only logged-in users open the detail screen; others are sent to login.
			intent.putExtra("bean", (Serializable) mListBean.getList().get(position - 1));
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_header_right:
			// Only the first missing option list is requested per tap, in job, age, height order,
			// and the popup opens on a later tap once all three are loaded.
			if (this.mJobListBean == null || this.mJobListBean.getList() == null) {
				getWorks();
				break;
			}
			if (this.mAgeListBean == null || this.mAgeListBean.getList() == null) {
				getAge();
				break;
			}
			if (this.mHeightListBean == null || this.mHeightListBean.getList() == null) {
				getHeight();
				break;
			}
			popFilter();
			break;
		}

	}
}
