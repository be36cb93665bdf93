/*
 * Shows one artist's photo album as a paged list and opens a detail screen for the tapped photo.
 * initData works out the artist id from the arguments, builds the adapters through setListView and
 * asks for page 1 through getData. httpSuccess then either replaces the list (page 1) or appends
 * to it (later pages). List responses, errors and failures all end in setEmptyView, which toggles
 * the refresh placeholder. mPagerIndex is the shared page cursor: the pull handlers set it before
 * each request, and the success handler reads it to choose between replacing and appending.
 */
package com.dorviria.www.actordetails.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.reward.RewardActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.PhotoalbumImageListBean;
import com.dorviria.www.view.ExpandListView;

public class PhotoFragment1 extends BasisFragment implements PullToRefreshBase.OnRefreshListener2<PullToRefreshScrollView>, AdapterView.OnItemClickListener {

    /**
     * Request code passed to httpPost and matched in httpSuccess to route the photo-list response.
     */
    private static final int HTTP_LIST = 11;
    PhotoalbumImageListBean mListBean = new PhotoalbumImageListBean();
    private ExpandListView mListView;
    /**
     * 1-based page number sent as "p". setListView and httpSuccess also read it to tell a first
     * page (replace) from a later page (append).
     */
    private int mPagerIndex = 1;
    private PhotoListAdapter mListAdapter;
    private int mRewardPosition = -1;
    String mActorId;
    private boolean isFirst = true;
    private ExpandListView listview_comment;
    private NearActorItemBean mActorBean;
    private ArtistCommentAdapter artistCommentAdapter;

    /**
     * Stores user_id as the artist id. When the fragment has arguments, initData replaces it with
     * the id taken from them.
     */
    public static PhotoFragment1 newInstance(Context mContext, String user_id) {
        PhotoFragment1 fragment = new PhotoFragment1();
        fragment.mActorId = user_id;
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.fragment_listview_refresh);
        // Both list views come from the same layout, but only the photo list gets the item-click
        // listener.
        mListView = (ExpandListView) findViewById(R.id.listview);
        listview_comment = (ExpandListView) findViewById(R.id.listview_comment);
        mListView.setOnItemClickListener(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            mListBean = (PhotoalbumImageListBean) savedInstanceState.getSerializable("bean");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A NearActorItemBean under "bean" takes priority, and its user id is used. Only when
            // it is absent is the plain "actorId" entry read.
            mActorBean = (NearActorItemBean) bundle.getSerializable("bean");
            if (mActorBean != null) {
                mActorId = mActorBean.getUserId();
            } else {
                mActorId = (String) bundle.getSerializable("actorId");
            }
        }

        mListBean = new PhotoalbumImageListBean();
        // The adapter must exist before getData runs, because httpSuccess calls setTBean on it
        // when the response arrives.
        setListView();
        getData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list under "bean", the same key initData reads back.
        outState.putSerializable("bean", mListBean);
    }

    private void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("artist_id", mActorId);
        // user_id is added only when the logged-in user id is non-empty, so the request can go out
        // without one.
        if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
            httpParams.put("user_id", BasisApp.getUserId_2());
        }

        httpParams.put("p", mPagerIndex);
        httpParams.put("page_size", "20");
        httpPost(Constants.URL_GET_USER_PHOTO_IMAGE, httpParams, PhotoalbumImageListBean.class, HTTP_LIST);
    }

    private void setListView() {
        // On a later page the existing adapter only gets the current list and a refresh. On page
        // 1, or when no adapter exists yet, a new photo adapter and an empty comment adapter are
        // created and attached.
        if (mListAdapter != null && mPagerIndex != 1) {
            mListAdapter.setTBean(mListBean.getList());
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter = new PhotoListAdapter(mContext);
            mListView.setAdapter(mListAdapter);
            mListAdapter.setTBean(mListBean.getList());
            artistCommentAdapter = new ArtistCommentAdapter(getActivity(), null);
            listview_comment.setAdapter(artistCommentAdapter);
        }

    }

    private void onListViewComplete() {
        setEmptyView();
    }

    private void setEmptyView() {
        // The placeholder is shown when there is no bean or its list is empty, for example after a
        // page-1 response with no list sets mListBean to null. Otherwise it is hidden.
        if (mListBean == null || mListBean.getList().size() == 0) {
            findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void httpSuccess(int what, Object obj) {
        switch (what) {
            case HTTP_LIST:
                PhotoalbumImageListBean listbean = (PhotoalbumImageListBean) obj;
                if (listbean != null && listbean.getList() != null) {
                    // Later pages are added to the list the adapter already holds, so a refresh is
                    // enough. Page 1 replaces the bean and hands its list to the adapter.
                    if (mListBean != null && mPagerIndex != 1) {
                        mListBean.getList().addAll(listbean.getList());
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        mListBean = listbean;
                        mListAdapter.setTBean(mListBean.getList());
                    }
                    onListViewComplete();
                } else {
                    // A response with no list clears everything only on page 1. Pulling up to page
                    // 4 past the end keeps pages 1 to 3 shown, and mPagerIndex stays at 4.
                    if (mPagerIndex == 1) {
                        mListBean = null;
                        mListAdapter.setTBean(null);
                    }
                    onListViewComplete();
                }
                break;

        }
    }

    @Override
    public void httpError(int what, Throwable e) {
        // An error leaves the loaded list as it is and only updates the placeholder.
        onListViewComplete();
    }

    @Override
    public void httpFailure(int what, Object result) {
        super.httpFailure(what, result);
        onListViewComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullToRefreshScrollView> refreshView) {
        // Going back to page 1 makes httpSuccess replace the list instead of appending to it.
        mPagerIndex = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullToRefreshScrollView> refreshView) {
        // The counter is advanced before the request, so httpSuccess sees the new value and
        // appends.
        mPagerIndex++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mRewardPosition = position;
        Intent intent = new Intent(getActivity(), RewardActivity.class);
        // The whole list bean goes along with the tapped index, so RewardActivity receives every
        // loaded photo, not just the tapped one.
        intent.putExtra("images", mListBean);
        intent.putExtra("position", mRewardPosition);
        intent.putExtra("actorId", mActorId);
        startActivity(intent);
    }


}
