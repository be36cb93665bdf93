/*
 * Shows one notice's details and its paged comment list, and lets the user post comments or
 * replies. initData reads the order and notice ids from the Intent, attaches a NoticeCommAdapter
 * and sends the detail request and the first comment page request. Each result comes back through
 * httpSuccess, keyed by a request code. mPagerIndex, mCommListBean and mClickPosition are shared
 * across callbacks: a pull moves to the next page and a failure steps back, a comment tap records
 * which comment is being answered, and a successful post adds a local copy of the comment without
 * refetching. Avatar taps in the header or the list load that user's profile and open
 * ActorActivity.
 */
package com.dorviria.www.me.myjob.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.NoticeCommItemBean;
import com.dorviria.www.bean.NoticeCommListBean;
import com.dorviria.www.bean.OrderItemBean;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.ExpandListView;
import com.dorviria.www.view.RoundImageView2;

import java.util.List;

/**
 * 我的通告详情
 *
 */
public class WorkNoticeDetailsActivity extends BasisActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener, NoticeCommAdapter.MyClickListenter {

	/**
	 * Request codes passed to httpPost and handed back to httpSuccess, httpError and httpFailure
	 * to tell responses apart, so they must stay distinct.
	 */
	private final int HTTP_USER_INFO = 164;
	private final int HTTP_COMM = 163;
	private final int HTTP_COMM_LIST = 162;
	private final int HTTP_NOTICE = 161;
	
	/**
	 * orderID keys the detail request; noticeID keys the comment list and new comments.
	 */
	private String orderID, noticeID;
	
	private OrderItemBean mOrderItemBean;
	private NoticeCommListBean mCommListBean;
	private ExpandListView mListView;
	private NoticeCommAdapter mCommAdapter;
	/**
	 * Text of the last submitted comment, kept so the success handler can build the local item;
	 * that request is sent without a result class.
	 */
	private String mStrComm;
	
	/**
	 * 1-based page number of the most recently requested comment page.
	 */
	private int mPagerIndex = 1;
	/**
	 * Index of the comment being answered, or -1 for a top-level comment from the contact button.
	 */
	private int mClickPosition = -1;
	
	// 自定义控件
	private TextView mDetailsTitle; // 通告标题
	private TextView mDetailsStartTime; // 开始时间
	private TextView mDetailsAddress; // 通告地点
	private TextView mDetailsManNumber; // 男
	private TextView mDetailsWomanNumber; // 女
	private TextView mDetailsMoney; // 片酬
	private TextView mDetailsOccupation; // 职业
	private TextView mDetailsExplain; // 简介
	private RoundImageView2 mDetailsPhoto; // 头像
	private TextView mDetailsName; // 姓名
	private TextView mDetailsTime; // 发布时间
	private TextView mDetailsConcern; // 关注人数
	private PullToRefreshScrollView mScrollView;
	
	@Override
	public void initViews() {
		setContentView(R.layout.mywork_notice_details);
		setTitle("详情");
		setTitleLeftButton(R.drawable.ic_back_white, this);
		
		initUI();
	}
	
	private void initUI() {
		mDetailsTitle = (TextView) findViewById(R.id.citynotice_details_title);
		mDetailsStartTime = (TextView) findViewById(R.id.citynotice_details_start_time);
		mDetailsAddress = (TextView) findViewById(R.id.citynotice_details_address);
		mDetailsManNumber = (TextView) findViewById(R.id.citynotice_details_man_number);
		mDetailsWomanNumber = (TextView) findViewById(R.id.citynotice_details_woman_number);
		mDetailsMoney = (TextView) findViewById(R.id.citynotice_details_money);
		mDetailsOccupation = (TextView) findViewById(R.id.citynotice_details_occupation);
		findViewById(R.id.citynotice_details_invite).setOnClickListener(this);
		mDetailsExplain = (TextView) findViewById(R.id.citynotice_details_explain);
		
		mDetailsPhoto = (RoundImageView2) findViewById(R.id.citynotice_details_ptoto);
		mDetailsPhoto.setOnClickListener(this);
		mDetailsName = (TextView) findViewById(R.id.citynotice_details_name);
		mDetailsTime = (TextView) findViewById(R.id.citynotice_details_time);
		
		mDetailsConcern = (TextView) findViewById(R.id.citynotice_details_concern);
		
		findViewById(R.id.citynotice_details_contact).setOnClickListener(this);
		
		mListView = (ExpandListView) findViewById(R.id.citynotice_details_listview);
		mListView.setOnItemClickListener(this);
		
		mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_notice_details);
		mScrollView.setOnRefreshListener(this);
		// Pulling starts out disabled; httpSuccess switches it to PULL_FROM_END once a page shows
		// that more comments remain.
		mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		MyUtils.SetListViewRefreshMode(mScrollView);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		orderID = getIntent().getStringExtra("orderID");
		noticeID = getIntent().getStringExtra("notice_id");
		
