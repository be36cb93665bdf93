/*
 * Lists the comments on one reward image, identified by the "alph_id" argument, with
 * pull-to-refresh paging. It also lets the user post a new comment or reply to an existing one.
 * getData fetches a page into mRewardCommBean: page 1 replaces it and later pages append.
 * popComment opens a bottom popup whose callback calls comment. On success the new comment is
 * added locally instead of reloading the list. mClickPosition links a tapped row to that later
 * success handler, so the reply can name its target.
 */
package com.dorviria.www.actordetails.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ImageRewardCommBean;
import com.dorviria.www.bean.ImageRewardCommItemBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.find.friend.comment.PopComment;

public class CommentFragment extends BasisFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener, RewardCommListAdapter.MyClickListenter
{
    /**
     * Request codes that route each httpPost result in httpSuccess.
     */
    private static final int HTTP_REWARD_COMMENT_LIST = 21;
    private static final int HTTP_REWARD_COMMENT = 22;
    private static final int HTTP_USER_INFO = 23;
    private String alph_id;
    /**
     * Index in the comment list of the row being replied to, or -1 for a fresh comment.
     * httpSuccess reads it after the post succeeds.
     */
    private int mClickPosition = -1;
    private int mPagerIndex = 1;
    private PullToRefreshListView mCommentListView;
    private RewardCommListAdapter mCommListAdapter;
    private ImageRewardCommBean mRewardCommBean;
    private String mStrCommContent;
    private PopComment mPopComment;

    public static CommentFragment newInstance(Context context)
    {
        CommentFragment fragment = new CommentFragment();
        return fragment;
    }

    @Override
    public void initViews()
    {
        setContentView(R.layout.fragment_comment);
        mCommentListView = (PullToRefreshListView) findViewById(R.id.comment_listview);
        findViewById(R.id.reward_comment_edit).setOnClickListener(this);
        mCommentListView.setOnRefreshListener(this);
        mCommentListView.setOnItemClickListener(this);
        // getArguments() must be non-null and hold "alph_id", or this call throws a
        // NullPointerException.
        alph_id = getArguments().getString("alph_id");

    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // The adapter is created here, after initViews has found the list view. Registering this
        // fragment lets avatar taps reach click.
        mCommListAdapter = new RewardCommListAdapter(mContext);
        mCommentListView.setAdapter(mCommListAdapter);
        mCommListAdapter.setMyClickListenter(this);
        getData();
    }

    private void getData()
    {
        HttpParams httpParams = new HttpParams();
        httpParams.put("alph_id", alph_id);
        httpParams.put("p",mPagerIndex);
        httpParams.put("page_size", "20");
        httpPost(Constants.URL_IMAGE_REWARD_COMMENT_LIST, httpParams, ImageRewardCommBean.class, HTTP_REWARD_COMMENT_LIST);
    }
    /**
     * 评论
     */
    private void popComment(final String memberId, String toName)
    {
        // With an empty or null target name the label is passed through unchanged. Otherwise the
        // name gets the reply prefix and a trailing colon.
        String s = toName;
        if(!TextUtils.isEmpty(toName)) {
            s = "回复"+toName+":";
        }
        mPopComment = new PopComment(getActivity(), s ,new PopComment.onCommentListener()
        {

            @Override
            public void onComm(String content)
            {
                // The text is kept so the success handler can build the new row without reading
                // the response.
                mStrCommContent = content;
                // Makes sure mRewardCommBean exists before the post completes, because the success
                // handler adds the new comment to it.
                if (mRewardCommBean == null)
                {
                    mRewardCommBean = new ImageRewardCommBean();
                }
                comment(memberId, content);
            }
        });
        mPopComment.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    private void comment(String memberId, String content)
    {
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", BasisApp.getUserId_2());
        httpParams.put("alph_id", alph_id);
        httpParams.put("content", content);
        // member_id is sent only for a reply. A fresh comment, opened with a null memberId, leaves
        // it out.
        if(!TextUtils.isEmpty(memberId))
            httpParams.put("member_id",memberId);
        // No result class is given, so the success case works only from the cached content and the
        // logged-in user.
        httpPost(Constants.URL_IMAGE_REWARD_COMMENT, httpParams, HTTP_REWARD_COMMENT);
    }

    @Override
    public void httpSuccess(int what, Object result)
    {
        switch (what)
        {
            case HTTP_REWARD_COMMENT_LIST:
                mCommentListView.onRefreshComplete();
                ImageRewardCommBean commBean = (ImageRewardCommBean) result;
                // A null or empty page changes nothing: pulling past the end leaves the list as it
                // is, while mPagerIndex stays advanced.
                if(commBean != null && commBean.getComment() != null && commBean.getComment().size()!=0){
                    if(mPagerIndex==1){
                        mRewardCommBean = commBean;
                    }else {
                        mRewardCommBean.getComment().addAll(commBean.getComment());
                    }
                    mCommListAdapter.setData(mRewardCommBean.getComment());
                    mCommListAdapter.notifyDataSetChanged();
                    mCommentListView.onRefreshComplete();
                }
                break;
            case HTTP_REWARD_COMMENT:
                showToast("评论成功");
                // The new row is built locally from mStrCommContent and the logged-in user. For a
                // reply, mClickPosition picks the replied-to row, whose user name becomes the
                // member name that the adapter shows as the reply target.
                ImageRewardCommItemBean commentBean = new ImageRewardCommItemBean();
                commentBean.setRecoContent(mStrCommContent);
                commentBean.setMemberId(BasisApp.getUserId_2());
                commentBean.setUserName(BasisApp.mUserBean.getUserName());
                if(mClickPosition != -1){
                    ImageRewardCommItemBean commentedBean = mRewardCommBean.getComment().get(mClickPosition);
                    commentBean.setMemberName(commentedBean.getUserName());
                }
                // The new comment always goes at the end of the list, wherever the replied-to row
                // is.
                mRewardCommBean.getComment().add(commentBean);
                mCommListAdapter.setData(mRewardCommBean.getComment());
                mCommListAdapter.notifyDataSetChanged();
                break;
            // Profile response to an avatar tap; it opens the actor page with the returned bean.
            case HTTP_USER_INFO:
                NearActorItemBean actorItemBean = (NearActorItemBean) result;
                Intent intent = new Intent(getActivity(), ActorActivity.class);
                intent.putExtra("bean", actorItemBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.reward_comment_edit:
                // Reset so the success handler does not treat a fresh comment as a reply.
                mClickPosition = -1;
                popComment(null, null);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        mPagerIndex = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        mPagerIndex++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Subtracts 1 for the header row the pull-to-refresh list places before the data. Position
        // 3, for example, selects comment 2.
        mClickPosition = position-1;
        ImageRewardCommItemBean bean =  mRewardCommBean.getComment().get(mClickPosition);
        // The tapped commenter's id becomes member_id in comment, and their name becomes the
        // popup's reply label.
        String memberId = bean.getUserId();
        String name = bean.getUserName();
        popComment(memberId, name);
    }

    @Override
    public void click(ImageRewardCommItemBean bean)
    {
        HttpParams parmas = new HttpParams();
        // Sends the tapped commenter's id, not the logged-in user's, to fetch that commenter's
        // profile.
        parmas.put("user_id", bean.getUserId());
        httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
    }
}
