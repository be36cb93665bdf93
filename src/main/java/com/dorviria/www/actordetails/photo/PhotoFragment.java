/*
 * Shows an artist's photos as a paged pull-to-refresh list, with a footer holding the artist's
 * praise count, praisers grid, reward totals and comments, and runs the praise, comment and
 * reward-payment requests. Every request goes through httpPost with a request code, and
 * httpSuccess, httpError and httpFailure dispatch on that code. initViews reads the artist id and
 * requests the artist info (HTTP_USERINFOT); its reply fills mloginBean and rebuilds the comment
 * and praiser adapters, and praise, unpraise and comment replies request it again. initData then
 * builds the list adapter and fetches the page in mPagerIndex. A reward fetches the current user's
 * info, shows the pay dialog, posts the reward, then ends in a result dialog, in aliPay, or in a
 * second request for wxPay parameters.
 */
package com.dorviria.www.actordetails.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actordetails.reward.RewardActivity;
import com.dorviria.www.actordetails.reward.RewardRusultDialog;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ConmentBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.PayWeixinBean;
import com.dorviria.www.bean.PhotoalbumImageListBean;
import com.dorviria.www.bean.PraiseBean;
import com.dorviria.www.bean.RewardPayBean;
import com.dorviria.www.find.about.PersonalInformation;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.home.lxqi.LxqiRewardPayDialog;
import com.dorviria.www.utils.pay.AlipayUtil;
import com.dorviria.www.utils.pay.PayUtil;
import com.dorviria.www.view.ExpandListView;
import com.umeng.socialize.utils.Log;

