/*
 * Shows one notice's details in one of two modes chosen by the intent. In the city mode there is a
 * publisher header, comments and an apply button. In the owner mode there is an edit title action,
 * an applicant grid and a finish button. The intent's notice fills the screen at once, and network
 * requests then fetch fresh details, comments or applicants; each request carries one of the
 * HTTP_* codes and its reply is routed by that code in httpSuccess, httpFailure or httpError.
 * Collect, apply, comment and finish send further coded requests, while edit and share open other
 * screens, and the result returned to the caller depends on whether the notice was edited,
 * finished or uncollected.
 */
package com.dorviria.www.find.acity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actordetails.reward.share.PopShare;
import com.dorviria.www.actordetails.reward.share.PopShare.SHARE_FROM;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ApplyListBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NoticeCommItemBean;
import com.dorviria.www.bean.NoticeCommListBean;
import com.dorviria.www.bean.NoticeItemBean;
import com.dorviria.www.find.acity.NoticeCommListAdapter.OnNameClickListener;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.find.friend.comment.PopComment.onCommentListener;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.collection.NoticeCollectionActivity;
import com.dorviria.www.me.mynotice.MyNoticePublishActivity;
import com.dorviria.www.me.mynotice.apply.ApplyListActivity;
import com.dorviria.www.me.mynotice.details.CircleImageGridAdapter;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.me.photoalbum.DeleteDialog.OnDeleteListener;
import com.dorviria.www.message.JMessageUtils;
import com.dorviria.www.utils.DateFormatUtil;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.ExpandGridView;
import com.dorviria.www.view.ExpandListView;
import com.dorviria.www.view.RoundImageView2;

import java.util.List;

/**
 * Acts as its own click listener for the title bar, the page and the comment adapter, and as item
 * listener for both the applicant grid and the comment list, told apart by parent. It is also the
 * refresh listener, where only pull-up does work.
 */
