/*
 * Shows the current user's friends as an alphabetically indexed, pull-to-refresh list. A tap
 * either opens the friend's profile or, in choose mode, ticks the friend. Friends first come from
 * the local friend database. A network request then runs, and a non-empty reply replaces the list,
 * is re-sorted and is written back to the database on a background thread. The sorted list object
 * is shared by mListBean and the adapter. initIndex builds a letter-to-position map that the side
 * letter bar and a floating overlay letter use to jump through that list.
 */
package com.dorviria.www.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.FriendItemBean;
import com.dorviria.www.bean.FriendListBean;
import com.dorviria.www.home.city.MyLetterListView;
import com.dorviria.www.message.db.FriendDBOperator;
import com.my.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FriendListFragment extends BasisFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mLVFriends;
    private FriendListAdapter mListAdapter;

    private OverlayThread overlayThread;
    private Handler mHandler;
    private TextView mOverlay;
    private WindowManager windowManager;
    private MyLetterListView mLetterListView;

    private FriendDBOperator mFriendDBOperator;
    /**
     * Maps each alpha to the first list position holding it; initIndex rebuilds it on every
     * setData.
     */
    private HashMap<String, Integer> mAlphaIndexerHashMap;
    /**
     * Same length as the list, but only the first position of each alpha group holds that alpha;
     * the other slots stay null.
     */
    private String[] mSections;

    /**
     * Request code passed to httpPost and matched in httpSuccess to recognise the friend list
     * reply.
     */
    private final int HTTP_FRIEND_LIST = 0x113;

    /**
     * Holds the list currently shown; its list object is the one sorted and handed to the adapter,
     * so list indexes match adapter rows.
     */
    private FriendListBean mListBean;

    /**
     * True when the fragment is used to pick friends: rows toggle selection instead of opening a
     * profile, and pull-to-refresh is turned off.
     */
    private boolean hasChoose;
    /**
     * Passed on to the search screen, which then returns the picked friend's id instead of opening
     * a profile.
     */
    private boolean isFromChat;

    /**
     * Arguments are read back in initData; isFromChat is absent here and so reads as false.
     */
    public static FriendListFragment newInstance(boolean hasChoose) {
        FriendListFragment fragment = new FriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasChoose", hasChoose);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FriendListFragment newInstance(boolean hasChoose, boolean isFromChat) {
        FriendListFragment fragment = new FriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasChoose", hasChoose);
        bundle.putBoolean("isFromChat", isFromChat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.fragment_friend_list);

        mLVFriends = (PullToRefreshListView) findViewById(R.id.listview_message_friend);
        mLVFriends.setOnRefreshListener(this);
        mLVFriends.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_horizontal));
        mLetterListView = (MyLetterListView) findViewById(R.id.letterlistview_friend);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        mLVFriends.setOnItemClickListener(this);
        // Only pulling from the top triggers a reload; onPullUpToRefresh does nothing.
        mLVFriends.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The header holds the search box; onItemClick treats the first two list positions as
        // header rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_search_friend_list, null);
        mLVFriends.getRefreshableView().addHeaderView(headerView);
        headerView.findViewById(R.id.search_view).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is null when the fragment is built with the plain constructor, as
        // JMessageBaseActivity does; both flags then stay false.
        if (bundle != null) {
            hasChoose = bundle.getBoolean("hasChoose", false);
            isFromChat = bundle.getBoolean("isFromChat", false);
        }

        if (hasChoose) {
            // The two extra flags switch the adapter into its selectable form. Refreshing is
            // disabled because httpSuccess would swap in a new list and lose the ticks.
            mListAdapter = new FriendListAdapter(getActivity(), true, true);
            mLVFriends.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            mListAdapter = new FriendListAdapter(getActivity());
        }

        mLVFriends.setAdapter(mListAdapter);
        mHandler = new Handler();

        // One instance is created and reused, so removeCallbacks can cancel the pending hide it
        // posted earlier.
        overlayThread = new OverlayThread();
        initOverlay();

        // The local database load is posted to run after layout, and the network request starts
        // after it, so the server list replaces the cached one.
        mLVFriends.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                getData();
            }
        }, 100);
    }


    @Override
    public void onDestroy() {
        // Removes the overlay that initOverlay added to the window, and closes the database
        // operator, which is set only once the delayed load has run.
        super.onDestroy();
        if (windowManager != null) {
            windowManager.removeView(mOverlay);
        }
        if (mFriendDBOperator != null) {
            mFriendDBOperator.closeDB();
        }
    }

    /**
     * Loads the cached friends for the current user and shows them; isSava is false because this
     * list already came from the database.
     */
    private void initData() {
        mFriendDBOperator = FriendDBOperator.getInstance(getActivity());
        ArrayList<FriendItemBean> list = mFriendDBOperator.getAllFriends(BasisApp.getUserId_2());
        mListBean = new FriendListBean();
        mListBean.setList(list);

        onListViewComplete();
        setData(mListBean.getList(), false);
    }


    /**
     * Asks the server for the current user's friend list; the reply arrives in httpSuccess,
     * httpFailure or httpError under code HTTP_FRIEND_LIST.
     */
    private void getData() {
        HttpParams httpparams = new HttpParams();
        httpparams.put("user_id", BasisApp.getUserId_2());
        httpPost(Constants.URL_FRIEND_LIST, httpparams, FriendListBean.class, HTTP_FRIEND_LIST);
    }

    @Override
    public void httpSuccess(int what, Object result) {
        switch (what) {
            case HTTP_FRIEND_LIST:
                FriendListBean listBean = (FriendListBean) result;
                // A null or empty reply keeps whatever the database load showed and only ends the
                // refresh animation.
                if (listBean == null || listBean.getList() == null || listBean.getList().size() == 0) {
                    onListViewComplete();
                    return;
                }
                mListBean = listBean;
                onListViewComplete();

                setData(mListBean.getList(), true);
                break;
        }
    }

    @Override
    public void httpFailure(int what, Object obj) {
        super.httpFailure(what, obj);
        // Ends the pull indicator and shows the empty view if nothing is loaded.
        onListViewComplete();
    }

    @Override
    public void httpError(int what, Throwable e) {
        super.httpError(what, e);
        onListViewComplete();
    }

    /**
     * Called on every load path, local or network, so the pull indicator resets and the empty view
     * matches mListBean.
     */
    private void onListViewComplete() {
        mLVFriends.onRefreshComplete();
        setEmptyView();
    }

    /**
     * refresh_view stays visible while the list is empty; tapping it starts the same network
     * request as pulling down.
     */
    private void setEmptyView() {
        if (mListBean != null && mListBean.getList().size() != 0) {
            findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
            findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onPullDownToRefresh(mLVFriends);
                }
            });
        }
    }

    /**
     * Sorts the given list in place, so mListBean's list and the adapter share one order, then
     * rebuilds the letter index. With isSava set, the list is stored for the current user on a
     * separate thread.
     */
    private void setData(final ArrayList<FriendItemBean> list, boolean isSava) {
        Collections.sort(list, new PinyinComparator());
        initIndex(list);
        mListAdapter.setTBean(list);
        if (isSava) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mFriendDBOperator != null) {
                        mFriendDBOperator.addFriendListBean(list, BasisApp.getUserId_2());
                    }
                }
            }).start();
        }
    }

    /**
     * Needs the list already sorted so that equal alphas are adjacent. Example: alphas A, A, B
     * give the map {A=0, B=2} and sections [A, null, B].
     */
    public void initIndex(ArrayList<FriendItemBean> list) {

        mAlphaIndexerHashMap = new HashMap<String, Integer>();
        mSections = new String[list.size()];


        for (int i = 0; i < list.size(); i++) {

            String currentStr = list.get(i).getAlpha();

            // Position 0 compares against a single space, so it opens a group unless its own alpha
            // is a space.
            String previewStr = (i - 1) >= 0 ? list.get(i - 1).getAlpha() : " ";
            if (!previewStr.equals(currentStr)) {
                String name = list.get(i).getAlpha();
                mAlphaIndexerHashMap.put(name, i);
                mSections[i] = name;
            }
        }
    }

    /**
     * Jumps the list to the first friend under the touched letter and flashes that letter in the
     * overlay for 1.5 s.
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            LogUtil.i("alphaIndexerForCountry  SIZE---->" + mAlphaIndexerHashMap.size());
            // Letters are looked up upper-cased; a letter with no friends is still shown in the
            // overlay but does not move the list.
            if (mAlphaIndexerHashMap.get(s.toUpperCase()) != null) {
                int position = mAlphaIndexerHashMap.get(s.toUpperCase());
                ((ListView) mLVFriends.getRefreshableView()).setSelection(position);
                mOverlay.setText(mSections[position]);
                mOverlay.setVisibility(View.VISIBLE);
                // Cancelling the pending hide before reposting restarts the 1500 ms timer on each
                // touch, so fast scrubbing keeps the overlay visible.
                mHandler.removeCallbacks(overlayThread);
                mHandler.postDelayed(overlayThread, 1500);
            } else {
                mOverlay.setText(s.toUpperCase());
                mOverlay.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(overlayThread);
                mHandler.postDelayed(overlayThread, 1500);
            }
        }
    }

    /**
     * A plain Runnable that runs on mHandler's main-thread looper; it only hides the overlay.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            mOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * The overlay is a centred TextView added straight to the activity's window. It is neither
     * touchable nor focusable, so touches pass through to the list. It starts invisible and is
     * removed in onDestroy.
     */
    private void initOverlay() {
        mOverlay = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.city_choose_overlay, null);
        mOverlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.CENTER;
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(mOverlay, lp);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 2 maps to index 0 of mListBean's list, which has the same sorted order as the
        // adapter.
        if (position < 2) {
            return;
        }
        if (!hasChoose) {
            Intent intent = new Intent(getActivity(), ActorActivity.class);
            intent.putExtra("actorId", mListBean.getList().get(position - 2).getMemberId());
            startActivity(intent);
        } else {
            // In choose mode a tap flips the friend's selected flag; getSelectedFriends later
            // collects the ticked friends.
            mListBean.getList().get(position - 2).setSelected(!mListBean.getList().get(position - 2).isSelected());
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null before any list is loaded; otherwise returns a new list, possibly empty, of the
     * ticked friends in display order.
     */
    public ArrayList<FriendItemBean> getSelectedFriends() {
        ArrayList<FriendItemBean> list = null;
        if (mListBean != null && mListBean.getList() != null) {
            list = new ArrayList<>();
            for (FriendItemBean bean : mListBean.getList()) {
                if (bean.isSelected()) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_view:
                Intent intent = new Intent(getActivity(), FriendSearchListActivity.class);
                intent.putExtra("isFromChat", isFromChat);
                // Request code 2 is matched in onActivityResult. The search screen returns an
                // actorId only when isFromChat is true.
                startActivityForResult(intent, 2);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ticks the first friend whose memberId equals the returned actorId; if none matches, all
        // selections stay as they were.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            String actorId = data.getStringExtra("actorId");
            for (int i = 0; i < mListBean.getList().size(); i++) {
                if (mListBean.getList().get(i).getMemberId().equals(actorId)) {
                    mListBean.getList().get(i).setSelected(true);
                    break;
                }
            }
            mListAdapter.notifyDataSetChanged();
        }
    }
}
