/*
 * Shows one notice's details and its paged comment list, and lets the user comment or reply, sign
 * up, share, and open a poster's profile. initData reads notice_id from the intent and fires the
 * detail request and the first comment page. Every request goes through httpPost with a request
 * code, and the responses handled here come back in httpSuccess, which switches on that code.
 * Comments load ten per page by mPagerIndex, and pull-up fetches the next page. A posted comment
 * is appended locally rather than reloaded, and mClickPosition tells that success handler which
 * comment, if any, was being answered.
 */
package com.dorviria.www.find.acity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actordetails.reward.share.PopShare;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.NoticeCommItemBean;
import com.dorviria.www.bean.NoticeCommListBean;
import com.dorviria.www.bean.NoticeItemBean;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.myjob.notice.NoticeCommAdapter;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.ExpandListView;
import com.dorviria.www.view.RoundImageView2;

import java.util.List;

/**
 * Des:通告详情
 */


public class NoticeDetails extends BasisActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView>, NoticeCommAdapter.MyClickListenter {
  /**
   * Request codes passed to httpPost and matched in httpSuccess; they must stay distinct from one
   * another.
   */
  private final int HTTP_USER_INFO = 100;// 请求用户信息
  private final int HTTP_APPLY = 99;// 报名
  private final int HTTP_DETAILS = 96;    //请求通告详情
  private final int HTTP_COMM_LIST = 97;    //请求跟多评论
  private final int HTTP_COMM = 98;    //进行评论

  private Button mApply;
  private RoundImageView2 mDetailsPhoto;
  private TextView mDetailsTitle, mDetailsOccupation, mDetailsMoney;
  private TextView mDetailsManNumber, mDetailsWomanNumber;
  private TextView mDetailsStartTime, mDetailsExplain, mDetailsConcern;   //通告详情信息
  private TextView mDetailsTime, mDetailsName;
  private TextView mDetailsAddress;
  /**
   * Null until the detail response arrives; sharing, the profile-photo tap and commenting do
   * nothing while it is null.
   */
  private NoticeItemBean mNoticeItemBean;        //当前通告信息
  private PullToRefreshScrollView mScrollView;
  private ExpandListView mListView;    //通告留言列表
  /**
   * Holds every comment loaded so far; later pages are appended to its list, which the adapter
   * displays.
   */
  private NoticeCommListBean mCommListBean;    //留言列表数据
  private NoticeCommAdapter mCommAdapter;
  /**
   * Page number sent as "p", starting at 1; it is only ever incremented, by pull-up.
   */
  private int mPagerIndex = 1;        //第几页评论数据
  private String noticeID;        //通告ID
  /**
   * Text of the comment being sent, kept so the HTTP_COMM success branch can build the local copy.
   */
  private String mStrComm;        //评论内容
  private PopShare mPopShare;
  /**
   * Index in mCommListBean's list of the comment being replied to, or -1 for a comment on the
   * notice itself.
   */
  private int mClickPosition = -1;

  @Override
  public void initViews() {
      setContentView(R.layout.find_city_notice_details);
      setTitle(R.string.find_notice_details);
      setTitleLeftButton(null);
			setTitleBg(R.color.black);
      setTitleRightButton(R.drawable.ic_more_white, this);
      initUI();
  }

