/*
 * Lets the user pick a city and hands it back to the caller as the "city" extra of a RESULT_OK
 * result, then finishes. initViews builds the letter-indexed city list with a hot-city grid
 * header, a floating letter overlay and a search list that follows the edit box. initData needs
 * those views: it loads rows from CityDBOperator and, when none are stored, requests the full list
 * from the server. That list is parsed and stored on a worker thread and handed back to the UI
 * thread through mHandler. The GPS zone matches LocationUtil.mAddress against the database, and
 * tapping it either returns that city or starts a new location request.
 */
package com.dorviria.www.home.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.bean.HomeCityListBean;
import com.dorviria.www.home.city.db.CityDBOperator;
import com.dorviria.www.view.ExpandGridView;
import com.my.utils.LogUtil;
import com.my.utils.mapgaode.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表切换
 */
public class CityChooseActivity extends BasisActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    static final String tag = "CityChooseActivity";
    public final static int REQUEST_CHOOSE_CITY = 101;
    private View mHeadView;
    private ExpandGridView mHotCityGridView;
    private HomeCityListBean mHotCityBean;
    private HotCityAdapter mHotCityAdapter;
    /**
     * Rows behind mListViewCountry, with list view position p mapping to index p-1 because of the
     * header. Reassigned by the worker thread in onCityListGet and by the hot-city grid click.
     */
    private ArrayList<CityListDate> mListCity;
    private ListView mListViewCountry;
    private BaseAdapter adapter;
    private MyLetterListView letterListView;// 索引字母列表
    private HashMap<String, Integer> alphaIndexerForCountry;// 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Indexed by adapter position; filled only at positions where a new section starts, and null
     * elsewhere.
     */
    private String[] sectionsForcountry;// 存放国家中存在的汉语拼音首字母
    /**
     * Used only to post and cancel the overlay-hiding runnable.
     */
    private Handler handler;
    private OverlayThread overlayThread;// 隐藏首字母对话框
    private TextView overlay;// 设置首字母对话框
    WindowManager windowManager;// 设置首字母对话框的属性对象

    CityDBOperator mDbOperator;

    EditText mEditSearch;
    SearchCityListAdapter mSearchListAdapter;

    ListView mListViewSearch;
    /**
     * True while the search box holds text; drives the search list's visibility and what the back
     * key does.
     */
    boolean isOnSearch = false;
    /**
     * Message code for mHandler. It shares the value 11 with WEB_LIST_RESULT, but that one is an
     * http request id and is switched on separately in httpSuccess, so the two never clash.
     */
    final static int HANDLER_DATA_READY = 11;
    private static final int WEB_HOT_CITY = 12;
    static final int WEB_LIST_RESULT = 11;


    /**
     * 定位相关
     */
    private TextView mTVCityHint;
    private LocationUtil mLocationUtil;
    /**
     * Database row matched for the located city; while it is null, tapping the GPS zone starts a
     * new location request instead of returning a city.
     */
    CityListDate mGpsCityData;

    /**
     * Created with the activity, so it runs on the UI thread; the worker thread in onCityListGet
     * posts HANDLER_DATA_READY here, and views are touched only here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_DATA_READY:
                    setAdapter();
                    setGpsZone();
                    hideLoading();
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.city_choose_activity);
        setTitleLeftButton(this);
        setTitle("选择城市");

        mListViewCountry = (ListView) findViewById(R.id.city_listview);
        mListViewCountry.setOnItemClickListener(this);
        letterListView = (MyLetterListView) findViewById(R.id.city_cityLetterListView);

        mHeadView = LayoutInflater.from(this).inflate(R.layout.header_city_gridview, null);
        mHotCityGridView = (ExpandGridView) mHeadView.findViewById(R.id.hot_city_gridView);
        // The grid starts with an empty bean; httpSuccess swaps in the server's hot cities through
        // setData.
        mHotCityAdapter = new HotCityAdapter(mContext, new HomeCityListBean());
        mHotCityGridView.setAdapter(mHotCityAdapter);
        mHotCityGridView.setOnItemClickListener(mGridViewClick);
        mListViewCountry.addHeaderView(mHeadView);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Keeps letter touches from hitting a null map before the first ListAdapter replaces this
        // map.
        alphaIndexerForCountry = new HashMap<>();// 存放存在的汉语拼音首字母和与之对应的列表位置
        handler = new Handler();
        overlayThread = new OverlayThread();
        // Adds the overlay as its own window; onDestroy removes it.
        initOverlay();

        mListViewSearch = (ListView) findViewById(R.id.city_search_listview);
        mEditSearch = (EditText) findViewById(R.id.search_edit);
        mEditSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Runs on every edit. An empty box hides the search list; any other text shows it
                // and queries the database again for the whole current text.
                String key = mEditSearch.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    isOnSearch = false;
                    setSearchView();
                } else {
                    isOnSearch = true;
                    setSearchView();
                    setSearchListView(key);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The same onItemClick serves both lists; it tells them apart by the parent view.
        mListViewSearch.setOnItemClickListener(this);
        findViewById(R.id.search_btn_cancel).setOnClickListener(this);
        findViewById(R.id.citychoose_gps_zone).setOnClickListener(this);
        mTVCityHint = (TextView) findViewById(R.id.city_gps_cityname_hint);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showLoading();
        mDbOperator = CityDBOperator.getInstance(mContext);

        mListCity = mDbOperator.getAllCityListData();
        getHotCity();

        if (mListCity == null || mListCity.size() == 0) {
            getList();
        } else {
            setAdapter();
            setGpsZone();
            hideLoading();
        }
    }

    /**
     * The GPS zone is made visible in every branch; only the hint text, the icon and the city name
     * differ.
     */
    private void setGpsZone() {
        LogUtil.i("setGpsZone---->" + LocationUtil.mAddress);
        if (TextUtils.isEmpty(LocationUtil.mAddress)) {
            findViewById(R.id.citychoose_gps_zone).setVisibility(View.VISIBLE);
            mTVCityHint.setText("定位失败，点击重新定位");
        } else {
            String cityNameTem = LocationUtil.mAddress;
            // Keeps the text between the first "省" and the first "市". With "福建省厦门市思明区" the start
            // is 3 and the end 5, giving "厦门". With no "省" the start is 0. With no "市", or a "市"
            // before the start, the whole address is kept.
            int start = cityNameTem.indexOf("省") + 1;
            int end = cityNameTem.indexOf("市");
            if (end >= start)
                cityNameTem = cityNameTem.substring(start, end);
            LogUtil.i("setGpsZone---->" + cityNameTem);
            // A name with no database match is treated like a failed location, and the user is
            // offered a retry.
            mGpsCityData = mDbOperator.getCityListDataByCityname(cityNameTem);
            LogUtil.i("setGpsZone---->" + (mGpsCityData == null));
            if (mGpsCityData == null) {
                findViewById(R.id.citychoose_gps_zone).setVisibility(View.VISIBLE);
                mTVCityHint.setText("定位失败，点击重新定位");
            } else {
                mTVCityHint.setText("定位当前城市");
                findViewById(R.id.citychoose_gps_zone).setVisibility(View.VISIBLE);
                findViewById(R.id.city_gps_iv).setVisibility(View.VISIBLE);
                TextView city = (TextView) findViewById(R.id.city_gps_cityname);
                city.setText(mGpsCityData.city_name);
            }

        }


    }

    /**
     * Builds the LocationUtil once and reuses it for later retries. Every callback clears the
     * loading indicator, but only a resolved address refreshes the GPS zone.
     */
    private void updateLocation() {
        if (mLocationUtil == null) {
            mLocationUtil = new LocationUtil(this, new LocationUtil.OnLocationGetListener() {
                @Override
                public void onLocationGet(AMapLocation location) {
                    hideLoading();
                    if (location != null)
                        LocationUtil.mLocation = location;
                }

                @Override
                public void onLocationFail() {
                    hideLoading();
                }


                @Override
                public void onAddressGetFail() {
                    hideLoading();
                }

                @Override
                public void onAddressGet(String address) {
                    hideLoading();
                    // Stored in the static field because setGpsZone reads the address from there.
                    LocationUtil.mAddress = address;
                    setGpsZone();
                }
            });
        }

        mLocationUtil.startLocation();
        showLoading();
    }

    /**
     * The result comes back in httpSuccess under WEB_HOT_CITY.
     */
    private void getHotCity() {
        //获取热点城市列表
        httpPost(HomeCityListBean.HOT_URL, HomeCityListBean.class, WEB_HOT_CITY);
    }

    private void getList() {
        //获取城市列表
        httpPost(HomeCityListBean.URL, HomeCityListBean.class, WEB_LIST_RESULT);
    }

    /**
     * 设置搜索的数据
     */
    private void setSearchListView(String keyword) {
        // The result is used without a null check, so the search list gets a new adapter on every
        // keystroke; an empty result also shows a toast.
        ArrayList<CityListDate> list = mDbOperator.getCityListDataByKeywor(keyword);
        LogUtil.i(tag, "serarch----->" + list.size());
        mSearchListAdapter = new SearchCityListAdapter(CityChooseActivity.this, list);
        mListViewSearch.setAdapter(mSearchListAdapter);
        if (mSearchListAdapter.getCount() == 0) {
            BasisApp.showToast("没有搜索到相关城市");
        }
    }

    /**
     * 判断搜索列表是否可见
     */
    private void setSearchView() {
        if (isOnSearch) {
            mListViewSearch.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the search list but keeps its place in the layout.
            mListViewSearch.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // windowManager is set only once initOverlay has added the overlay, so this removes
        // exactly that window.
        if (windowManager != null) {
            windowManager.removeView(overlay);
        }
    }

    /**
     * Back while searching only hides the search list and consumes the key. The search text stays,
     * and the next edit shows the list again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && isOnSearch) {
            isOnSearch = false;
            setSearchView();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * In the country list, position 0 is the header and is ignored, so position 1 maps to
     * mListCity[0]. The search list has no header and uses the position as is.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityListDate cityMode = null;
        if (parent.equals(mListViewCountry)) {
            if (position > 0)
                cityMode = mListCity.get(position - 1);
        } else {
            if (mSearchListAdapter != null) {
                cityMode = mSearchListAdapter.getItem(position);
            }
        }
        if (cityMode != null) {
            //返回所选城市
            Intent data = new Intent();
            data.putExtra("city", cityMode);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * base_btn_back arrives here because initViews passed this activity to setTitleLeftButton.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.search_btn_cancel:
                // Clearing the text fires onTextChanged with an empty key, which hides the search
                // list.
                mEditSearch.setText("");
                break;
            case R.id.citychoose_gps_zone:
                if (mGpsCityData == null) {
                    updateLocation();
                } else {
                    Intent data = new Intent();
                    data.putExtra("city", mGpsCityData);
                    setResult(RESULT_OK, data);
                    finish();
                }

                break;
        }
    }

    /**
     * Turns the hot-city bean into rows and returns the one at the tapped grid index, which relies
     * on fomatToList keeping the order HotCityAdapter shows. The grid only has items after
     * httpSuccess has set mHotCityBean.
     */
    AdapterView.OnItemClickListener mGridViewClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mListCity = mHotCityBean.fomatToList();
            CityListDate cityMode = mListCity.get(position);
            Intent data = new Intent();
            data.putExtra("city", cityMode);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    /**
     * The constructor rebuilds the shared section index. For abc values [hot, A, A, B] it maps
     * 热门城市→0, A→1 and B→3, and sets sectionsForcountry[0], [1] and [3]. 热门城市 is first put at 0; if
     * the first row isn't hot, a later hot row overwrites that.
     */
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CityListDate> list;

        public ListAdapter(Context context, List<CityListDate> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;

            alphaIndexerForCountry = new HashMap<>();
            sectionsForcountry = new String[list.size()];
            alphaIndexerForCountry.put("热门城市", 0);
            for (int i = 0; i < list.size(); i++) {
                CityListDate data = list.get(i);

                // Overwrites abc on the shared row object, so getView's section headers and the
                // index both group hot cities under 热门城市.
                if (data.ishot)
                    data.abc = "热门城市";

                String currentStr = data.abc;
                // The first row is compared against a single space, so it starts a section unless
                // its own abc is a space.
                String previewStr = (i - 1) >= 0 ? list.get(i - 1).abc : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = list.get(i).abc;
                    alphaIndexerForCountry.put(name, i);
                    sectionsForcountry[i] = name;
                }
            }

            LogUtil.i("alphaIndexerForCountry  SIZE---->" + alphaIndexerForCountry.size());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through ViewHolder, and shows the letter header only on a row whose abc
         * differs from the row before it, using the same rule as the index.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            String previewStr;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.city_choose_list_item, null);
                holder = new ViewHolder();
                holder.alpha = (LinearLayout) convertView.findViewById(R.id.city_alpha);
                holder.alpha_tv = (TextView) convertView.findViewById(R.id.city_alpha_tv);
                holder.name = (TextView) convertView.findViewById(R.id.city_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).city_name);

            String currentStr = list.get(position).abc;
            previewStr = (position - 1) >= 0 ? list.get(position - 1).abc : " ";
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha_tv.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView name;
            TextView alpha_tv;
            LinearLayout alpha;
        }

    }

    /**
     * Uppercases the touched letter; letters with no section in the index are ignored. Each
     * accepted touch cancels the pending hide and schedules a new one, so the overlay stays up
     * while the finger keeps moving.
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            LogUtil.i("alphaIndexerForCountry  SIZE---->" + alphaIndexerForCountry.size());
            if (alphaIndexerForCountry.get(s.toUpperCase()) != null) {
                int position = alphaIndexerForCountry.get(s.toUpperCase());
                mListViewCountry.setSelection(position);
                overlay.setText(sectionsForcountry[position]);
                overlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }

        }

    }

    // 设置overlay不可见
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            // Runs on the UI thread, because handler was created there.
            overlay.setVisibility(View.GONE);
        }

    }

    /**
     * Each call builds a new ListAdapter, which rebuilds alphaIndexerForCountry and
     * sectionsForcountry from mListCity.
     */
    private void setAdapter() {
        if (mListCity != null) {
            adapter = new ListAdapter(this, mListCity);
            mListViewCountry.setAdapter(adapter);
        }
    }

    /**
     * The overlay window is centred and flagged not focusable and not touchable, so it never takes
     * input from the activity below it.
     */
    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(this).inflate(
                R.layout.city_choose_overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.CENTER;
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * Parses and stores the rows on a worker thread, then reads them back from the database so the
     * list matches what is stored. It then signals mHandler to build the adapter and the GPS zone
     * on the UI thread.
     */
    private void onCityListGet(final HomeCityListBean bean) {
        showLoading();
        new Thread(new Runnable() {

            @Override
            public void run() {
                mListCity = bean.fomatToList();
                LogUtil.i("onCityListGet---》" + mListCity.size());

                mDbOperator.addCityListBean(mListCity);
                mListCity = mDbOperator.getAllCityListData();

                LogUtil.i("onCityListGet---》" + mListCity.size());
                mHandler.sendEmptyMessage(HANDLER_DATA_READY);
            }
        }).start();

    }

    /**
     * Dispatches on the request id passed to httpPost. A hot-city result that is null or has an
     * empty list leaves the current grid unchanged.
     */
    @Override
    public void httpSuccess(int what, Object result) {
        super.httpSuccess(what, result);
        switch (what) {
            case WEB_LIST_RESULT:
                HomeCityListBean listBean = (HomeCityListBean) result;
                onCityListGet(listBean);
                break;
            case WEB_HOT_CITY:
                HomeCityListBean hotcity = (HomeCityListBean) result;
                if (hotcity != null && hotcity.getList() != null && hotcity.getList().size() != 0) {
                    mHotCityBean = hotcity;
                    mHotCityAdapter.setData(mHotCityBean);
                    mHotCityAdapter.notifyDataSetChanged();
                }

                break;


        }

    }

    @Override
    public void httpFailure(int what, Object obj) {
        super.httpFailure(what, obj);

    }

}