public class NoticeDetailsActivity extends BasisActivity implements
        OnClickListener, OnItemClickListener, OnRefreshListener2<ScrollView> {

    /**
     * Read from the "iscitynotice" extra, default true; decides which layout sections are shown
     * and whether comments or applicants are loaded.
     */
    private boolean isCityNotice = true;// 是否是同城通告

    /**
     * Starts as the intent's "bean" extra and is replaced by the server copy on each successful
     * details reply; most actions read the notice id from it.
     */
    private NoticeItemBean mNoticeDetailsBean;
    /**
     * Accumulated comment pages; stays null until the first non-empty page or first posted
     * comment, which lets the list handler tell "nothing loaded yet" apart from "last page empty".
     */
    private NoticeCommListBean mCommListBean;
    /**
     * Text of the last submitted comment, kept so the success handler can build the local list
     * entry from it rather than from the reply.
     */
    private String mStrComm;
    /**
     * First page of applicants; also checked before opening the full applicant screen.
     */
    private ApplyListBean mApplyListBean;
    private RoundImageView2 mIVPhoto;
    private ExpandListView mLVComment;
    private TextView mTVAddress;
    private TextView mTVContent;
    private TextView mTVFemaleNum;
    private TextView mTVMaleNum;
    private TextView mTVJob;
    private TextView mTVPrice;
    private TextView mTVTime;
    private TextView mTVTitle;
    private TextView mTVType;
    private TextView mTVEndTime;
    private TextView mTVName;
    private TextView mTVPublishTime;
    private TextView mTVEndApply;
    private TextView mTVGroup;
    private TextView mTVApplyList;
    private ExpandGridView mGridView;
    private CircleImageGridAdapter mGridAdapter;
    private ImageView mIVCollect;
    private TextView mTVComm;
    private NoticeCommListAdapter mCommListAdapter;
    private PullToRefreshScrollView mScrollView;

    private PopShare mPopShare;

    /**
     * Request codes passed to httpPost and switched on in the reply callbacks, so each must be
     * unique within this screen.
     */
    private final int HTTP_DETAILS = 555;
    private final int HTTP_APPLY = 556;
    private final int HTTP_COLLECT = 557;
    private final int HTTP_APPLY_LIST = 558;
    private final int HTTP_FINISH = 559;
    private final int HTTP_COLLECT_CANCEL = 554;
    private final int HTTP_COMM_LIST = 333;
    private final int HTTP_COMM = 334;

    /**
     * REQUEST_EDIT tags the edit screen launch; RESULT_EDIT is what this screen returns to its own
     * caller after an edit.
     */
    private final int REQUEST_EDIT = 2;
    public static final int RESULT_EDIT = 4;

    /**
     * Set once the edit screen returns RESULT_OK; makes back press hand the refreshed notice back
     * to the caller.
     */
    private boolean isEdit = false;
    /**
     * Becomes false after a successful uncollect and true again after a successful collect;
     * finish() reads it to choose the result.
     */
    private boolean isCollect = true;// 默认不取消收藏
    /**
     * From the "view" extra; hides apply, finish and edit actions, and is applied again after each
     * details reply.
     */
    private boolean isOnlyView = false;// 是否是仅查看（隐藏一切其他操作，只查看数据）

    /**
     * One-based comment page index; pull-up increments it before fetching.
     */
    private int mPagerIndex = 1;
    /**
     * Index in the comment list of the comment being answered, or -1 for a new top-level comment;
     * read when a comment post succeeds.
     */
    private int mClickPosition = -1;

    /**
     * Binds the views and click listeners used by both modes; initData relies on these fields
     * already being set.
     */
    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.find_city_notice_details_activity);
        setTitle(R.string.find_notice_details);
        setTitleLeftButton(null);
        setTitleRightButton(R.drawable.ic_more_white, this);
        setTitleBg(R.color.black);


        mIVPhoto = (RoundImageView2) findViewById(R.id.find_near_item_photo_iv);
        mIVPhoto.setOnClickListener(this);
        mTVAddress = (TextView) findViewById(R.id.tv_citynotice_details_address);
        mTVContent = (TextView) findViewById(R.id.tv_citynotice_details_content);
        mTVFemaleNum = (TextView) findViewById(R.id.tv_citynotice_female);
        mTVMaleNum = (TextView) findViewById(R.id.tv_citynotice_male);
        mTVJob = (TextView) findViewById(R.id.tv_mynotice_job);
        mTVPrice = (TextView) findViewById(R.id.tv_citynotice_details_price);
        mTVTime = (TextView) findViewById(R.id.tv_citynotice_details_time);
        mTVTitle = (TextView) findViewById(R.id.tv_citynotice_details_title);
        mTVType = (TextView) findViewById(R.id.tv_citynotice_details_type);
        mTVEndTime = (TextView) findViewById(R.id.tv_citynotice_details_end_time);
        mTVName = (TextView) findViewById(R.id.tv_city_notice_details_name);
        mTVPublishTime = (TextView) findViewById(R.id.tv_city_notice_details_publish);
        mTVEndApply = (TextView) findViewById(R.id.tv_city_notice_details_apply);
        mTVGroup = (TextView) findViewById(R.id.tv_citynotice_group);
        mGridView = (ExpandGridView) findViewById(R.id.gridview);
        mGridView.setOnItemClickListener(this);
        mIVCollect = (ImageView) findViewById(R.id.iv_notice_details_collect);
        findViewById(R.id.ll_citynotice_comment).setOnClickListener(this);
        findViewById(R.id.ll_citynotice_group).setOnClickListener(this);
        findViewById(R.id.btn_citynotice_details_apply).setOnClickListener(this);
        findViewById(R.id.iv_notice_details_collect).setOnClickListener(this);
        findViewById(R.id.btn_mynotice_details_finish).setOnClickListener(this);

        mTVComm = (TextView) findViewById(R.id.tv_citynotice_comment);
        mLVComment = (ExpandListView) findViewById(R.id.listview_notice_comm);
        mLVComment.setOnItemClickListener(this);

        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_notice_details);
        mScrollView.setOnRefreshListener(this);
        // Paging starts disabled; the comment-list handler turns on pull-from-end only while more
        // comments remain.
        mScrollView.setMode(Mode.DISABLED);
        MyUtils.SetListViewRefreshMode(mScrollView);
    }

    /**
     * Picks the mode, fills the screen from the intent's notice, then requests fresh details; the
     * mode-specific load of comments or applicants also starts here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mNoticeDetailsBean = (NoticeItemBean) getIntent().getSerializableExtra(
                "bean");
        isCityNotice = getIntent().getBooleanExtra("iscitynotice", true);
        // City mode: the header and comment section are visible, the owner section and the
        // separate end-time row are hidden.
        if(isCityNotice) {
            findViewById(R.id.ll_notice_details_head).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_notice_detail_city).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_notice_detail_my).setVisibility(View.GONE);

            mTVTitle.setText(mNoticeDetailsBean.getNoticeName());
            mTVPublishTime.setText("发布时间:" + DateFormatUtil.TimeFormat(mNoticeDetailsBean.getNoticeCreateTime()));

            findViewById(R.id.ll_notice_details_end_time).setVisibility(View.GONE);
            // Loads page mPagerIndex of comments, which is 1 at this point.
            getComment();
            mCommListAdapter = new NoticeCommListAdapter(this, this);
            mCommListAdapter.setOnNameSelectedListener(new OnNameClickListener() {

                @Override
                public void onName(int position) {
                }
            });
            mLVComment.setAdapter(mCommListAdapter);
        }else{
            findViewById(R.id.ll_notice_details_end_time).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_notice_details_head).setVisibility(View.GONE);
            findViewById(R.id.ll_notice_detail_my).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_notice_detail_city).setVisibility(View.GONE);
            setTitleRightText("编辑", this);
            findViewById(R.id.tv_mynotice_details_apply).setOnClickListener(this);
            mTVApplyList = (TextView) findViewById(R.id.tv_mynotice_details_apply);
            findViewById(R.id.btn_mynotice_details_finish).setOnClickListener(this);
            mGridAdapter = new CircleImageGridAdapter(this);
            mGridView.setAdapter(mGridAdapter);
            getApplyList();
        }

        // Fills fields from the intent copy so the screen is not blank while details load; the
        // details reply overwrites them.
        if (mNoticeDetailsBean != null) {
            mTVAddress.setText(mNoticeDetailsBean.getNoticeAddress());
            mTVFemaleNum.setText(mNoticeDetailsBean.getNoticeFemale());
            mTVMaleNum.setText(mNoticeDetailsBean.getNoticeMale());
            mTVPrice.setText(mNoticeDetailsBean.getNoticePrice() + "/人");
            mTVTime.setText(DateFormatUtil.DateFormat3(mNoticeDetailsBean
                    .getNoticeWorkStart())
                    + "-"
                    + DateFormatUtil.DateFormat3(mNoticeDetailsBean
                    .getNoticeWorkEnd()));

            // When the expiry flag is empty the buttons keep their state. If expired or status is
            // "2", both buttons are hidden. Otherwise a logged-out user keeps the layout default,
            // and a logged-in user sees apply and finish on others' notices but no apply on their
            // own.
            if(!TextUtils.isEmpty(mNoticeDetailsBean.getIsExpir())) {
                if (mNoticeDetailsBean.getIsExpir().equals("2")|| mNoticeDetailsBean.getNoticeStatus().equals("2")) {
                    ((Button)findViewById(R.id.btn_citynotice_details_apply)).setVisibility(View.GONE);
                    ((Button)findViewById(R.id.btn_mynotice_details_finish)).setVisibility(View.GONE);
                } else {
                    if(TextUtils.isEmpty(BasisApp.getUserId_2())) {
                        // 未登录，显示
                    }else{
                        // 已登录
                        if(BasisApp.getUserId_2().equals(mNoticeDetailsBean.getNoticeUserId())){
                            // 自己的通告
                            ((Button)findViewById(R.id.btn_citynotice_details_apply)).setVisibility(View.GONE);
                        }else{
                            ((Button)findViewById(R.id.btn_citynotice_details_apply)).setVisibility(View.VISIBLE);
                            ((Button)findViewById(R.id.btn_mynotice_details_finish)).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // Runs in both modes; it is called again after a successful edit.
        getData();

        // Read after the visibility rules above so it overrides them; the details handler applies
        // it again for the same reason.
        isOnlyView = getIntent().getBooleanExtra("view", false);
        if(isOnlyView){
            ((Button)findViewById(R.id.btn_citynotice_details_apply)).setVisibility(View.GONE);
            ((Button)findViewById(R.id.btn_mynotice_details_finish)).setVisibility(View.GONE);
            findViewById(R.id.ll_notice_detail_my).setVisibility(View.GONE);
            setTitleRightText("", null);
        }
    }

    /**
     * Requests full details; user_id is added only when a user id exists, so logged-out viewers
     * send just the notice id.
     */
    private void getData() {
        if (mNoticeDetailsBean != null) {
            HttpParams params = new HttpParams();
            params.put("notice_id", mNoticeDetailsBean.getNoticeId());
            if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
                params.put("user_id", BasisApp.getUserId_2());
            }

            httpPost(Constants.URL_FIND_NOTICE_DETAILS, params,
                    NoticeItemBean.class, HTTP_DETAILS);
        }
    }

    /**
     * Always asks for page 1 with 10 entries, so the grid shows at most the first ten applicants
     * while the label shows the total count.
     */
    private void getApplyList() {
        if (mNoticeDetailsBean != null) {
            HttpParams params = new HttpParams();
            params.put("notice_id", mNoticeDetailsBean.getNoticeId());
            params.put("p", "1");
            params.put("page_size", "10");

            httpPost(Constants.URL_NOTICE_DETAIL_APPLY_LIST, params,
                    ApplyListBean.class, HTTP_APPLY_LIST);
        }
    }

    /**
     * Asks the server to end the notice; on success the screen closes with RESULT_OK.
     */
    private void finishNotice() {
        if (mNoticeDetailsBean != null) {
            HttpParams params = new HttpParams();
            params.put("notice_id", mNoticeDetailsBean.getNoticeId());

            httpPost(Constants.URL_NOTICE_FINISH, params, HTTP_FINISH);
        }
    }

    /**
     * Fetches one page of ten comments at mPagerIndex; the reply either replaces the held list
     * (page 1) or extends it.
     */
    private void getComment() {
        if (mNoticeDetailsBean != null) {
            HttpParams params = new HttpParams();
            params.put("notice_id", mNoticeDetailsBean.getNoticeId());
            params.put("p", mPagerIndex);
            params.put("page_size", "10");

            httpPost(Constants.URL_NOTICE_COMMENT_LIST, params,
                    NoticeCommListBean.class, HTTP_COMM_LIST);
        }
    }

    /**
     * Opens the comment input. With a name, the hint becomes "回复" + name + ":" and the post
     * carries member_id of the person answered. With null name and id the post is top-level and
     * member_id is left out.
     */
    private void PopComment(String name, final String memberId) {
        if (mNoticeDetailsBean != null) {
            String hit = name;
            if (!TextUtils.isEmpty(hit)) {
                hit = "回复" + name + ":";
            }
            PopComment popComment = new PopComment(this, hit,
                    new onCommentListener() {

                        @Override
                        public void onComm(String content) {
                            // Stored before posting because the HTTP_COMM success handler shows
                            // this text, not anything from the reply.
                            mStrComm = content;
                            HttpParams params = new HttpParams();
                            params.put("notice_id",mNoticeDetailsBean.getNoticeId());
                            params.put("user_id",BasisApp.getUserId_2());
                            params.put("content",content);
                            if (!TextUtils.isEmpty(memberId)) {
                                params.put("member_id", memberId);
                            }
                            httpPost(Constants.URL_NOTICE_COMMENT, params,
                                    HTTP_COMM);
                        }
                    });
            // The window's decor view is used as the anchor view, so no focused view is needed in
            // the window.
            popComment.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Dispatches each reply by its request code; results are cast to the bean class given to
     * httpPost, and requests posted without a class ignore the result.
     */
    @Override
    public void httpSuccess(int what, Object result) {
        switch (what) {
            case HTTP_DETAILS:
                NoticeItemBean bean = (NoticeItemBean) result;
                if (bean != null) {
                    // The server copy replaces the intent copy, so later actions, edit and the
                    // back-press result all use fresh data.
                    mNoticeDetailsBean = bean;

                    if (mNoticeDetailsBean != null) {
                        JMessageUtils.setGroupCount(
                                mNoticeDetailsBean.getNoticeDiscussion(),
                                mTVGroup);
                        mTVAddress.setText(mNoticeDetailsBean.getNoticeAddress());
                        mTVContent.setText(mNoticeDetailsBean.getNoticeContent());
                        mTVEndTime.setText(DateFormatUtil.DateFormat3(mNoticeDetailsBean.getNoticeSignEnd()));
                        mTVFemaleNum.setText(mNoticeDetailsBean.getNoticeFemale());
                        mTVMaleNum.setText(mNoticeDetailsBean.getNoticeMale());
                        mTVPrice.setText(mNoticeDetailsBean.getNoticePrice()+ "/人");
                        mTVTitle.setText(mNoticeDetailsBean.getNoticeName());
                        mTVType.setText(MyUtils.getNoticeType(mNoticeDetailsBean.getNoticeType()));
                        mTVTime.setText(DateFormatUtil.DateFormat3(mNoticeDetailsBean.getNoticeWorkStart())+ "-"
                                        + DateFormatUtil.DateFormat3(mNoticeDetailsBean.getNoticeWorkEnd()));
                        // The collect icon follows the server flag: "0" means not selected, any
                        // other value selected. The collect click then toggles based on this
                        // selection.
                        if (mNoticeDetailsBean.getIsCollect().equals("0")) {
                            mIVCollect.setSelected(false);
                        } else {
                            mIVCollect.setSelected(true);
                        }
                        // Work types arrive as one string. Each code is mapped to a name and
                        // joined with single spaces, so three codes give "nameA nameB nameC"; an
                        // empty list leaves the previous text.
                        List<String> workList = StringUtil
                                .toListFromString(mNoticeDetailsBean
                                        .getNoticeWork());
                        if (workList != null && workList.size() != 0) {
                            String workStr = MyUtils.getWorkType(workList
                                    .get(0));
                            for (int i = 1; i < workList.size(); i++) {
                                workStr += " "
                                        + MyUtils.getWorkType(workList.get(i));
                            }
                            mTVJob.setText(workStr);
                        }

                        // Publisher name, photo, publish time and sign-up deadline go into the
                        // header, which only city mode shows.
                        if(isCityNotice){
                            mTVName.setText(mNoticeDetailsBean.getUserName());
                            BasisApp.loadBitmap(
                                    mIVPhoto,
                                    ImageUrlUtil.getImageUrl(mIVPhoto,
                                            mNoticeDetailsBean.getUserImage()));
                            mTVPublishTime.setText("发布时间:"+ DateFormatUtil.TimeFormat(mNoticeDetailsBean
                                            .getNoticeCreateTime()));
                            mTVEndApply.setText("截止报名:"+ DateFormatUtil.DateFormat3(mNoticeDetailsBean
                                            .getNoticeSignEnd()));
                        }

                        // Repeats the visibility rules from initData with the fresh notice, since
                        // expiry or status may differ from the intent copy.
                        if(!TextUtils.isEmpty(mNoticeDetailsBean.getIsExpir())) {
                            if (mNoticeDetailsBean.getIsExpir().equals("2")|| mNoticeDetailsBean.getNoticeStatus().equals("2")) {
                                ((Button)findViewById(R.id.btn_citynotice_details_apply)).setVisibility(View.GONE);
                                ((Button)findViewById(R.id.btn_mynotice_details_finish)).setVisibility(View.GONE);
                            } else {
                                if(TextUtils.isEmpty(BasisApp.getUserId_2())) {
                                    // 未登录，显示
                                }else{
                                    // 已登录
                                    if(BasisApp.getUserId_2().equals(mNoticeDetailsBean.getNoticeUserId())){
                                        // 自己的通告
                                        ((Button)findViewById(R.id.btn_citynotice_details_apply)).setVisibility(View.GONE);
                                    }else{
                                        ((Button)findViewById(R.id.btn_citynotice_details_apply)).setVisibility(View.VISIBLE);
                                        ((Button)findViewById(R.id.btn_mynotice_details_finish)).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    // View-only mode again overrides whatever the rules above showed.
                    if(isOnlyView){
                        ((Button)findViewById(R.id.btn_citynotice_details_apply)).setVisibility(View.GONE);
                        ((Button)findViewById(R.id.btn_mynotice_details_finish)).setVisibility(View.GONE);
                        setTitleRightText("", null);
                    }
                }
                break;
            // The grid and count label update only for a non-empty page; an empty page leaves them
            // as they were.
            case HTTP_APPLY_LIST:
                mApplyListBean = (ApplyListBean) result;
                if (mApplyListBean != null && mApplyListBean.getList() != null
                        && mApplyListBean.getList().size() != 0) {
                    mGridAdapter.setTBean(mApplyListBean.getList());
                    mTVApplyList.setText("报名列表("+mApplyListBean.getCount()+")");
                }
                break;
            // Collect replies update the icon and isCollect together, so finish() sees the last
            // outcome.
            case HTTP_COLLECT:
                showToast("收藏成功");
                mIVCollect.setSelected(true);
                isCollect = true;
                break;
            case HTTP_COLLECT_CANCEL:
                showToast("取消收藏成功");
                mIVCollect.setSelected(false);
                isCollect = false;
                break;
            case HTTP_APPLY:
                showToast("报名成功");
                break;
            // Tells the caller the notice changed and closes.
            case HTTP_FINISH:
                showToast("通告结束成功！");
                setResult(RESULT_OK);
                finish();
                break;
            // Paging example with 25 comments in total: page 1 gives 10 (10 < 25, pull-from-end
            // on), page 2 gives 20, and page 3 gives 25, where 25 >= 25 turns paging off.
            case HTTP_COMM_LIST:
                mScrollView.onRefreshComplete();
                NoticeCommListBean listBean = (NoticeCommListBean) result;
                // An empty page hides the list only if nothing was ever loaded; after earlier
                // pages the list stays and the paging mode is left unchanged.
                if (listBean == null || listBean.getList() == null || listBean.getList().size() == 0) {
                    if (mCommListBean == null) {
                        findViewById(R.id.listview_notice_comm).setVisibility(View.GONE);
                    }else{
                        findViewById(R.id.listview_notice_comm).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.listview_notice_comm).setVisibility(View.VISIBLE);
                    // Page 1 replaces the list; later pages append to the same backing list the
                    // adapter already holds, so a notify is enough.
                    if (mCommListBean == null || mPagerIndex == 1) {
                        mCommListBean = listBean;
                        mCommListAdapter.setTBean(mCommListBean.getList());
                    } else {
                        mCommListBean.getList().addAll(listBean.getList());
                        mCommListAdapter.notifyDataSetChanged();
                    }
                    if (mCommListBean.getList().size()>= mCommListBean.getCount()) {
                        mScrollView.setMode(Mode.DISABLED);
                    } else {
                        mScrollView.setMode(Mode.PULL_FROM_END);
                    }
                    updateCommCount();
                }
                break;
            // Adds the posted comment locally instead of reloading. It goes at the end with the
            // current user's name and photo and the time text "刚刚", and the count grows by one.
            case HTTP_COMM:
                showToast("评论成功");
                // First comment when nothing was loaded: creates a holder and binds the adapter to
                // its list so the add below shows up.
                if (mCommListBean == null) {
                    mCommListBean = new NoticeCommListBean();
                    mCommListAdapter.setTBean(mCommListBean.getList());
                }
                NoticeCommItemBean commentBean = new NoticeCommItemBean();
                commentBean.setNcContent(mStrComm);
                commentBean.setNcUserId(BasisApp.getUserId_2());
                commentBean.setUserName(BasisApp.mUserBean.getUserName());
                commentBean.setUserImage(BasisApp.mUserBean.getUser_image());
                commentBean.setNcAddtime("刚刚");

                // For a reply, the answered comment's author becomes the entry's member;
                // mClickPosition must still index the same comment as when the reply was opened.
                if (mClickPosition != -1) {
                    NoticeCommItemBean commentedBean = mCommListBean.getList().get(mClickPosition);

                    commentBean.setNcMemberId(commentedBean.getNcUserId());
                    commentBean.setMemberImage(commentedBean.getUserImage());
                    commentBean.setMemberName(commentedBean.getUserName());
                }

                mCommListBean.getList().add(commentBean);
                mCommListAdapter.notifyDataSetChanged();
                mCommListBean.setCount(mCommListBean.getCount() + 1);
                updateCommCount();
                // The list may have been hidden by an empty first page.
                if (mLVComment.getVisibility() != View.VISIBLE) {
                    mLVComment.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Needs mCommListBean to be non-null; both callers set it before calling.
     */
    private void updateCommCount() {
        mTVComm.setText("评论("+mCommListBean.getCount()+")");
    }

    /**
     * Comment-page failures only stop the refresh indicator, and applicant-list failures are
     * dropped silently; every other code goes to the base handler.
     */
    @Override
    public void httpFailure(int what, Object obj) {
        switch (what) {
            case HTTP_COMM_LIST:
                mScrollView.onRefreshComplete();
                break;
            case HTTP_APPLY_LIST:

                break;
            default:
                super.httpFailure(what, obj);
                break;
        }
    }

    /**
     * Stops the refresh indicator for any request code, so an error on a comment page does not
     * leave it spinning.
     */
    @Override
    public void httpError(int what, Throwable t) {
        super.httpError(what, t);
        mScrollView.onRefreshComplete();
    }

    /**
     * Routes clicks from the title bar, page views and comment-row photos by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_right:// 分享
                // Share reads the notice id, so mNoticeDetailsBean must be set here.
                mPopShare = new PopShare(this, SHARE_FROM.SHARE_NOTICE,mNoticeDetailsBean.getNoticeId(), "模模同城通告","高收入、高质量、担保交易；完成演出钱到账，优质通告尽在模模！",null);
                mPopShare.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_notice_details_collect:// 收藏
                // Logged-out users are sent to login; otherwise the current icon selection decides
                // between collect and uncollect.
                if (TextUtils.isEmpty(BasisApp.getUserId_2())) {
                    LoginActivity.toLogin(this, LoginActivity.REQUEST_LOGIN);
                } else {
                    if (mIVCollect.isSelected()) {// 已收藏
                        onCancelCollect();
                    } else {
                        onCollect();
                    }
                }
                break;
            case R.id.ll_citynotice_comment:
                // Resets the reply target so the post below is treated as top-level.
                mClickPosition = -1;
                PopComment(null, null);
                break;
            case R.id.btn_mynotice_details_finish:
                // Ending the notice needs confirmation; the request is sent only from the dialog's
                // confirm callback.
                DeleteDialog dialog = new DeleteDialog(this, "提示", "确认结束该通告？",
                        new OnDeleteListener() {

                            @Override
                            public void onDelete() {
                                finishNotice();
                            }
                        });
                dialog.show();
                break;
            // Opening the discussion group needs loaded details and the server's discussion flag.
            case R.id.ll_citynotice_group:
                if(mNoticeDetailsBean==null){
                    showToast("数据加载中");
                }else if (!mNoticeDetailsBean.getIsDiscussion()){
                    showToast("报名通过才能加入该讨论组");
                } else{
                    JMessageUtils.toConvasationByGroupId(this, mNoticeDetailsBean.getNoticeDiscussion());
                }
                break;
            case R.id.btn_citynotice_details_apply:
                // Because of &&, the artist check runs only when the login check returns true, and
                // the apply request only when both do.
                if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)&& LoginBean.getInstance().checkIsArtistCerted(mContext, 1)) {
                    onApply();
                }
                break;
            // Opens the full applicant screen only if the first applicant page had someone.
            case R.id.tv_mynotice_details_apply:
                if(mApplyListBean==null||mApplyListBean.getList()==null||mApplyListBean.getList().size()==0){
                    showToast("暂无人报名！");
                }else{
                    Intent applyIntent = new Intent(this, ApplyListActivity.class);
                    applyIntent.putExtra("bean", mNoticeDetailsBean);
                    startActivity(applyIntent);
                }
                break;
            // Edit is launched for a result; onActivityResult refetches details on RESULT_OK.
            case R.id.base_title_right_text:
                Intent intent = new Intent(this, MyNoticePublishActivity.class);
                intent.putExtra("bean", mNoticeDetailsBean);
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case R.id.find_near_item_photo_iv:
                intent = new Intent(this, ActorActivity.class);
                intent.putExtra("actorId", mNoticeDetailsBean.getNoticeUserId());
                startActivity(intent);
                break;
            // Photo clicks inside comment rows arrive here because the adapter was given this
            // activity as listener; the view's tag must hold the row index as an Integer.
            case R.id.tv_notice_comm_photo_item:
                int pos = (Integer) v.getTag();
                intent = new Intent(this, ActorActivity.class);
                intent.putExtra("actorId",mCommListBean.getList().get(pos).getNcUserId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Both collect calls read the notice id and current user id; onClick checks the login before
     * calling them.
     */
    private void onCollect() {
        HttpParams params = new HttpParams();
        params.put("user_id", BasisApp.getUserId_2());
        params.put("notice_id", mNoticeDetailsBean.getNoticeId());
        httpPost(Constants.URL_NOTICE_DETAILS_COLLECT, params, HTTP_COLLECT);
    }

    private void onCancelCollect() {
        HttpParams params = new HttpParams();
        params.put("user_id", BasisApp.getUserId_2());
        params.put("notice_id", mNoticeDetailsBean.getNoticeId());
        httpPost(Constants.URL_NOTICE_COLLECT_DELETE, params,
                HTTP_COLLECT_CANCEL);
    }

    /**
     * type is fixed to "1" for this apply request.
     */
    private void onApply() {
        HttpParams params = new HttpParams();
        params.put("user_id", BasisApp.getUserId_2());
        params.put("notice_id", mNoticeDetailsBean.getNoticeId());
        params.put("type", "1");
        httpPost(Constants.URL_NOTICE_DETAILS_APPLY, params, HTTP_APPLY);
    }

    /**
     * Only REQUEST_EDIT is handled; a cancelled edit leaves isEdit and the shown data unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT:
                if (resultCode == RESULT_OK) {
                    isEdit = true;
                    // Refetches so the screen and the bean returned on back press reflect the
                    // edit.
                    getData();
                }
                break;
        }
    }

    /**
     * After an edit, returns the refreshed notice under "bean" with RESULT_EDIT; otherwise closes
     * without setting a result here.
     */
    @Override
    public void onBackPressed() {
        if (isEdit) {
            Intent intent = new Intent();
            intent.putExtra("bean", mNoticeDetailsBean);
            setResult(RESULT_EDIT, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // When the last collect action was a cancel, NoticeCollectionActivity.RESULT_COLLECT is
        // set here. setResult keeps only the last call, so it replaces RESULT_EDIT or RESULT_OK
        // set just before finish().
        if (isCollect == false) {
            setResult(NoticeCollectionActivity.RESULT_COLLECT);
        }
        super.finish();
    }

    /**
     * Grid positions index the applicant page and comment positions index the held comment list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent == mGridView) {
            Intent intent = new Intent(this, ActorActivity.class);
            intent.putExtra("actorId", mApplyListBean.getList().get(position).getArtistId());
            startActivity(intent);
        } else if (parent == mLVComment) {
            if (mCommListBean != null && mCommListBean.getList() != null) {
                // Remembered so the success handler can attach the answered author to the new
                // entry.
                mClickPosition = position;
                NoticeCommItemBean bean = mCommListBean.getList().get(mClickPosition);
                PopComment(bean.getUserName(), bean.getNcUserId());
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    /**
     * Pull-up loads the next comment page; pull-down does nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        mPagerIndex++;
        getComment();
    }
}
