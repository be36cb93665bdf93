/*
 * Lists the users who praised one reward image, identified by the "alph_id" argument, with
 * pull-to-refresh paging, and opens a tapped user's profile. getData posts the page request.
 * httpSuccess replaces mRewardPraiseBean on page 1 and appends on later pages before passing the
 * list to RewardPraiseAdapter. A row tap requests that user's profile, and the HTTP_USER_INFO
 * response starts ActorActivity with it.
 */
package com.dorviria.www.actordetails.reward;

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
import com.dorviria.www.bean.ImageRewardPraiseBean;
import com.dorviria.www.bean.ImageRewardPraiseItemBean;
import com.dorviria.www.bean.NearActorItemBean;

public class PraiseFragment extends BasisFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener
{
    /**
     * Request codes that tell the praise-page response apart from the profile lookup.
     */
    private static final int HTTP_REWARD_PRAISE = 17;
    private static final int HTTP_USER_INFO = 18;
    private String alph_id;
    private int mPagerIndex = 1;
    private PullToRefreshListView mPraiseListVirw;
    private RewardPraiseAdapter mPraiseAdapter;
    private ImageRewardPraiseBean mRewardPraiseBean;

    public static PraiseFragment newInstance(Context context)
    {
        PraiseFragment fragment = new PraiseFragment();
        return fragment;
    }

    @Override
    public void initViews()
    {
        setContentView(R.layout.fragment_praise);
        mPraiseListVirw = (PullToRefreshListView) findViewById(R.id.praise_listview);
        mPraiseListVirw.setOnRefreshListener(this);
        mPraiseListVirw.setOnItemClickListener(this);
        // Arguments holding "alph_id" must be set before the views are built. newInstance itself
        // sets none.
        alph_id = getArguments().getString("alph_id");

    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        mPraiseAdapter = new RewardPraiseAdapter(mContext);
        mPraiseListVirw.setAdapter(mPraiseAdapter);
        // Page 1 is requested as soon as the adapter is attached.
        getData();
    }

    private void getData()
    {
        HttpParams httpParams = new HttpParams();
        httpParams.put("alph_id", alph_id);
        httpParams.put("p",mPagerIndex);
        httpParams.put("page_size", "20");
        httpPost(Constants.URL_IMAGE_REWARD_PRAISE, httpParams, ImageRewardPraiseBean.class, HTTP_REWARD_PRAISE);
    }

    @Override
    public void httpSuccess(int what, Object result)
    {
        switch (what)
        {
            case HTTP_REWARD_PRAISE:
                // The refresh indicator is stopped for every praise response, including empty
                // ones.
                mPraiseListVirw.onRefreshComplete();
                ImageRewardPraiseBean praiseBean = (ImageRewardPraiseBean) result;
                // Null or empty pages are ignored, so already loaded rows stay and mPagerIndex
                // keeps its advanced value.
                if(praiseBean != null && praiseBean.getPraise() != null && praiseBean.getPraise().size()!=0){
                    if(mPagerIndex==1){
                        mRewardPraiseBean = praiseBean;
                    }else {
                        mRewardPraiseBean.getPraise().addAll(praiseBean.getPraise());
                    }
                    mPraiseAdapter.setData(mRewardPraiseBean.getPraise());
                    mPraiseAdapter.notifyDataSetChanged();
                    mPraiseListVirw.onRefreshComplete();
                }
                break;
            case HTTP_USER_INFO:
                NearActorItemBean actorItemBean = (NearActorItemBean) result;
                Intent intent = new Intent(getActivity(), ActorActivity.class);
                intent.putExtra("bean", actorItemBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Going back to page 1 makes the next success replace the list.
        mPagerIndex = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The counter is advanced before the request, so the success handler appends.
        mPagerIndex++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Subtracts 1 for the list's header row, so position 1 is the first praise item.
        ImageRewardPraiseItemBean bean = mRewardPraiseBean.getPraise().get(position - 1);
        HttpParams parmas = new HttpParams();
        // The praiser's alphpr_user_id is looked up, and the profile arrives in the HTTP_USER_INFO
        // case.
        parmas.put("user_id", bean.getAlphpr_user_id());
        httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
    }
}