		mCommAdapter = new NoticeCommAdapter(this);
		mListView.setAdapter(mCommAdapter);
		mCommAdapter.setMyClickListenter(this);
		
		// Details and the first comment page are requested together, and each fills its own part
		// of the screen when its response arrives.
		getData();
		getComment();
	}

	// 显示View
	private void setView() {
		mDetailsTitle.setText(mOrderItemBean.getOrder_item());
		mDetailsStartTime.setText(mOrderItemBean.getStart_time());
		mDetailsAddress.setText(mOrderItemBean.getOrder_address());
		mDetailsManNumber.setText(mOrderItemBean.getNotice_male());
		mDetailsWomanNumber.setText(mOrderItemBean.getNotice_female());
		mDetailsMoney.setText(mOrderItemBean.getOrderTotal() + "/人");
		occupation();
		mDetailsExplain.setText(mOrderItemBean.getOrder_mark());
		
		MyImageUtil.displayImage(mDetailsPhoto, mOrderItemBean.getOrder_user_image());
		mDetailsName.setText(mOrderItemBean.getOrder_user_name() + "发布了此活动");
		mDetailsTime.setText("发布时间:" + mOrderItemBean.getCreate_time());
		mDetailsConcern.setText(mOrderItemBean.getUser_focus_num() + "人已关注");
	}

	/**
	 * Splits notice_work into work codes, maps each one through MyUtils.getWorkType and joins the
	 * results with spaces; for example, two codes that map to X and Y give "X Y". An empty or
	 * missing list leaves the field unchanged.
	 */
	private void occupation() {
		String stroccupatio = mOrderItemBean.getNotice_work();
		List<String> listOccupation = StringUtil.toListFromString(stroccupatio);
		if (listOccupation == null || listOccupation.size() == 0) return;
		String occupation = MyUtils.getWorkType(listOccupation.get(0));
		for (int i = 1; i < listOccupation.size(); i++) {
			occupation = occupation + " " + MyUtils.getWorkType(listOccupation.get(i));
		}
		mDetailsOccupation.setText(occupation);
	}
	
	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("order_id", orderID);
		
		httpPost(Constants.URL_ABOUT_NOTICE_INFO, httpParams, OrderItemBean.class, HTTP_NOTICE);
	}
	
	private void getComment() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("notice_id", noticeID);
		// Comments are fetched six per page, starting from the current mPagerIndex.
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", "6");
		
		httpPost(Constants.URL_NOTICE_COMMENT_LIST, httpParams, NoticeCommListBean.class, HTTP_COMM_LIST);
	}
	/** 评论 */
	private void PopComment(String name, final String memberId) {
		if (mOrderItemBean == null) return;
		
		if (!TextUtils.isEmpty(name)) {
			name = "回复" + name + ":";
		}
		PopComment popComment = new PopComment(this, name, new PopComment.onCommentListener() {
			
			@Override
			public void onComm(String text) {
				// Saved before posting because the success handler reads it later to build the
				// local item.
				mStrComm = text;
				
				HttpParams httpParams = new HttpParams();
				httpParams.put("notice_id", noticeID);
				httpParams.put("user_id", BasisApp.getUserId_2());
				httpParams.put("content", text);
				
				if (!TextUtils.isEmpty(memberId)) {
					httpParams.put("member_id", memberId);
				}
				
				httpPost(Constants.URL_NOTICE_COMMENT, httpParams, HTTP_COMM);
			}
		});
		// The window's decor view is always present, whether or not a view has focus.
		popComment.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_NOTICE:
			mOrderItemBean = (OrderItemBean) result;
			if (mOrderItemBean != null) {
				setView();
			}
			break;
		case HTTP_COMM_LIST:
			// The pull indicator is stopped even when the page comes back empty.
			mScrollView.onRefreshComplete();
			NoticeCommListBean commBean = (NoticeCommListBean) result;
			// An empty or missing page leaves both the list and the pull mode unchanged.
			if (commBean != null && commBean.getList() != null && commBean.getList().size() != 0) {
				
				// Page 1, or no list yet, replaces the list; later pages are appended to the list
				// the adapter already holds.
				if (mCommListBean == null || mPagerIndex == 1) {
					mCommListBean = commBean;
					mCommAdapter.setTBean(mCommListBean.getList());
				} else {
					mCommListBean.getList().addAll(commBean.getList());
					mCommAdapter.notifyDataSetChanged();
				}
				
				// Compares loaded comments with the server total; with a total of 14, two pages
				// give 12 and pulling stays enabled, and the third page brings 14 and turns it
				// off.
				if (mCommListBean.getList().size() >= mCommListBean.getCount()) {
					mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
				} else {
					mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
			}
			
			break;
		
		case HTTP_COMM:
			showToast("评论成功");
			
			// The first comment on an empty notice creates the holder list and binds it to the
			// adapter.
			if (mCommListBean == null) {
				mCommListBean = new NoticeCommListBean();
				mCommAdapter.setTBean(mCommListBean.getList());
			}
			
			NoticeCommItemBean commentBean = new NoticeCommItemBean();
			commentBean.setNcContent(mStrComm);
			commentBean.setNcUserId(BasisApp.getUserId_2());
			commentBean.setUserName(BasisApp.mUserBean.getUserName());
			commentBean.setUserImage(BasisApp.mUserBean.getUser_image());
			commentBean.setNcAddtime("刚刚");
			
			// For a reply, the target comment's author is copied into the member fields, so the
			// adapter shows the reply-to name.
			if (mClickPosition != -1) {
				NoticeCommItemBean commentedBean = mCommListBean.getList().get(mClickPosition);
				commentBean.setNcMemberId(commentedBean.getNcUserId());
				commentBean.setMemberImage(commentedBean.getUserImage());
				commentBean.setMemberName(commentedBean.getUserName());
			}
			
			// The new comment is added at the end without a refetch.
			mCommListBean.getList().add(commentBean);
			mCommAdapter.notifyDataSetChanged();
			
			// The total is raised by one to match the item just added, which keeps the check
			// against the server total in step.
			mCommListBean.setCount(mCommListBean.getCount() + 1);
			break;
			
		case HTTP_USER_INFO:
			NearActorItemBean actorItemBean = (NearActorItemBean) result;
			Intent intent = new Intent(this, ActorActivity.class);
			intent.putExtra("bean", actorItemBean);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		// A failed comment page stops the pull indicator and is asked for again by the next pull.
		if (what == HTTP_COMM_LIST) {
			mScrollView.onRefreshComplete();
			// Steps back after a failed pull so the next pull asks for the same page again; the
			// page never drops below 1.
			if (mPagerIndex > 1) {
				mPagerIndex--;
			}
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// Same rollback as httpError, for failures that come back without an exception.
		if (what == HTTP_COMM_LIST) {
			mScrollView.onRefreshComplete();
			if (mPagerIndex > 1) {
				mPagerIndex--;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			// Returns RESULT_OK to the caller when the back button is used.
			setResult(Activity.RESULT_OK);
			finish();
			break;

		case R.id.citynotice_details_ptoto:
			HttpParams parmas = new HttpParams();
			// Ignored until the details load; the profile request uses the notice owner's id.
			if (mOrderItemBean == null) break;
			parmas.put("user_id", mOrderItemBean.getNoticeUserId());
			httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
			break;
		case R.id.citynotice_details_contact: // 底部联系他
			// Reset so the success handler treats the next comment as top-level instead of a reply
			// to an earlier tapped row.
			mClickPosition = -1;
			PopComment(null, null);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Left empty because only pulling from the end is ever turned on.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Moves to the next page before requesting it; the error and failure handlers undo this if
		// the request fails.
		mPagerIndex ++;
		getComment();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is kept so the success handler can find the comment that was
		// answered.
		mClickPosition = position;
		NoticeCommItemBean bean = mCommListBean.getList().get(mClickPosition);
		PopComment(bean.getUserName(), bean.getNcUserId());
	}

	@Override
	public void click(String userID) {
        HttpParams parmas = new HttpParams();
        parmas.put("user_id", userID);
        httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class, HTTP_USER_INFO);
	}
}
