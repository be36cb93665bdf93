/*
 * Shows a notice the current user posted, with its comments and applicant count, and lets the user
 * comment, reply, share, open profiles or end the notice. initData reads the notice id from the
 * intent and sends three posts: details, the first comment page and the apply list. Every reply
 * comes back through httpSuccess, which switches on the request code and fills the views or the
 * shared comment list. Comments load six per page: a pull from the end increments mPagerIndex and
 * the next page is appended to mCommListBean. A sent comment is appended locally on success
 * instead of reloading, and ending the notice after confirmation returns RESULT_OK and closes the
 * screen.
 */
package com.dorviria.www.me.mynotice.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.NoticeCommItemBean;
import com.dorviria.www.bean.NoticeCommListBean;
import com.dorviria.www.bean.NoticeItemBean;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.find.friend.comment.PopComment.onCommentListener;
import com.dorviria.www.me.myjob.notice.NoticeCommAdapter;
import com.dorviria.www.me.myjob.notice.NoticeCommAdapter.MyClickListenter;
import com.dorviria.www.me.mynotice.apply.ApplyListActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.me.photoalbum.DeleteDialog.OnDeleteListener;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.ExpandListView;
import com.dorviria.www.view.RoundImageView2;

import java.util.List;

/**
 * Acts as its own listener for view clicks, comment row clicks, pull-to-refresh and avatar clicks
 * inside the comment adapter.
 */
public class MyNoticeDetailsActivity extends BasisActivity implements OnClickListener ,OnItemClickListener,OnRefreshListener2<ScrollView>,MyClickListenter{
	private TextView mDetailsTitle,mDetailsStartTime,mDetailsAddress,mDetailsManNumber,mDetailsWomanNumber,mDetailsMoney,mDetailsOccupation,mDetailsExplain,mDetailsName,
	 mDetailsTime,mDetailsConcern,mDetailsApply;
	private PullToRefreshScrollView mScrollView;
	private RoundImageView2 mDetailsPhoto;
	private ExpandListView mListView;
	private NoticeCommAdapter mCommAdapter;
	private ApplyListBean mApplyListBean;
	private Button mClosure;
	private NoticeItemBean mNoticeItemBean;
	private NoticeCommListBean mCommListBean;
	private PopShare mPopShare;
	/**
	 * mStrComm keeps the text of the last submitted comment because the HTTP_COMM success branch
	 * rebuilds the new row from it.
	 */
	private String noticeID,mStrComm;
	/**
	 * Request codes passed to httpPost and handed back as what in httpSuccess, so each must be
	 * distinct.
	 */
	private final int HTTP_USER_INFO=125,HTTP_FINISH=214,HTTP_APPLY_LIST=213,HTTP_COMM_LIST=211,HTTP_NOTICE=210,HTTP_COMM=212;
	/**
	 * mPagerIndex is the comment page to request, starting at 1; mClickPosition is -1 for a
	 * top-level comment, otherwise the index of the comment being replied to.
	 */
	private int mPagerIndex =1,mClickPosition=-1;
	@Override
	public void initViews() {
		setContentView(R.layout.mynotice_details_activity);
		setTitle(R.string.notice_details);
		setTitleLeftButton(
				R.drawable.ic_back_white,this);
		setTitleRightButton(R.drawable.ic_more_white, this);
		initUI();
	}
	
