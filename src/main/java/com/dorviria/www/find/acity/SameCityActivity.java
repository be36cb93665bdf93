/*
 * Shows the current city's notices as a paged, pull-to-refresh list that can be narrowed by sex,
 * type, order and a price option. Start-up resolves a city id first, looking up a fixed default
 * city by name when none is stored, and in parallel fetches the price options. Every reply comes
 * back through httpSuccess, httpFailure or httpError, told apart by the request code. Each request
 * reads the filter and page fields. Filter callbacks reset the page to 1 before reloading, while
 * load-more raises it first and steps it back if that page fails.
 */
package com.dorviria.www.find.acity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NoticeItemBean;
import com.dorviria.www.bean.NoticeListBean;
import com.dorviria.www.bean.PriceFilterItemBean;
import com.dorviria.www.bean.PriceFilterListBean;
import com.dorviria.www.find.acity.filter.PopCityNoticeFilterChoose;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.mynotice.MyNoticePublishActivity;
import com.dorviria.www.utils.MyUtils;

/**
 * 同城有约 单独activity
 */
public class SameCityActivity extends BasisActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, PopCityNoticeFilterChoose.OnFilterListener {
    /**
     * Request code for the publish screen; onActivityResult reloads from page 1 when it returns
     * RESULT_OK.
     */
    private final int REQUEST_PUBLISH_NOTICE = 1;
    /**
     * Request codes passed to httpPost and matched in the reply callbacks: list pages use
     * HTTP_NOTICE, and the background price-option load at start-up uses HTTP_PRICE_FILTER.
     */
    private final int HTTP_NOTICE = 222;
    private final int HTTP_PRICE_FILTER = 223;
    /**
     * Used when the filter button is pressed before the price list has loaded; its response stores
     * the list and then opens the filter popup.
     */
    private final int HTTP_PRICE_FILTER_NULL = 224;
    /**
     * City lookup by name; a non-null reply becomes the app-wide city and triggers a first-page
     * load.
     */
    private static final int HTTP_LOCATION = 225;

    /**
     * 0 means no sex filter, and getData then omits the gender parameter entirely.
     */
    private int mSex = 0;
    /**
     * Type and order use 0 for no filter too, but unlike sex they are always sent, as 0 when
     * unset.
     */
    private int mType = 0;
    private int mOrder = 0;
    /**
     * Recomputed from mPriceItemBean on every getData call, so writing it directly has no effect
     * on the next request.
     */
    private int mPrice = 0;// 0 为不限
    /**
     * Index into the price option list, where index 0 is the "不限" entry inserted locally ahead of
     * the server's options.
     */
    private int mPricePos = 0;
    /**
     * One-based page number sent as "p"; 1 also tells httpSuccess to replace the list rather than
     * append.
     */
    private int mPagerIndex = 1;
    /**
     * City id sent with the last list request; onResume reloads when the stored city id has
     * changed since then.
     */
    private String mOldCityId;

    private PullToRefreshListView mListView;

    private SameCityListAdapter mListAdapter;

    /**
     * Holds every page loaded so far; its getCount total decides whether pull-up loading stays
     * enabled.
     */
    private NoticeListBean mListBean;
    /**
     * Stays null until price options arrive with a list; the filter button uses null to refetch
     * before opening the popup.
     */
    private PriceFilterListBean mPriceFilterBean;
    /**
     * Price option chosen in the popup; null means no price filter, sent as price 0.
     */
    private PriceFilterItemBean mPriceItemBean;

    @Override
    public void initViews() {
        setContentView(R.layout.find_city_activity);

        // Back finishes the screen, the right button opens publishing, and right2 opens the filter
        // popup (see onClick).
        findViewById(R.id.find_city_title_back).setOnClickListener(this);
        findViewById(R.id.find_city_title_right).setOnClickListener(this);
        findViewById(R.id.find_city_title_right2).setOnClickListener(this);
        ((TextView) findViewById(R.id.find_city_title_text)).setText(R.string.find_city_notice);

        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListAdapter = new SameCityListAdapter(this);
        mListView.setAdapter(mListAdapter);
        // Both calls send requests at once, so the list and price replies may arrive in either
        // order.
        checkLocation();
        getPriceFilter(HTTP_PRICE_FILTER);
    }

