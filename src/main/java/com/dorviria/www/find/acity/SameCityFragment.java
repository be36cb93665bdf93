/*
 * Shows the current city's notices as a paged, pull-to-refresh list for use inside a host
 * activity, with filter and publish buttons in its header. Start-up resolves the city id, looking
 * up a fixed default by name when none is stored, and fetches price options in parallel. Each
 * request reads shared filter and page fields, and the replies are handled by request code in
 * httpSuccess, httpFailure and httpError. Each list request first drops any chosen price for users
 * who are not logged in or not VIP, and the filter button stays highlighted while its popup is
 * open.
 */
package com.dorviria.www.find.acity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NoticeListBean;
import com.dorviria.www.bean.PriceFilterItemBean;
import com.dorviria.www.bean.PriceFilterListBean;
import com.dorviria.www.find.acity.filter.PopCityNoticeFilterChoose;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.mynotice.MyNoticePublishActivity;
import com.dorviria.www.utils.MyUtils;

import java.io.Serializable;

/**
 * 同城fragment
 */
public class SameCityFragment extends BasisFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, PopCityNoticeFilterChoose.OnFilterListener {
    /**
     * One-based page number sent as "p"; raised before a load-more request and stepped back when
     * that request fails.
     */
    private int mPagerIndex = 1;
    /**
     * Request codes matched in the reply callbacks; HTTP_PRICE_FILTER_NULL is the price request
     * sent from a filter tap, whose reply opens the popup.
     */
    private final int HTTP_NOTICE = 222;
    private final int HTTP_PRICE_FILTER = 223;
    private final int HTTP_PRICE_FILTER_NULL = 224;
    /**
     * City lookup by name; a non-null reply is stored app-wide and starts a first-page load.
     */
    private static final int HTTP_LOCATION = 225;
    /**
     * Request code for the publish screen; a RESULT_OK return reloads from page 1.
     */
    private final int REQUEST_PUBLISH_NOTICE = 1;

    private PullToRefreshListView mListView;

    private SameCityListAdapter mListAdapter;

    /**
     * Every page loaded so far; its getCount total controls whether pull-up loading stays on.
     */
    private NoticeListBean mListBean;
    /**
     * Null until price options arrive; the filter button uses null to decide whether to fetch them
     * first.
     */
    private PriceFilterListBean mPriceFilterBean;
    /**
     * Chosen price option; null means price 0. getData clears it for users who are not logged in
     * or not VIP.
     */
    private PriceFilterItemBean mPriceItemBean;