public class PhotoFragment extends BasisFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /**
     * Request codes passed to httpPost and matched in httpSuccess; each must differ from the
     * others in this class.
     */
    private final int HTTP_GETLIKE = 86;
    private final int HTTP_CANCELLIKE = 87;
    private final int HTTP_CONMENT = 88;
    private final int HTTP_USERINFOF = 89;
    private final int HTTP_USERINFOT = 90;
    private final int HTTP_OUSERINFO = 91;
    private final int HTTP_USERINFOTC = 92;
    private static final int HTTP_LIST = 11;//列表数据
    private static final int HTTP_REWARD_PAY = 80;//打赏
    private static final int HTTP_PAY_WEIXIN = 81;//微信支付
    private GridView gridview;
    private TextView tv_reward, tv_money, tv_praise, ed_conment;
    private ImageView iv_ic_artist_praise, iv_actor_exceptional;
    private ExpandListView listview_comment;
    private View footView;
    private ArtistCommentAdapter artistCommentAdapter;
    private PhotoheadAdapter photoHeadAdapter;
    private LoginBean mloginBean;
    PopComment popComment;
    /**
     * Payment choice from the reward dialog, as the switches read it: 0 balance, 1 aliPay, 2
     * wxPay.
     */
    private int mPayType;
    /**
     * Set by the HTTP_REWARD_PAY reply and read again when a failed aliPay payment is retried.
     */
    private RewardPayBean mPayBean;
    private boolean mPraised = false;
    /**
     * Kept so that a failed balance payment can be re-posted with the same amount.
     */
    private String mMoney; //记录打赏的金额

    private PullToRefreshListView mListView;
    String mActorId;
    PhotoalbumImageListBean mListBean = new PhotoalbumImageListBean();
    private PhotoListAdapter mListAdapter;
    /**
     * Row index of the last tapped comment, used to look up that comment in mloginBean's comment
     * list.
     */
    private int mParisePosition = -1;
    /**
     * Page number sent as "p"; it starts at 1, pull-down resets it to 1, pull-up raises it, and a
     * failed list load lowers it again.
     */
    private int mPagerIndex = 1;
    private int mRewardPosition = -1;
    private NearActorItemBean mActorBean;
    private boolean isFirst = true;
    public PhotoFragment(){}

    /**
     * The id goes into both the field and the "actorId" argument, because initViews reads the id
     * back from the arguments, and those outlive a recreated fragment.
     */
    public static PhotoFragment newInstance(Context mContext, String user_id) {
        PhotoFragment fragment = new PhotoFragment();
        fragment.mActorId = user_id;
        Bundle args = new Bundle();
        args.putSerializable("actorId", user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.fragment_listview_refresh);
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped list position is taken one less to index the photo list, which treats
                // the first list position as a row before the data. The whole photo list and this
                // index go to RewardActivity.
                mRewardPosition = position - 1;
                Intent intent = new Intent(getActivity(), RewardActivity.class);
                intent.putExtra("images", mListBean);
                intent.putExtra("position", mRewardPosition);
                intent.putExtra("actorId", mActorId);
                startActivity(intent);
            }
        });
        Bundle bundle = getArguments();
        // A "bean" argument takes precedence over "actorId"; newInstance only sets "actorId".
        if (bundle != null) {
            mActorBean = (NearActorItemBean) bundle.getSerializable("bean");
            if (mActorBean != null) {
                mActorId = mActorBean.getUserId();
            } else {
                mActorId = (String) bundle.getSerializable("actorId");
            }
        }
        // The list starts empty here; initData may then replace it with a saved one.
        mListBean = new PhotoalbumImageListBean();
        // The reply (HTTP_USERINFOT) fills mloginBean and builds the footer's adapters; until it
        // arrives the praise button does nothing.
        getUserInfo(mActorId,HTTP_USERINFOT, LoginBean.class);
        initFootView();
    }
    private void initFootView() {
        // The footer is added after the photo rows, so the praise, reward and comment section
        // appears below the photos and scrolls with them.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.actor_photo_footview,null);
        iv_ic_artist_praise = (ImageView) footView.findViewById(R.id.iv_ic_artist_praise);
        iv_actor_exceptional = (ImageView)footView.findViewById(R.id.iv_actor_exceptional);
        listview_comment = (ExpandListView) footView.findViewById(R.id.listview_comment);
        gridview = (GridView) footView.findViewById(R.id.actor_gridview);
        tv_praise = (TextView)footView.findViewById(R.id.tv_praise);
        tv_reward = (TextView)footView.findViewById(R.id.actor_receive_reward);
        tv_money = (TextView)footView.findViewById(R.id.tv_money);
        ed_conment=(TextView)footView.findViewById(R.id.ed_actor_conment);
        mListView.getRefreshableView().addFooterView(footView);
        iv_ic_artist_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count and icon change at once, before the server answers; the HTTP_USERINFOT
                // reply later overwrites them with server values.
                // mloginBean is set only by the HTTP_USERINFOT reply, so a tap before that
                // reply arrives is ignored.
                if (mloginBean == null) {
                    return;
                }
                if (mPraised) {
                    mloginBean.setPraise_num(mloginBean.getPraise_num()-1);
                    tv_praise.setText(mloginBean.getPraise_num() + "人赞");
                    iv_ic_artist_praise.setImageResource(R.drawable.ic_artist_praise);
                    cancelLike();
                } else {
                    mloginBean.setPraise_num(mloginBean.getPraise_num()+1);
                    tv_praise.setText(mloginBean.getPraise_num() + "人赞");
                    iv_ic_artist_praise.setImageResource(R.drawable.ic_artist_praised);
                    getLike();
                }
            }
        });
        iv_actor_exceptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the logged-in user's info, not the artist's; the HTTP_USERINFOF reply
                // then opens the pay dialog with it.
                getUserInfo(BasisApp.getUserId_2(),HTTP_USERINFOF, LoginBean.class);
            }
        });
        //评论
        ed_conment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty member id and an empty hint make a top-level comment rather than a
                // reply.
                popComment("","");
            }
        });
        gridview.setOnItemClickListener(this);
    }

    /**
     * An empty name gives an empty hint; a non-empty one gives a "reply to name:" hint. member_id
     * is sent on with the comment.
     */
    private void popComment(final String member_id, String toName) {
        String nick;
        if(!TextUtils.isEmpty(toName)){
            nick = "回复"+toName+":";
        }else {
            nick = toName;
        }
        popComment = new PopComment(getActivity(), nick, new PopComment.onCommentListener() {
            @Override
            public void onComm(String content) {
                // The request goes out only when the popup hands back text; closing it without
                // sending posts nothing.
                conment(member_id,content);
            }
        });
        popComment.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Posts the comment with the artist as max_user and the replied-to id (empty for a top-level
     * comment) as member_id. user_id is sent only when someone is logged in, and the reply arrives
     * as HTTP_CONMENT.
     */
    private void conment(String member_id, String conment) {
        HttpParams httpParams=new HttpParams();
        if(!TextUtils.isEmpty(BasisApp.getUserId_2()))
            httpParams.put("user_id", BasisApp.getUserId_2());
        httpParams.put("member_id",member_id);
        httpParams.put("content",conment);
        httpParams.put("max_user",mActorId);
        Log.e("pppp",member_id+"||"+conment+"||"+mActorId);
        httpPost(Constants.URL_CONMENT, httpParams, HTTP_CONMENT);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A list saved by onSaveInstanceState replaces the empty one from initViews, so the
        // restored rows show before the new fetch returns.
        if(savedInstanceState !=null && savedInstanceState.getSerializable("bean") != null){
            mListBean = (PhotoalbumImageListBean) savedInstanceState.getSerializable("bean");
        }
        // With mPagerIndex at 1 this installs a fresh adapter; getData then asks for page 1.
        setListView();
        getData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("bean", mListBean);
    }
    /**
     * Asks for 20 photos at page mPagerIndex; the reply comes back as HTTP_LIST.
     */
    private void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("artist_id", mActorId);
        if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
            httpParams.put("user_id", BasisApp.getUserId_2());
        }
        httpParams.put("p", mPagerIndex);
        httpParams.put("page_size", "20");
        httpPost(Constants.URL_GET_USER_PHOTO_IMAGE, httpParams, PhotoalbumImageListBean.class, HTTP_LIST);

    }
    private void setListView() {
        // The existing adapter is reused only when loading pages after the first; page 1 always
        // gets a new adapter.
        if(mListAdapter != null && mPagerIndex!=1){
            mListAdapter.setTBean(mListBean.getList());
            mListAdapter.notifyDataSetChanged();
        }else{
            mListAdapter = new PhotoListAdapter(mContext);
            mListView.setAdapter(mListAdapter);
            mListAdapter.setTBean(mListBean.getList());
        }
    }

    /**
     * Ends the refresh animation and sets the pull mode from the counts: pull-up stays on while
     * fewer rows are loaded than the total. For example, 20 of 45 loaded gives BOTH, and 45 of 45
     * gives only pull-down.
     */
    private void onListViewComplete() {
        mListView.onRefreshComplete();
        setEmptyView();
        // mListBean is null after an empty first page, and the null check then leaves only
        // pull-down.
        if (mListBean!=null&&mListBean.getList().size() < mListBean.getCount()) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
     //点赞
     private void getLike() {
         HttpParams httpParams=new HttpParams();
         httpParams.put("artist_id",mActorId);
         if(!TextUtils.isEmpty(BasisApp.getUserId_2())){
             httpParams.put("user_id", BasisApp.getUserId_2());
         }
         httpPost(Constants.URL_GETLIKE, httpParams, HTTP_GETLIKE);
     }
    //取消赞
     private void cancelLike() {
         HttpParams httpParams=new HttpParams();
         httpParams.put("artist_id",mActorId);
         if(!TextUtils.isEmpty(BasisApp.getUserId_2())){
             httpParams.put("user_id",BasisApp.getUserId_2());
         }
         httpPost(Constants.URL_CANCELLIKE, httpParams, HTTP_CANCELLIKE);
     }
    private void setEmptyView() {

    }
    /**
     * Sends userid as user_id and, when someone is logged in, their id as artist_id. The reply is
     * parsed into clazz and delivered under the given code, so the same request serves both the
     * artist's info and the current user's info.
     */
    private void getUserInfo(String userid,int what,Class<?> clazz) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("user_id",userid);
        if(!TextUtils.isEmpty(BasisApp.getUserId_2()))
            httpParams.put("artist_id", BasisApp.getUserId_2());
        httpPost(Constants.URL_GET_USERINFO, httpParams, clazz, what);
    }
    /**
     * The loading view stays up until aliPay reports back; each outcome then shows the result
     * dialog.
     */
    private void alipay(String orderId, String money) {
        showLoading();
        PayUtil.getInstance(getActivity()).aliPay(orderId, "模模-发现身边的艺人", "打赏了" + money, money, Constants.URL_ALIPAY_NOTIFY_REWARD, new AlipayUtil.OnAlipayListener() {
            @Override
            public void onSuccess() {
                hideLoading();
                dialogResult(true);
            }

            @Override
            public void onFailed() {
                hideLoading();
                dialogResult(false);
            }
        });
    }
    private void weixinPay(String rewardId) {
        // An empty reward id shows a toast and sends nothing.
        if (TextUtils.isEmpty(rewardId)) {
            showToast("订单号错误！");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("reward_id", rewardId);
            // The reply, HTTP_PAY_WEIXIN, carries the parameters that wxPay needs.
            httpPost(Constants.URL_REWARD_PAY_WEIXIN, httpParams, PayWeixinBean.class, HTTP_PAY_WEIXIN);
        }
    }
    @Override
    public void httpSuccess(int what, Object obj) {

        switch (what) {
            case HTTP_LIST:
                mListView.onRefreshComplete();
                PhotoalbumImageListBean listbean = (PhotoalbumImageListBean) obj;
                if(listbean !=null && listbean.getList()!=null){
                    // Later pages are appended to the rows already held; page 1 replaces the whole
                    // bean, count included.
                    if(mListBean != null && mPagerIndex!=1){
                        mListBean.getList().addAll(listbean.getList());
                        mListAdapter.notifyDataSetChanged();
                    }else{
                        mListBean = listbean;
                        mListAdapter.setTBean(mListBean.getList());
                    }
                    // This sets the same mode that onListViewComplete sets just after it from the
                    // same counts.
                    if (mListBean.getList().size() >= mListBean.getCount()) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    onListViewComplete();
                }else{
                    // An empty or missing reply clears the list only on page 1; a failed later
                    // page keeps the rows already loaded.
                    if(mPagerIndex == 1){
                        mListBean = null;
                        mListAdapter.setTBean(null);
                    }
                    onListViewComplete();
                }
                break;
            case HTTP_REWARD_PAY://打赏
                // Each case returns from the method instead of breaking out of the switch.
                mPayBean = (RewardPayBean) obj;
                switch (mPayType) {
                    case 0:
                        // A balance payment is settled by this request alone, so the success
                        // dialog shows at once.
                        dialogResult(true);
                        return;
                    case 1://支付宝
                        alipay(mPayBean.getRewardId(), mPayBean.getRewardMoney());
                        return;
                    case 2://微信
                        weixinPay(mPayBean.getRewardId());
                        return;
                    default:
                        return;
                }
            case HTTP_PAY_WEIXIN: {//微信支付
                PayWeixinBean wxBean = (PayWeixinBean) obj;
                // This hands the prepay data to wxPay; no result dialog is shown on this path.
                PayUtil.getInstance(getActivity()).wxPay(wxBean.getAppid(), wxBean.getMchId(),
                        wxBean.getPrepayId(), wxBean.getNonceStr());
            }
                break;
            case HTTP_GETLIKE:
                // The server has confirmed the praise, so the flag is set and the artist info is
                // fetched again to replace the locally adjusted count.
                mPraised=true;
                getUserInfo(mActorId,HTTP_USERINFOT, LoginBean.class);
                // photoHeadAdapter exists here because the praise button acts only after an
                // HTTP_USERINFOT reply with a non-null bean, and that reply also builds this
                // adapter.
                photoHeadAdapter.notifyDataSetChanged();
                break;
            case HTTP_CANCELLIKE:
                mPraised=false;
                getUserInfo(mActorId,HTTP_USERINFOT, LoginBean.class);
                photoHeadAdapter.notifyDataSetChanged();
                break;
            case HTTP_CONMENT:
                // The fresh artist info carries the new comment list, and its reply rebuilds the
                // comment adapter.
                getUserInfo(mActorId,HTTP_USERINFOT, LoginBean.class);
                artistCommentAdapter.notifyDataSetChanged();
                showToast("评论成功!");
                break;
            case HTTP_OUSERINFO:
                // Opens PersonalInformation with the returned bean and waits for a result under
                // request code 0.
                NearActorItemBean bean=(NearActorItemBean)obj;
                Intent intent=new Intent(mContext, PersonalInformation.class);
                intent.putExtra("bean",bean);
                startActivityForResult(intent,0);
                break;
            case HTTP_USERINFOT: {
                // A null reply also clears mloginBean, which turns the praise button off again.
                mloginBean = (LoginBean) obj;
                if (mloginBean!=null){
                    Log.e("sss",""+mloginBean.getIs_praise());
                    // Values other than 0 and 1 leave both the icon and mPraised unchanged.
                    if(mloginBean.getIs_praise()==0){
                        iv_ic_artist_praise.setImageResource(R.drawable.ic_artist_praise);
                        mPraised=false;
                    }else if(mloginBean.getIs_praise()==1){
                        iv_ic_artist_praise.setImageResource(R.drawable.ic_artist_praised);
                        mPraised=true;
                    }
                    // The counts come from the server and overwrite any local change made by the
                    // praise button.
                    tv_praise.setText(mloginBean.getPraise_num()+"人赞");
                    tv_money.setText(mloginBean.getReward_num()+"人打赏");
                    tv_reward.setText("收到 "+mloginBean.getReward()+" 赏金");
                    // Both footer adapters are built anew on every artist-info reply, so they
                    // always show the lists of the latest mloginBean.
                    setHeadAndComent();
                }
            }
            break;
            case HTTP_USERINFOF: {
                LoginBean loginBean = (LoginBean) obj;
                // The current user's info is saved before the pay dialog opens.
                loginBean.save();
                LxqiRewardPayDialog dialog = new LxqiRewardPayDialog(getActivity(), loginBean, new LxqiRewardPayDialog.OnRewardListener() {
                    @Override
                    public void onDefine(String money, int type) {
                        // The type and amount are kept so the failure dialog can retry with them.
                        mPayType = type;
                        mMoney = money;
                        switch (mPayType) {
                            case 0: //余额支付
                                // All three choices post the same reward request; balancePay reads
                                // mPayType to choose the pay_type and pay_way it sends.
                                balancePay(money);
                                break;
                            case 1: //支付宝
                                balancePay(money);
                                break;
                            case 2: //微信
                                balancePay(money);
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
            }
            break;
        }


    }

    private void setHeadAndComent() {
        // Each clicked view's tag is its row position in mloginBean's comment list, the same list
        // given to the adapter below, so the tag indexes it directly.
        artistCommentAdapter = new ArtistCommentAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_photo:
                        mParisePosition=(int)v.getTag();
                        // Tapping an avatar opens that commenter's actor page by member id.
                        ActorActivity.toActivity(getActivity(),mloginBean.getComment().get(mParisePosition).getMember_id());
                        break;
                    case R.id.tv_reply_comment:
                        mParisePosition=(int)v.getTag();
                        // Replying sends the comment's revert id as member_id and puts the
                        // commenter's name into the input hint.
                        popComment(mloginBean.getComment().get(mParisePosition).getRevert_id(),mloginBean.getComment().get(mParisePosition).getMember_name());
                        break;
                }
            }
        });
        artistCommentAdapter.setTBean(mloginBean.getComment());
        listview_comment.setAdapter(artistCommentAdapter);
        photoHeadAdapter = new PhotoheadAdapter(getActivity());
        // The praiser grid shows mloginBean's praise list, and onItemClick indexes that same list
        // by grid position.
        photoHeadAdapter.setTBean(mloginBean.getPraise());
        gridview.setAdapter(photoHeadAdapter);
    }
    /**
     * Posts the reward for the artist in mActorId. Balance payment (mPayType 0) sends pay_type
     * "1"; any other type sends pay_type "2" and pay_way equal to mPayType, so a wxPay choice
     * sends "2" and 2. The reply arrives as HTTP_REWARD_PAY.
     */
    private void balancePay(String money) {
        if (TextUtils.isEmpty(mActorId)) {
            showToast("动态错误！");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("user_id", BasisApp.getUserId_2());
            httpParams.put("alph_id", mActorId);
            httpParams.put("curious", 1);
            if (mPayType == 0) {
                httpParams.put("pay_type", "1");//1,余额支付
            } else {
                httpParams.put("pay_type", "2");//2,三方支付
                httpParams.put("pay_way", mPayType);//1,支付宝，2,微信
            }
            httpParams.put("money", money);
            httpPost(Constants.URL_REWAED_PAY, httpParams, RewardPayBean.class, HTTP_REWARD_PAY);
        }
    }
    @Override
    public void httpError(int what, Throwable e) {
        // A failed list load on a later page rolls the page number back, so the next pull-up asks
        // for the same page again. For example, page 3 fails, the index goes back to 2, and the
        // next pull-up requests 3. onListViewComplete runs for every request code.
        if (what == HTTP_LIST && mPagerIndex > 1)
            mPagerIndex -= 1;
        onListViewComplete();
    }

    @Override
    public void httpFailure(int what, Object result) {
        super.httpFailure(what, result);
        if (what == HTTP_LIST && mPagerIndex > 1)
            mPagerIndex -= 1;
        onListViewComplete();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes the HTTP_LIST reply replace the list instead of appending to
        // it.
        mPagerIndex=1;
         getData();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page index goes up before the request is sent; a failed load rolls it back.
        mPagerIndex += 1;
         getData();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.actor_gridview:
                // Grid positions index mloginBean's praise list, the same list the grid adapter
                // shows.
                ActorActivity.toActivity(getActivity(),mloginBean.getPraise().get(position).getBopr_user_id());
                break;
        }

    }
    /**
     * The success dialog's buttons do nothing beyond closing it. The failure dialog cannot be
     * dismissed by tapping outside it or by pressing back, and its right button retries by payment
     * type: balance re-posts with mMoney, and aliPay re-runs with the reward id and amount kept in
     * mPayBean.
     */
    private void dialogResult(boolean success) {
        RewardRusultDialog dialog;
        if (success) {//成功
            dialog = new RewardRusultDialog(getActivity(), "提示", "打赏成功，多谢了", "确认", "取消", new RewardRusultDialog.OnDeleteListener() {
                @Override
                public void onLeftBtn() {
                }

                @Override
                public void onRightBtn() {
                }
            });
        } else {//失败
            dialog = new RewardRusultDialog(getActivity(), "提示", "打赏失败", "放弃", "重新支付", new RewardRusultDialog.OnDeleteListener() {
                @Override
                public void onLeftBtn() {

                }

                @Override
                public void onRightBtn() {
                    switch (mPayType) {
                        case 0://'余额支付'
                            balancePay(mMoney);
                            break;
                        case 1://支付宝
                            alipay(mPayBean.getRewardId(), mPayBean.getRewardMoney());
                            break;
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        if (dialog != null)
            dialog.show();
    }
}