	private void initUI() {
		mDetailsTitle=(TextView) findViewById(R.id.citynotice_details_title);
		mDetailsStartTime=(TextView) findViewById(R.id.citynotice_details_start_time);
		mDetailsAddress=(TextView) findViewById(R.id.citynotice_details_address);
		mDetailsManNumber=(TextView) findViewById(R.id.citynotice_details_man_number);
		mDetailsWomanNumber=(TextView) findViewById(R.id.citynotice_details_woman_number);
		mDetailsMoney=(TextView) findViewById(R.id.citynotice_details_money);
		mDetailsOccupation=(TextView) findViewById(R.id.citynotice_details_occupation);
		mDetailsApply=(TextView) findViewById(R.id.citynotice_details_apply_tv);
		findViewById(R.id.citynotice_details_apply).setOnClickListener(this);
		findViewById(R.id.citynotice_details_invite).setOnClickListener(this);
		mDetailsExplain=(TextView) findViewById(R.id.citynotice_details_explain);
		mDetailsPhoto=(RoundImageView2) findViewById(R.id.citynotice_details_ptoto);
		mDetailsPhoto.setOnClickListener(this);
		mDetailsName=(TextView) findViewById(R.id.citynotice_details_name);
		mDetailsTime=(TextView) findViewById(R.id.citynotice_details_time);
		mDetailsConcern=(TextView) findViewById(R.id.citynotice_details_concern);
		findViewById(R.id.citynotice_details_contact).setOnClickListener(this);
		mListView=(ExpandListView) findViewById(R.id.citynotice_details_listview);
		mListView.setOnItemClickListener(this);
		mScrollView=(PullToRefreshScrollView) findViewById(R.id.scrollview_notice_details);
		mScrollView.setOnRefreshListener(this);
		// Pulling stays off until a comment page shows that more comments remain on the server.
		mScrollView.setMode(Mode.DISABLED);
		MyUtils.SetListViewRefreshMode(mScrollView);
		mClosure=(Button) findViewById(R.id.citynotice_details_closure);
		mClosure.setOnClickListener(this);
	}
	@Override
	public void initData(Bundle mSavedInstanceState) {
		noticeID=getIntent().getStringExtra("notice_id");
		mCommAdapter=new NoticeCommAdapter(this);
		mListView.setAdapter(mCommAdapter);
		mCommAdapter.setMyClickListenter(this);
		// The three requests are independent and may finish in any order, so each success branch
		// works only with its own reply.
		getData();
		getComment();
		getApplyList();
	}
	private void setView(){
		mDetailsTitle.setText(mNoticeItemBean.getNoticeName());
		mDetailsStartTime.setText(mNoticeItemBean.getStart_time());
		mDetailsAddress.setText(mNoticeItemBean.getNoticeAddress());
		mDetailsManNumber.setText(mNoticeItemBean.getNoticeMale());
		mDetailsWomanNumber.setText(mNoticeItemBean.getNoticeFemale());
		mDetailsMoney.setText(mNoticeItemBean.getNoticePrice()+"/人");
		occupation();
		mDetailsExplain.setText(mNoticeItemBean.getNoticeContent());
		MyImageUtil.displayImage(mDetailsPhoto, mNoticeItemBean.getUserImage());
		mDetailsName.setText("我发布了此活动");
		mDetailsTime.setText("发布时间:"+mNoticeItemBean.getCreate_time());
		mDetailsConcern.setText(mNoticeItemBean.getUser_focus_num()+"人已关注");
		// The close button is hidden when either the expiry flag or the status flag is "2", so an
		// already ended or expired notice cannot be ended again.
		if(mNoticeItemBean.getIsExpir().equals("2")||mNoticeItemBean.getNoticeStatus().equals("2"))
			mClosure.setVisibility(View.GONE);
		else mClosure.setVisibility(View.VISIBLE);
			
	}
	/**
	 * Maps each entry of the work list through MyUtils.getWorkType and joins the results with
	 * single spaces; with a null or empty list the occupation view keeps its layout text.
	 */
	private void occupation(){
		List<String> array=StringUtil.toListFromString(mNoticeItemBean.getNoticeWork());
		if(array==null||array.size()==0)return;
		String work=MyUtils.getWorkType(array.get(0));
		for(int i=1;i<array.size();i++)
			work=work+" "+MyUtils.getWorkType(array.get(i));
		mDetailsOccupation.setText(work);
	}
	private void getData(){
		HttpParams params = new HttpParams();
		params.put("notice_id", noticeID);
		httpPost(Constants.URL_FIND_NOTICE_DETAILS, params,NoticeItemBean.class, HTTP_NOTICE);
	}
	private void getComment() {
		HttpParams params = new HttpParams();
		params.put("notice_id", noticeID);
		// p carries the current page number, so a pull-up that has incremented it fetches the next
		// six comments.
		params.put("p", mPagerIndex);
		params.put("page_size", "6");
		httpPost(Constants.URL_NOTICE_COMMENT_LIST, params,NoticeCommListBean.class, HTTP_COMM_LIST);
	}
	private void getApplyList(){
		HttpParams params = new HttpParams();
		params.put("notice_id", noticeID);
		// Only the first page of up to ten applicants is fetched; the label later shows the
		// server's total count, not the list size.
		params.put("p", "1");
		params.put("page_size", "10");
		httpPost(Constants.URL_NOTICE_DETAIL_APPLY_LIST, params,ApplyListBean.class, HTTP_APPLY_LIST);
	}
	private void finishNotice(){
		HttpParams params = new HttpParams();
		params.put("notice_id", noticeID);
		httpPost(Constants.URL_NOTICE_FINISH, params, HTTP_FINISH);
	}
	/**
	 * Does nothing until the details have loaded; a non-empty name becomes the reply prefix shown
	 * in the popup.
	 */
	private void PopComment(String name,final String memberId) {
		if(mNoticeItemBean==null)return;
		if (!TextUtils.isEmpty(name)) {
			name = "回复" + name + ":";
		}
		PopComment mPopComment= new PopComment(this, name, new onCommentListener() {
			
			@Override
			public void onComm(String mCommString) {
				// Stored here because the success branch for HTTP_COMM has only the request code,
				// not the text that was sent.
				mStrComm=mCommString;
				HttpParams params = new HttpParams();
				params.put("notice_id", noticeID);
				params.put("user_id", BasisApp.getUserId_2());
				params.put("content", mCommString);
				// member_id is sent only for replies, so a top-level comment goes without it.
				if(!TextUtils.isEmpty(memberId))
				params.put("member_id", memberId);
				httpPost(Constants.URL_NOTICE_COMMENT, params,HTTP_COMM);
			}
		});
		mPopComment.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	@Override
	public void httpSuccess(int what, Object json) {
		switch (what) {
		case HTTP_NOTICE:
			 mNoticeItemBean=(NoticeItemBean) json;
			 if(mNoticeItemBean!=null)
			 setView();
			break;
		case HTTP_COMM_LIST:
			// Called before the empty check so the refresh indicator stops even when a page comes
			// back empty.
			mScrollView.onRefreshComplete();
			NoticeCommListBean mListBean = (NoticeCommListBean) json;
			if (mListBean == null || mListBean.getList() == null || mListBean.getList().size() == 0)  break;
			// The first page or a missing list replaces the adapter data; later pages are appended
			// to the same list object the adapter already shows.
			if (mCommListBean == null || mPagerIndex == 1) {
				mCommListBean = mListBean;
				mCommAdapter.setTBean(mCommListBean.getList());
			} else {
				mCommListBean.getList().addAll(mListBean.getList());
				mCommAdapter.notifyDataSetChanged();
			}
			// Example with a server count of 14: pages give 6, 12 and 14 items, so the mode stays
			// PULL_FROM_END after pages one and two and becomes DISABLED after page three.
			if (mCommListBean.getList().size() >= mCommListBean.getCount())
				mScrollView.setMode(Mode.DISABLED);
			else
				mScrollView.setMode(Mode.PULL_FROM_END);
			break;
		case HTTP_APPLY_LIST:
			mApplyListBean=(ApplyListBean) json;
			// With no applicants the label is left unchanged, and a click on the apply row shows a
			// toast instead of opening the list.
			if(mApplyListBean==null||mApplyListBean.getList()==null||mApplyListBean.getList().size()==0)break;
			mDetailsApply.setText("报名列表("+mApplyListBean.getCount()+")");
			break;
		case HTTP_USER_INFO:
			NearActorItemBean mItemBean = (NearActorItemBean) json;
			Intent mIntent = new Intent(this, ActorActivity.class);
			mIntent.putExtra("bean", mItemBean);
			startActivity(mIntent);
			break;
		case HTTP_COMM:
			showToast("评论成功");
			// The first comment on a notice with no loaded comments needs a list bean, and the
			// adapter is pointed at its list so the new row appears.
			if (mCommListBean == null) {
				mCommListBean = new NoticeCommListBean();
				mCommAdapter.setTBean(mCommListBean.getList());
			}
			NoticeCommItemBean item = new NoticeCommItemBean();
			item.setNcContent(mStrComm);
			item.setNcUserId(BasisApp.getUserId_2());
			item.setUserName(BasisApp.mUserBean.getUserName());
			item.setUserImage(BasisApp.mUserBean.getUser_image());
			item.setNcAddtime("刚刚");
			// For a reply, the target's user id, image and name are copied from the comment at
			// mClickPosition so the row can show who was answered.
			if (mClickPosition != -1) {
				NoticeCommItemBean commentedBean = mCommListBean.getList()
						.get(mClickPosition);
				item.setNcMemberId(commentedBean.getNcUserId());
				item.setMemberImage(commentedBean.getUserImage());
				item.setMemberName(commentedBean.getUserName());
			}
			mCommListBean.getList().add(item);
			mCommAdapter.notifyDataSetChanged();
			// The count is raised with the local row so the size-versus-count check in the comment
			// list branch still decides correctly whether more pages remain.
			mCommListBean.setCount(mCommListBean.getCount() + 1);
			break;
		case HTTP_FINISH:
			showToast("通告结束成功！");
			// RESULT_OK tells the caller that the notice was ended.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
	}
	@Override
	public void onClick(View v)  {
		switch (v.getId()) {
		case R.id.base_btn_back:
			finish();
			break;
		case R.id.base_btn_right:
			// The title-bar button opens the same share popup as the invite row below.
			mPopShare = new PopShare(this, SHARE_FROM.SHARE_NOTICE, noticeID,"模模同城通告", "高收入、高质量、担保交易；完成演出钱到账，优质通告尽在模模！", null);
			mPopShare.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.citynotice_details_apply:
			if(mApplyListBean==null||mApplyListBean.getList()==null||mApplyListBean.getList().size()==0){
				showToast("暂无人报名！");
				return;
			}
			Intent mIntent = new Intent(this, ApplyListActivity.class);
			// The notice bean is passed on, not the apply list already fetched here.
			mIntent.putExtra("bean", mNoticeItemBean);
			startActivity(mIntent);
			break;
		case R.id.citynotice_details_invite:	
			mPopShare = new PopShare(this, SHARE_FROM.SHARE_NOTICE, noticeID,"模模同城通告", "高收入、高质量、担保交易；完成演出钱到账，优质通告尽在模模！", null);
			mPopShare.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.citynotice_details_ptoto:
			// The photo does nothing until the details reply has arrived.
			if(mNoticeItemBean==null)break;
			HttpParams mParams = new HttpParams();
			mParams.put("user_id", mNoticeItemBean.getNoticeUserId());
			httpPost(Constants.URL_USER_INFO, mParams,
					NearActorItemBean.class, HTTP_USER_INFO);
			break;
		case R.id.citynotice_details_contact:
			// Reset so a top-level comment is not saved with a reply target left over from an
			// earlier row click.
			mClickPosition = -1;
			PopComment(null, null);
			break;
		case R.id.citynotice_details_closure:
			DeleteDialog mDialog = new DeleteDialog(this, "提示","确认结束该通告？", new OnDeleteListener() {
				
				@Override
				public void onDelete() {
					finishNotice();
				}
			});
			mDialog.show();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is recorded before the popup opens so the HTTP_COMM success branch can look
		// up the comment being replied to.
		mClickPosition = position;
		NoticeCommItemBean commentedBean = mCommListBean.getList().get(mClickPosition);
		PopComment(commentedBean.getUserName(), commentedBean.getNcUserId());
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Because the index is now above 1, the reply is appended rather than replacing the list.
		mPagerIndex++;
		getComment();
	}

	@Override
	public void click(String userID) {
		HttpParams mParams = new HttpParams();
		mParams.put("user_id", userID);
		httpPost(Constants.URL_USER_INFO, mParams,
				NearActorItemBean.class, HTTP_USER_INFO);
	}

}