  private void initUI() {
  	//获取view
      mDetailsTitle = (TextView) findViewById(R.id.tv_citynotice_details_title);
      mDetailsStartTime = (TextView) findViewById(R.id.tv_citynotice_details_start_time);
      mDetailsAddress = (TextView) findViewById(R.id.tv_citynotice_details_address);
      mDetailsManNumber = (TextView) findViewById(R.id.tv_citynotice_details_man_number);
      mDetailsWomanNumber = (TextView) findViewById(R.id.tv_citynotice_details_woman_number);
      mDetailsMoney = (TextView) findViewById(R.id.tv_citynotice_details_money);
      mDetailsOccupation = (TextView) findViewById(R.id.tv_citynotice_details_occupation);
      mDetailsExplain = (TextView) findViewById(R.id.tv_citynotice_details_explain);
      mDetailsPhoto = (RoundImageView2) findViewById(R.id.tv_citynotice_details_ptoto);
      mDetailsPhoto.setOnClickListener(this);
      mDetailsName = (TextView) findViewById(R.id.tv_citynotice_details_name);
      mDetailsTime = (TextView) findViewById(R.id.tv_citynotice_details_time);
      mDetailsConcern = (TextView) findViewById(R.id.tv_citynotice_details_concern);
      findViewById(R.id.tv_citynotice_details_contact).setOnClickListener(this);
      mListView = (ExpandListView) findViewById(R.id.tv_citynotice_details_listview);
      mListView.setOnItemClickListener(this);
      mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_notice_details);
      mScrollView.setOnRefreshListener(this);
      // Starts disabled; httpSuccess turns pull-up on only once a comment page shows that more
      // comments remain.
      mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
      MyUtils.SetListViewRefreshMode(mScrollView);
      mApply = (Button) findViewById(R.id.tv_citynotice_details_apply);
      mApply.setOnClickListener(this);

  }

  /**
   * initData 数据加载
   *
   * @param savedInstanceState
   */
  @Override
  public void initData(Bundle savedInstanceState) {
      noticeID = getIntent().getStringExtra("notice_id");
      // The adapter is attached before the requests go out, so the comment response has a list
      // view to fill.
      mCommAdapter = new NoticeCommAdapter(this);
      mListView.setAdapter(mCommAdapter);
      mCommAdapter.setMyClickListenter(this);
      getData();
      getComment();
  }

  /**
   * 处理通告详细数据
   */
  private void setView() {
      mDetailsTitle.setText(mNoticeItemBean.getNoticeName());
      // Start and end times are shown as one range joined by "-".
      mDetailsStartTime.setText(mNoticeItemBean.getStart_time() + "-" + mNoticeItemBean.getEnd_time());
      mDetailsAddress.setText(mNoticeItemBean.getNoticeAddress());
      mDetailsManNumber.setText(mNoticeItemBean.getNoticeMale());
      mDetailsWomanNumber.setText(mNoticeItemBean.getNoticeFemale());
      mDetailsMoney.setText(mNoticeItemBean.getNoticePrice() + "/人");
      occupation();
      mDetailsExplain.setText(mNoticeItemBean.getNoticeContent());
      MyImageUtil.displayImage(mDetailsPhoto, mNoticeItemBean.getUserImage());
      mDetailsTime.setText(mNoticeItemBean.getCreate_time());
      mDetailsConcern.setText(mNoticeItemBean.getUser_focus_num() + "人已关注");
    // The poster sees a first-person line; every other viewer sees the poster's name.
    if (BasisApp.getUserId_2().equals(mNoticeItemBean.getNoticeUserId())) {
        mDetailsName.setText("我发布了此通告");
      } else {
        mDetailsName.setText(mNoticeItemBean.getUserName() + "发布了此通告");
      }
      //过期 || 结束
      if (mNoticeItemBean.getIsExpir().equals("2") || mNoticeItemBean.getNoticeStatus().equals("2")) {
          mApply.setVisibility(View.GONE);
      } else {
        if (BasisApp.getUserId_2().equals(mNoticeItemBean.getNoticeUserId())) {
            mApply.setVisibility(View.GONE);
        } else {
            mApply.setVisibility(View.VISIBLE);
        }
      }
  }

  private void occupation() {

    // Splits the work field into codes, maps each through MyUtils.getWorkType and joins them with
    // spaces; e.g. two codes give "nameA nameB". A null or empty list leaves the text unchanged.
    List<String> myList = StringUtil.toListFromString(mNoticeItemBean.getNoticeWork());
    if (myList == null || myList.size() == 0)
      return;
    String occupationName = MyUtils.getWorkType(myList.get(0));
    for (int i = 1; i < myList.size(); i++) {
        occupationName = occupationName + " " + MyUtils.getWorkType(myList.get(i));
    }
      mDetailsOccupation.setText(occupationName);
  }

  private void getData() {
      HttpParams httpParams = new HttpParams();
      httpParams.put("notice_id", noticeID);
      httpPost(Constants.URL_FIND_NOTICE_DETAILS, httpParams, NoticeItemBean.class, HTTP_DETAILS);
  }

  /**
   * 获取评论列表
   */
  private void getComment() {
      HttpParams httpParams = new HttpParams();
      httpParams.put("notice_id", noticeID);
      // Page size is fixed at 10, so each pull-up asks for the next ten comments.
      httpParams.put("p", mPagerIndex);
      httpParams.put("page_size", "10");
      httpPost(Constants.URL_NOTICE_COMMENT_LIST, httpParams, NoticeCommListBean.class, HTTP_COMM_LIST);
  }

  /**
   * 弹出评论框
   * @param name 用户名字
   * @param memberId 用户ID
   */
  private void PopComment(String name, final String memberId) {
    // Without loaded notice details no popup opens. A non-empty name is turned into "回复" + name +
    // ":" for the popup; a null name means a comment on the notice itself.
    if (mNoticeItemBean != null) {
      if (!TextUtils.isEmpty(name)) {
          name = "回复" + name + ":";
      }
      PopComment popComment = new PopComment(this, name, new PopComment.onCommentListener() {
        @Override
        public void onComm(String content) {
            mStrComm = content;
            HttpParams httpParams = new HttpParams();
            httpParams.put("notice_id", noticeID);
            httpParams.put("user_id", BasisApp.getUserId_2());
            httpParams.put("content", content);
            // member_id is sent only for replies, naming the user being answered.
            if (!TextUtils.isEmpty(memberId)) {
                httpParams.put("member_id", memberId);
              }
            // No result class is passed; the HTTP_COMM branch builds its entry from mStrComm and
            // the user bean, not from the response.
            httpPost(Constants.URL_NOTICE_COMMENT, httpParams, HTTP_COMM);
          }
      });
      popComment.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

    /**
     * 立即报名
     */
    private void onApply() {
      HttpParams httpParams = new HttpParams();
      httpParams.put("user_id", BasisApp.getUserId_2());
      httpParams.put("notice_id", noticeID);
      // Reached only after onClick's login and certification checks both pass; type is always sent
      // as "1".
      httpParams.put("type", "1");
      httpPost(Constants.URL_NOTICE_DETAILS_APPLY, httpParams, HTTP_APPLY);
    }


  @Override
  public void httpSuccess(int what, Object result) {
      switch (what) {
      case HTTP_DETAILS:        //请求通告数据
          mNoticeItemBean = (NoticeItemBean) result;
        if (mNoticeItemBean != null) {
             setView();
          }
          break;
      case HTTP_COMM_LIST:        //请求更多评论数据
          // The refresh indicator is cleared before the empty check, so it stops even when a page
          // brings nothing. An empty or missing page leaves the list and the refresh mode
          // unchanged.
          mScrollView.onRefreshComplete();
          NoticeCommListBean commBean = (NoticeCommListBean) result;
          if (commBean == null || commBean.getList() == null || commBean.getList().size() == 0)
              return;
        // With no data yet, or on page 1, the list is replaced and rebound; later pages are
        // appended to the existing list.
        if (mCommListBean == null || mPagerIndex == 1) {
            mCommListBean = commBean;
            mCommAdapter.setTBean(mCommListBean.getList());
          } else {
            mCommListBean.getList().addAll(commBean.getList());
            mCommAdapter.notifyDataSetChanged();
          }
        // Pull-up stays on only while fewer comments are loaded than the server's count; e.g. with
        // count 23, two pages give 20 < 23 and keep it, and the third reaches 23 and disables it.
        if (mCommListBean.getList().size() >= mCommListBean.getCount()) {
            mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
          } else {
            mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
          }

          break;
      case HTTP_COMM:        //请求评论
          showToast("评论成功");
        // If nothing has been loaded yet, an empty holder is created and its list is bound, so the
        // appended comment has somewhere to show.
        if (mCommListBean == null) {
            mCommListBean = new NoticeCommListBean();
            mCommAdapter.setTBean(mCommListBean.getList());
          }
          // A local copy is appended instead of reloading; "刚刚" stands in for the time until the
          // next load.
          NoticeCommItemBean commentBean = new NoticeCommItemBean();
          commentBean.setNcContent(mStrComm);
          commentBean.setNcUserId(BasisApp.getUserId_2());
          commentBean.setUserName(BasisApp.mUserBean.getUserName());
          commentBean.setUserImage(BasisApp.mUserBean.getUser_image());
          commentBean.setNcAddtime("刚刚");

          // For a reply, the target comment's author fills the member fields, matching the
          // member_id that was sent.
          if (mClickPosition != -1) {
              NoticeCommItemBean commentedBean = (NoticeCommItemBean) mCommListBean.getList().get(mClickPosition);
              commentBean.setNcMemberId(commentedBean.getNcUserId());
              commentBean.setMemberImage(commentedBean.getUserImage());
              commentBean.setMemberName(commentedBean.getUserName());
            }
          mCommListBean.getList().add(commentBean);
          mCommAdapter.notifyDataSetChanged();
          // The count is raised by one so the loaded-versus-count check in HTTP_COMM_LIST stays in
          // step with the appended entry.
          mCommListBean.setCount(mCommListBean.getCount() + 1);
          break;
      case HTTP_APPLY:        //报名
          showToast("报名成功");
          break;
      case HTTP_USER_INFO:
          // The profile response opens ActorActivity with the parsed bean; both the photo tap and
          // click(userID) end here.
          NearActorItemBean actorItemBean = (NearActorItemBean) result;
          Intent intent_actor_details = new Intent(NoticeDetails.this, ActorActivity.class);
          intent_actor_details.putExtra("bean", actorItemBean);
          startActivity(intent_actor_details);
          break;

      }
  }

  @Override
  public void onClick(View v) {
      switch (v.getId()) {
      case R.id.base_btn_back:
          finish();
          break;
      case R.id.base_btn_right: // 分享
          // Sharing needs the loaded notice for its id.
          if (mNoticeItemBean == null)
              break;
          mPopShare = new PopShare(this, PopShare.SHARE_FROM.SHARE_NOTICE,
                  mNoticeItemBean.getNoticeId(),
                  "模模同城通告",
                  "高收入、高质量、担保交易；完成演出钱到账，优质通告尽在模模！",
                  null);
          mPopShare.showAtLocation(getWindow().getDecorView(),
                  Gravity.BOTTOM, 0, 0);
          break;
      case R.id.tv_citynotice_details_ptoto:
          if (mNoticeItemBean == null)
              break;
          HttpParams parmas = new HttpParams();
          parmas.put("user_id", mNoticeItemBean.getNoticeUserId());
          httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
          break;
      case R.id.tv_citynotice_details_contact:
          // Reset so that the next comment success is treated as top-level, not as a reply to a
          // row tapped earlier.
          mClickPosition = -1;
          PopComment(null, null);
          break;
      case R.id.tv_citynotice_details_apply:
            // && short-circuits, so the certification check runs only when the login check returns
            // true, and sign-up happens only when both return true.
            if (LoginActivity.toLoginIfNotLogin(mContext,
                LoginActivity.REQUEST_LOGIN)&&
                LoginBean.getInstance().checkIsArtistCerted(mContext,1))
              onApply();
        break;
      default:
        break;
      }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Remembered for the HTTP_COMM branch, so the local copy can show whom it answers.
      mClickPosition = position;
      NoticeCommItemBean bean = (NoticeCommItemBean) mCommListBean.getList().get(mClickPosition);
      PopComment(bean.getUserName(), bean.getNcUserId());
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
      // The page is advanced before the request; because the index is no longer 1, the response is
      // appended rather than replacing the list.
      mPagerIndex++;
      getComment();
  }

    /**
     * 评论用户点击监听
     *
     * @param userID
     */
    @Override
    public void click(String userID) {
        // Same user-info request as the photo tap, but for a comment author's id supplied by the
        // adapter.
        HttpParams parmas = new HttpParams();
        parmas.put("user_id", userID);
        httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
    }

}