    /**
     * 检查当前位置
     */
    private void checkLocation() {
        // With no stored city id, a default city name and pinyin are stored app-wide and its full
        // record is requested; the list is loaded only when that HTTP_LOCATION reply succeeds.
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
        // replace removes every occurrence of the character, not just a trailing one, before the
        // name is sent.
        if (city.contains("市"))
            city = city.replace("市", "");
        HttpParams httpParams = new HttpParams();
        httpParams.put("name", city);
        httpPost(Constants.URL_GET_LOCATION_BY_CITYNAME, httpParams, HomeCityListData.class, HTTP_LOCATION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a city id exists and differs from the last one requested; an empty id
        // is left for pull-down or start-up to handle.
        if (!TextUtils.isEmpty(BasisApp.getCityId()) && !BasisApp.getCityId().equals(mOldCityId)) {
            checkLocation();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The price id comes from the chosen option; with none chosen the request uses price 0.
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
        // city_id is only sent when known, and mOldCityId is updated alongside it so onResume can
        // spot a later city change.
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
        // Pull-up stays enabled while fewer rows are loaded than the server's total: 20 loaded of
        // 25 gives BOTH, 25 of 25 gives PULL_FROM_START.
        if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() < mListBean.getCount()) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void setEmptyView() {
        // With no rows, the refresh view is shown and tapping it runs the same path as a
        // pull-down.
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
        // Pull-down restarts through the city check, which resets to page 1 or first resolves the
        // city.
        checkLocation();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page index is bumped before the request; a failed request steps it back.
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
                    // A later page is appended to the rows already held; page 1, or no earlier
                    // data, replaces them and replays the list animation.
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
                    // An empty reply for page 1 clears the list; for a later page the loaded rows
                    // and the page index are kept as they are.
                    if (mPagerIndex == 1) {
                        mListBean = null;
                        mListAdapter.setTBean(null);
                    }
                    onListViewComplete();
                }
                break;
            case HTTP_PRICE_FILTER:
            case HTTP_PRICE_FILTER_NULL:
                PriceFilterListBean filterBean = (PriceFilterListBean) result;
                // A reply without a list leaves mPriceFilterBean null, so the next filter tap asks
                // for the options again.
                if (filterBean == null || filterBean.getList() == null) {
                    break;
                }
                mPriceFilterBean = filterBean;
                // Prepends an id-0 "不限" entry marked selected, shifting each server option one
                // place down; this is why mPricePos 0 means no price filter.
                PriceFilterItemBean bean = new PriceFilterItemBean();
                bean.setPriceId(0);
                bean.setPriceName("不限");
                bean.setSelected(true);
                mPriceFilterBean.getList().add(0, bean);
                // Only the request sent by a filter tap opens the popup, anchored to the title's
                // filter button.
                if (what == HTTP_PRICE_FILTER_NULL) {
                    popFilter(findViewById(R.id.find_city_title_right2));
                }
                break;
            case HTTP_LOCATION:
                HomeCityListData listData = (HomeCityListData) result;
                // A null city reply leaves the list unloaded until a pull-down or a tap on the
                // empty view.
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
        // Ends the refresh spinner for any failed request, including the price and city ones.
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
        // An error for a later page only steps the index back; the rows loaded so far stay.
        if (what == HTTP_NOTICE && mPagerIndex > 1) {
            mPagerIndex -= 1;
        }
        onListViewComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_city_title_back:
                finish();
                break;
            case R.id.find_city_title_right2:
                // The options have not loaded yet, so they are requested again and the popup
                // opens once they arrive.
                if (mPriceFilterBean == null) {
                    getPriceFilter(HTTP_PRICE_FILTER_NULL);
                } else {
                    popFilter(v);
                }
                break;
            case R.id.find_city_title_right:
                // Users without a user id go to login; logged-in users must pass the certification
                // check before the publish screen opens.
                if (TextUtils.isEmpty(BasisApp.getUserId_2())) {
                    LoginActivity.toLogin(this, LoginActivity.REQUEST_LOGIN);
                } else if (LoginBean.getInstance().checkCertStatus(mContext, -1)) {
                    Intent intent = new Intent(this, MyNoticePublishActivity.class);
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
        // Users who are not logged in or not VIP have the highlighted price reset to entry 0
        // before the popup shows; mPriceItemBean is not changed here.
        if (!LoginBean.isLogin() || !LoginBean.getInstance().checkIsVIP(mContext, 0, false)) {
            ((PriceFilterItemBean) mPriceFilterBean.getList().get(mPricePos)).setSelected(false);
            mPricePos = 0;
            ((PriceFilterItemBean) mPriceFilterBean.getList().get(mPricePos)).setSelected(true);
        }
        // The popup starts from the current sex, type and order values and reports choices back
        // through the on*Filter callbacks below.
        PopCityNoticeFilterChoose popFilter = new PopCityNoticeFilterChoose(this, this, mSex, mType, mOrder);
        popFilter.setTBean(mPriceFilterBean.getList(), mPricePos);
        popFilter.showAsDropDown(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
            if (mListBean != null && mListBean.getList() != null) {
                // Positions are offset by one for the header row that the pull-to-refresh list
                // adds, so row n of the data is clicked as position n+1.
                NoticeItemBean bean = mListBean.getList().get(position - 1);
                if (bean.getNoticeUserId().equals(BasisApp.getUserId_2())) {
                    // 自己发布的通告：发布者模式（报名列表、结束、编辑）
                    Intent intent = new Intent(this, NoticeDetailsActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("iscitynotice", false);
                    startActivity(intent);
                    return;
                }
                // Notices published by others open a different screen that is passed only the
                // notice id.
                Intent intent = new Intent(this, NoticeDetails.class);
                intent.putExtra("notice_id", bean.getNoticeId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PUBLISH_NOTICE:
                // A successful publish reloads from page 1 so the new notice can show up.
                if (resultCode == RESULT_OK) {
                    mPagerIndex = 1;
                    getData();
                }
                break;
        }
    }

    @Override
    public void onSexFilter(int sex) {
        // Sex, type and order filters exclude one another; choosing one zeroes the other two but
        // keeps the price choice.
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
        // Clears sex, type and order only; a chosen price option still applies to the reload.
        mSex = 0;
        mType = 0;
        mOrder = 0;
        mPagerIndex = 1;
        getData();
    }

    @Override
    public void onPriceFilter(PriceFilterItemBean bean, int pos) {
        // A price choice zeroes sex, type and order, and stores both the option and its list
        // position so the popup can highlight it next time.
        mSex = 0;
        mType = 0;
        mOrder = 0;
        mPricePos = pos;
        mPriceItemBean = bean;
        mPagerIndex = 1;
        getData();
    }
}