    /**
     * 0 means no sex filter, and the gender parameter is then left out of the request.
     */
    private int mSex = 0;
    private int mType = 0;
    private int mOrder = 0;
    private int mPrice = 0;// 0 为不限
    private int mPricePos = 0;
    /**
     * City id of the last list request; onResume compares it with the stored id to reload after a
     * city change.
     */
    private String mOldCityId;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.find_fragment_listview_refresh);
        // The left header button opens the filter popup and the right one starts publishing (see
        // onClick).
        tvLeft = (TextView) findViewById(R.id.find_header_left);
        tvLeft.setText(R.string.find_filter);
        tvLeft.setOnClickListener(this);
        TextView tvRight = (TextView) findViewById(R.id.find_header_right);
        tvRight.setText(R.string.find_publish);
        tvRight.setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListAdapter = new SameCityListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        // City check and price fetch run at once, so their replies can arrive in either order.
        checkLocation();
        getPriceFilter(HTTP_PRICE_FILTER);
    }

    /**
     * Kept as a field so popFilter can change its background while the popup is open and when it
     * closes.
     */
    TextView tvLeft;

    /**
     * 检查当前位置
     */
    private void checkLocation() {
        // Without a stored city id, a default city name is stored and looked up on the server; the
        // list loads only after that HTTP_LOCATION reply succeeds.
        if (TextUtils.isEmpty(BasisApp.getCityId())) {
            BasisApp.mCityData = new HomeCityListData();
            BasisApp.mCityData.setSyci_name("厦门");
            BasisApp.mCityData.setSyci_pinyin("xm");
            getCityId(BasisApp.mCityData.getSyci_name());
        } else {
            mPagerIndex = 1;
            getData();
        }
    }

    private void getCityId(String city) {
        // replace strips every occurrence of the character from the name before the lookup.
        if (city.contains("市"))
            city = city.replace("市", "");
        HttpParams httpParams = new HttpParams();
        httpParams.put("name", city);
        httpPost(Constants.URL_GET_LOCATION_BY_CITYNAME, httpParams, HomeCityListData.class, HTTP_LOCATION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a city id exists and differs from the one last requested.
        if (!TextUtils.isEmpty(BasisApp.getCityId()) && !BasisApp.getCityId().equals(mOldCityId)) {
            checkLocation();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Price filtering is applied only for logged-in VIP users; anyone else has the chosen
        // option dropped here, so the request goes out with price 0.
        if (!LoginBean.isLogin() || !LoginBean.getInstance().checkIsVIP(mContext, 0, false)) {
            mPriceItemBean = null;
        }
        if (mPriceItemBean != null) {
            mPrice = mPriceItemBean.getPriceId();
        } else {
            mPrice = 0;
        }
        getData(mSex, mType, mOrder, mPrice);
    }

    /**
     * 获取数据
     */
    private void getData(int gender, int type, int order, int price) {
        HttpParams httpParams = new HttpParams();
        // city_id and mOldCityId are set together, only when a city id is known.
        if (!TextUtils.isEmpty(BasisApp.getCityId())) {
            httpParams.put("city_id", BasisApp.getCityId());
            mOldCityId = BasisApp.getCityId();
        }
        if (gender != 0)
            httpParams.put("gender", gender);
        httpParams.put("type_id", type);
        httpParams.put("is_order", order);
        httpParams.put("p", mPagerIndex);
        httpParams.put("page_size", 10);
        httpParams.put("price", price);
        httpPost(Constants.URL_GET_FIND_NOTICE, httpParams, NoticeListBean.class, HTTP_NOTICE);
    }

    /**
     * 获取费用筛选项
     */
    private void getPriceFilter(int what) {
        httpPost(Constants.URL_NOTICE_PRICE_FILTER, PriceFilterListBean.class, what);
    }

    private void onListViewComplete() {
        mListView.onRefreshComplete();
        setEmptyView();
        // Keeps pull-up on while loaded rows are fewer than the total: 10 of 30 gives BOTH, 30 of
        // 30 gives PULL_FROM_START.
        if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() < mListBean.getCount()) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void setEmptyView() {
        // No rows shows the refresh view, and tapping it runs the pull-down path.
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
        // Pull-down goes back through the city check, which resets to page 1 once a city id is
        // known.
        checkLocation();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page index advances before the request and is rolled back on failure.
        mPagerIndex += 1;
        getData();
    }

    @Override
    public void httpSuccess(int what, Object result) {
        switch (what) {
            case HTTP_NOTICE:
                mListView.onRefreshComplete();
                NoticeListBean listBean = (NoticeListBean) result;
                if (listBean != null && listBean.getList() != null) {
                    // Appends later pages to the rows already held; page 1, or no earlier data,
                    // replaces them and replays the list animation.
                    if (mListBean != null && mPagerIndex != 1) {
                        mListBean.getList().addAll(listBean.getList());
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        mListBean = listBean;
                        mListAdapter.setTBean(mListBean.getList());
                        MyUtils.SetViewGroupAnimation(mContext, mListView.getRefreshableView());
                    }
                    if (mListBean.getList().size() >= mListBean.getCount()) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    onListViewComplete();
                } else {
                    // An empty reply clears the list only on page 1; on a later page the rows and
                    // the page index stay as they are.
                    if (mPagerIndex == 1) {
                        mListBean = null;
                        mListAdapter.setTBean(null);
                    }
                    onListViewComplete();
                }
                break;
            case HTTP_PRICE_FILTER:
                // Stores the options and prepends an id-0 "不限" entry marked selected, so mPricePos
                // 0 means no price filter.
                mPriceFilterBean = (PriceFilterListBean) result;
                PriceFilterItemBean bean = new PriceFilterItemBean();
                bean.setPriceId(0);
                bean.setPriceName("不限");
                bean.setSelected(true);
                mPriceFilterBean.getList().add(0, bean);
                break;
            case HTTP_PRICE_FILTER_NULL:
                // Same prepending as above, but the new entry is not marked selected here;
                // popFilter selects entry 0 for users who are not logged in or not VIP, then opens
                // at the filter button.
                mPriceFilterBean = (PriceFilterListBean) result;
                PriceFilterItemBean bean2 = new PriceFilterItemBean();
                bean2.setPriceId(0);
                bean2.setPriceName("不限");
                mPriceFilterBean.getList().add(0, bean2);
                popFilter(findViewById(R.id.find_header_left));
                break;
            case HTTP_LOCATION:
                HomeCityListData listData = (HomeCityListData) result;
                // A null city reply leaves the list unloaded until the user refreshes.
                if (listData != null) {
                    BasisApp.mCityData = listData;
                    BasisApp.mCityData.save();
                    mPagerIndex = 1;
                    getData();
                }
                break;
        }
    }

    @Override
    public void httpFailure(int what, Object obj) {
        super.httpFailure(what, obj);
        // The refresh spinner is stopped for every failed request, not just list requests.
        mListView.onRefreshComplete();
        switch (what) {
            case HTTP_NOTICE:
                // Only a failed first page clears the adapter and mListBean; a failed later page
                // steps the index back.
                if (mPagerIndex == 1) {
                    mListBean = null;
                    mListAdapter.setTBean(null);
                } else {
                    mPagerIndex -= 1;
                }
                break;
        }
        onListViewComplete();

    }

    @Override
    public void httpError(int what, Throwable e) {
        super.httpError(what, e);
        // An error on a later page steps the index back and keeps the rows already shown.
        if (what == HTTP_NOTICE && mPagerIndex > 1) {
            mPagerIndex -= 1;
        }
        onListViewComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
            if (mListBean != null && mListBean.getList() != null) {
                // Every notice opens the same details screen with the whole item passed as a
                // Serializable extra.
                Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                // position - 1 skips the header row the pull-to-refresh list adds ahead of the
                // data rows.
                intent.putExtra("bean", (Serializable) mListBean.getList().get(position - 1));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_header_left:
                if (mPriceFilterBean == null) {
                    getPriceFilter(HTTP_PRICE_FILTER_NULL);
                } else {
                    popFilter(v);
                }
                break;
            case R.id.find_header_right:
                // Users without a user id are sent to login; logged-in users need a passing
                // certification check to publish.
                if (TextUtils.isEmpty(BasisApp.getUserId_2())) {
                    LoginActivity.toLogin(getActivity(), LoginActivity.REQUEST_LOGIN);
                } else if (LoginBean.getInstance().checkCertStatus(mContext, -1)) {
                    Intent intent = new Intent(getActivity(), MyNoticePublishActivity.class);
                    startActivityForResult(intent, REQUEST_PUBLISH_NOTICE);
                }
                break;
        }
    }

    /**
     * 弹出筛选项
     *
     * @param v
     */
    private void popFilter(View v) {
        // Users who are not logged in or not VIP have the highlighted price moved back to entry 0,
        // matching the price drop done in getData.
        if (!LoginBean.isLogin() || !LoginBean.getInstance().checkIsVIP(mContext, 0, false)) {
            ((PriceFilterItemBean) mPriceFilterBean.getList().get(mPricePos)).setSelected(false);
            mPricePos = 0;
            ((PriceFilterItemBean) mPriceFilterBean.getList().get(mPricePos)).setSelected(true);
        }
        // The popup starts from the current sex, type and order, and reports choices back through
        // the on*Filter callbacks below.
        PopCityNoticeFilterChoose popFilter = new PopCityNoticeFilterChoose(getActivity(), this, mSex, mType, mOrder);
        popFilter.setTBean(mPriceFilterBean.getList(), mPricePos);
        popFilter.showAsDropDown(v);
        popFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvLeft.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        });
        // The filter button turns white while the popup is open, and the dismiss listener above
        // makes it transparent again.
        tvLeft.setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PUBLISH_NOTICE:
                if (resultCode == Activity.RESULT_OK) {
                    mPagerIndex = 1;
                    getData();
                }
                break;
        }
    }

    @Override
    public void onSexFilter(int sex) {
        // Sex, type and order exclude one another; picking one zeroes the other two, keeps the
        // price choice, and reloads page 1.
        mSex = sex;
        mType = 0;
        mOrder = 0;
        mPagerIndex = 1;
        getData();
    }

    @Override
    public void onTypeFilter(int type) {
        mSex = 0;
        mType = type;
        mOrder = 0;
        mPagerIndex = 1;
        getData();
    }

    @Override
    public void onOrderFilter(int order) {
        mSex = 0;
        mType = 0;
        mOrder = order;
        mPagerIndex = 1;
        getData();
    }

    @Override
    public void onAllFilter() {
        // Clears sex, type and order only; a chosen price stays, subject to the VIP check in
        // getData.
        mSex = 0;
        mType = 0;
        mOrder = 0;
        mPagerIndex = 1;
        getData();
    }

    @Override
    public void onPriceFilter(PriceFilterItemBean bean, int pos) {
        // Stores the option and its list position for the popup's next highlight; getData still
        // drops it for users who are not logged in or not VIP.
        mSex = 0;
        mType = 0;
        mOrder = 0;
        mPricePos = pos;
        mPriceItemBean = bean;
        mPagerIndex = 1;
        getData();
    }
}
