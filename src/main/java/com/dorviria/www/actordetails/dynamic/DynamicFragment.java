/*
 * Shows one actor's posts in a pull-to-refresh list, fetched ten per page and merged into
 * mListBean, whose list the adapter displays. Like and comment taps reach onClick through the
 * adapter's row buttons, whose tags carry the row index. Each tap sends a request, and httpSuccess
 * matches the reply by tag and patches that row in place instead of reloading. Tapping a row opens
 * DynamicDetailsActivity, and onActivityResult writes back the edited row or removes the deleted
 * one. The list bean is saved with the instance state and restored in initData before the first
 * fetch.
 */
package com.dorviria.www.actordetails.dynamic;

import android.app.Activity;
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
import com.dorviria.www.actordetails.onPraiseListener;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.CommentItemBean;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.bean.DynamicsListBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.StarItemBean;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.utils.MyUtils;
import com.my.utils.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Paged feed of one actor's posts with like, unlike and comment actions. mItemPosition is shared
 * by the comment and details actions, so their replies apply to whatever row was touched last.
 * A like or unlike keeps its own row index, and only one is in flight at a time.
 */
public class DynamicFragment extends BasisFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		View.OnClickListener, DynamicListAdapter.OnCommentListener {

	private PullToRefreshListView	mListView;							// 下拉刷新控件
	
	/**
	 * Page number sent as "p", starting at 1. Pull-down resets it to 1, pull-up raises it, and a
	 * failed list request past page 1 steps it back.
	 */
	private int mPagerIndex = 1;										// 页码值

	/**
	 * A page-1 reply replaces this bean and hands its list to the adapter. Later pages are
	 * appended to its list, followed by notifyDataSetChanged.
	 */
	private DynamicsListBean mListBean;									// 动态列表
	private DynamicListAdapter mListAdapter;							// 广场列表适配器
	
	private onPraiseListener mPraiseListener;							// 点赞回调监听器

	/**
	 * Request tags that httpSuccess, httpFailure and httpError switch on to tell the replies
	 * apart.
	 */
	private final int HTTP_DYNAMICE_LIST = 444;							// 广场列表
	private final int HTTP_DYNAMICE_COMMENT = 445;						// 广场评论
	private final int HTTP_DYNAMICE_STAR = 446;							// 广场点赞
	private final int HTTP_DYNAMICE_STAR_CANCEL = 447;					// 取消广场点赞
	
	private final int REQUEST_DETAILS = 0x000002;						// 请求详情界面
	
	private String							mCommentContent;			// 评论内容	
	/**
	 * Zero-based index into mListBean's list for the pending comment or the row opened in details;
	 * -1 means no row.
	 */
	private int								mItemPosition = -1;			// item位置编号
	/**
	 * Index of the row whose like or unlike is in flight; -1 means none. The reply, a failure and
	 * an error all reset it.
	 */
	private int								mStarPosition = -1;			// 点赞请求的item位置编号
	
	private String 							mActorId;					// 明星用户编号
	private NearActorItemBean 				mActorBean;					// 当前明星信息

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_listview);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);
		if (bundle != null) {
			// Restores the list saved by onSaveInstanceState; on a fresh start it stays null until
			// the first reply.
			mListBean = (DynamicsListBean) bundle.getSerializable("bean");
		}
		mListAdapter = new DynamicListAdapter(getActivity(), this);
		mListView.setAdapter(mListAdapter);
		mListAdapter.setOnCommentListener(this);
		
		// An explicit actorId argument wins, and the bean's user id is used only when actorId is
		// empty. With neither, getData sends nothing.
		Bundle args = getArguments();
		if ( args != null ){
			mActorBean = (NearActorItemBean) args.getSerializable("bean");
			mActorId = args.getString("actorId");
			if ( mActorBean != null && TextUtils.isEmpty(mActorId)){
				mActorId = mActorBean.getUserId();
			}
		}
		getData();
		
		MyUtils.addIputViewHeightListener(mContext, getContentView());

	} 

	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putSerializable("bean", mListBean);
	}
	
	// -------------------动态列表-------------------

	private void getData() {
		// user_id is added only when non-empty, so the feed can also be requested with no one
		// logged in.
		if ( !TextUtils.isEmpty(mActorId)){
			HttpParams params = new HttpParams();
			if ( !TextUtils.isEmpty(BasisApp.getUserId_2()) ){
				params.put("user_id", BasisApp.getUserId_2());
			}
			params.put("artist_id", mActorId);
			params.put("type", "2");
			params.put("p", mPagerIndex);
			params.put("page_size", 10);
			httpPost(Constants.URL_GET_DYNAMICS_LIST, params, DynamicsListBean.class, HTTP_DYNAMICE_LIST);
		}
	}
	
	public void setOnPraiseListener(onPraiseListener listener){
		mPraiseListener = listener;
	}

	/** 发表评论 */
	private void onComment(String boardId, String memberId, String content) {
		// The request goes out only when the login check returns true. REQUEST_LOGIN is the code
		// that onActivityResult answers with a page-1 reload.
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams params = new HttpParams();
			params.put("user_id", BasisApp.getUserId_2());
			params.put("board_id", boardId);
			// The comment button always passes null here, so member_id is never sent from this
			// class.
			if (!TextUtils.isEmpty(memberId))
				params.put("member_id", memberId);
			params.put("content", content);
			httpPost(Constants.URL_DYNAMICS_COMMENT, params, HTTP_DYNAMICE_COMMENT);
		}
	}

	/** 点赞 */
	private void onStar(String boardId, String artistId) {
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams params = new HttpParams();
			params.put("user_id", BasisApp.getUserId_2());
			params.put("board_id", boardId);
			params.put("artist_id", artistId);
			// The index is copied before sending, so the reply updates this row even if a later
			// comment tap or row tap changes mItemPosition.
			mStarPosition = mItemPosition;
			httpPost(Constants.URL_DYNAMICS_STAR, params, HTTP_DYNAMICE_STAR);
		}
	}
	
	/** 取消点赞 */
	private void onStarCancel(String boardId, String artistId) {
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams params = new HttpParams();
			params.put("user_id", BasisApp.getUserId_2());
			params.put("board_id", boardId);
			params.put("artist_id", artistId);
			mStarPosition = mItemPosition;
			httpPost(Constants.URL_DYNAMICS_STAR_CANCEL, params, HTTP_DYNAMICE_STAR_CANCEL);
		}
	}

	// ----------------------------监听器----------------------------
	
	@Override
	public void onClick(View v) {
		// Cleared first, so a click on any other view leaves no stale row behind.
		mItemPosition = -1;
		switch (v.getId()) {
		case R.id.actor_dynamic_item_like_iv:
			// 点赞
			if ( mStarPosition != -1 ) return;
			// The tag is the row position that the adapter stored during convertView.
			mItemPosition = (Integer) v.getTag();
			if ( mListBean == null || mListBean.getList() == null || mListBean.getList().size() == 0 ) return;
			// An isPraise of 0 sends a like and any other value sends an unlike. For example, a
			// row with isPraise 1 goes to onStarCancel.
			if ( mListBean.getList().get(mItemPosition).getIsPraise() == 0 )
				onStar(mListBean.getList().get(mItemPosition).getBoardId(), mListBean.getList().get(mItemPosition).getArtistId());
			else
				onStarCancel(mListBean.getList().get(mItemPosition).getBoardId(), mListBean.getList().get(mItemPosition).getArtistId());
			break;
		case R.id.actor_dynamic_item_comment_iv:
			// A comment needs a logged-in user before the popup opens. onComment checks login
			// again when the text is sent.
			if (!LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) return;
			
			// 评论
			mItemPosition = (Integer) v.getTag();

			// The callback runs later, after the user submits text. It reads mItemPosition at that
			// moment, and the text is kept in mCommentContent so the success handler can build the
			// local comment.
			PopComment pop = new PopComment(getActivity(), "", new PopComment.onCommentListener() {
				@Override
				public void onComm(String content) {
					// 发表评论
					mCommentContent = content;
					onComment(mListBean.getList().get(mItemPosition).getBoardId(), null, content);
				}
			});

			pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	// -------------------下拉刷新-------------------

	
	/** 刷新列表完成后执行 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
 		// Pull-up paging stays on only while fewer rows are loaded than the server's count. With a
 		// count of 25, 20 loaded rows give BOTH and 25 give PULL_FROM_START.
 		if (mListBean != null && mListBean.getList().size() < mListBean.getCount())
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		else
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	
	private void setEmptyView(){
		// An empty or null list shows refresh_view, and tapping it reloads page 1 through
		// onPullDownToRefresh.
		if (mListBean == null || mListBean.getList().size() == 0) {
		 	findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
		 	findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {
		 		public void onClick(View v) {
		 			onPullDownToRefresh(mListView);
		 		}
		 	});		 	
		} else {
		 	findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		}
		
	}
		

	@Override
	public void httpSuccess(int tag, Object bean) {
		switch (tag) {
		case HTTP_DYNAMICE_LIST:
			mListView.onRefreshComplete();			
			DynamicsListBean	listBean = (DynamicsListBean) bean;
			// A reply with no list clears the screen only on page 1. On a later page the rows
			// already loaded stay.
			if ( listBean == null || listBean.getList() == null ){
				if( mPagerIndex == 1 ){
					mListBean = null;
					mListAdapter.setTBean(null);
				}
				onListViewComplete();
				return;
			}
			// Page 1, or a first load, replaces the list. Any other page appends its rows to the
			// existing list.
			if (mListBean == null || mPagerIndex == 1) {
				mListBean = (DynamicsListBean) bean;
				mListAdapter.setTBean( mListBean.getList() );
			} else {
				mListBean.getList().addAll(listBean.getList());
				mListAdapter.notifyDataSetChanged();
			}
			onListViewComplete();
			break;
		case HTTP_DYNAMICE_COMMENT:
			// 添加评论操作
			showToast("评论成功");
			// The comment is built locally from the sent text and the current user, then added to
			// row mItemPosition. No reload happens.
			CommentItemBean cib = new CommentItemBean();
			cib.setBocoContent( mCommentContent );
			cib.setMemberId( BasisApp.getUserId_2() );
			cib.setUserName( BasisApp.mUserBean.getUserName() );
			mListBean.getList().get(mItemPosition).getComment().add(cib);
			mListAdapter.notifyDataSetChanged();
			break;
		case HTTP_DYNAMICE_STAR:
			// 添加点赞操作			
			int starPos = mStarPosition;
			mStarPosition = -1;
			if(  mListBean == null || mListBean.getList() == null || mListBean.getList().size() == 0 ) return;
			// The user's avatar goes to the front of the praise list, and the listener is told,
			// only when the row has a praise list. isPraise becomes 1 either way.
			if (mListBean.getList().get(starPos).getPraise() != null){
				StarItemBean item = new StarItemBean();
				item.setBoprUserId(BasisApp.mUserBean.getUser_id());
				item.setUserImage(BasisApp.mUserBean.getUser_image());
				mListBean.getList().get(starPos).getPraise().add(0, item);
				if ( mPraiseListener != null )
					mPraiseListener.add();
			}
			mListBean.getList().get(starPos).setIsPraise(1);
			mListAdapter.notifyDataSetChanged();
			
			break;
		case HTTP_DYNAMICE_STAR_CANCEL:
			// 取消点赞操作
			int cancelPos = mStarPosition;
			mStarPosition = -1;
			if(  mListBean != null && mListBean.getList() != null && mListBean.getList().size() != 0 ){
				if (mListBean.getList().get(cancelPos).getPraise() != null && mListBean.getList().get(cancelPos).getPraise().size() != 0 ){
					ArrayList<StarItemBean> data = mListBean.getList().get(cancelPos).getPraise();
					
					// Only the first entry whose user id matches the current user is removed.
					for (int i = 0; i < data.size(); i++){
						if ( data.get(i).getBoprUserId().equals(BasisApp.getUserId_2())){
							mListBean.getList().get(cancelPos).getPraise().remove(i);
							break;
						}
					}
					// The listener is told whenever the praise list was non-empty, even if no
					// entry matched.
					if ( mPraiseListener != null )
						mPraiseListener.cancel();
				}
				mListBean.getList().get(cancelPos).setIsPraise(0);
				mListAdapter.notifyDataSetChanged();
			}
			// The broadcast goes out after every successful unlike, even when the list is empty. A
			// like sends none.
			IntentUtils.sendBrocastAction(mContext, "momo_user_update");
			
			break;
		}

	}

	@Override
	public void httpFailure(int tag, Object bean) {
		super.httpFailure(tag, bean);
		if (tag == HTTP_DYNAMICE_LIST && mPagerIndex > 1) mPagerIndex--;
		// Releases the like lock so a failed toggle can be tried again.
		if (tag == HTTP_DYNAMICE_STAR || tag == HTTP_DYNAMICE_STAR_CANCEL) mStarPosition = -1;
		// Runs for every tag, so a failed like or comment also ends the refresh spinner and
		// re-checks the empty view and paging mode.
		onListViewComplete();
	}

	@Override
	public void httpError(int tag, Throwable t) {
		super.httpError(tag, t);
		if (tag == HTTP_DYNAMICE_LIST && mPagerIndex > 1) mPagerIndex--;
		if (tag == HTTP_DYNAMICE_STAR || tag == HTTP_DYNAMICE_STAR_CANCEL) mStarPosition = -1;
		onListViewComplete();
	}
	

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
		// The page number goes up before the request and is rolled back on failure, so a
		// failed page is requested again on the next pull-up.
		mPagerIndex++;
		getData();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tap positions run one ahead of the data index, so tap position 1 maps to row 0.
		mItemPosition = position - 1;
		Intent intent = new Intent( getActivity(), DynamicDetailsActivity.class);
		intent.putExtra("bean", (Serializable) mListBean.getList().get(mItemPosition));
		startActivityForResult(intent, REQUEST_DETAILS);
	}

	@Override
	public void onClick(View view, int parentPosition, int childPosition) {
		
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		switch (requestCode) {
		case REQUEST_DETAILS:
			if ( resultCode == Activity.RESULT_OK ){
				if (arg2 != null ){
					DynamicsItemBean bean = (DynamicsItemBean) arg2.getSerializableExtra("bean");
					// The returned bean replaces the row, and the listener gets add or cancel from
					// its isPraise, whether or not that value changed in the details screen.
					mListBean.getList().set(mItemPosition, bean);
					mListAdapter.notifyDataSetChanged();
					if ( mPraiseListener != null ){
						if (bean.getIsPraise() == 1){
							mPraiseListener.add();
						}else{
							mPraiseListener.cancel();
						}
					}
				}
			}else if ( resultCode == DynamicDetailsActivity.RESULT_DELETE ){
				// After a delete, onListViewComplete re-checks the empty view and whether pull-up
				// paging still applies.
				mListBean.getList().remove(mItemPosition);
				mListAdapter.notifyDataSetChanged();
				onListViewComplete();
			}
			break;
		// LoginActivity.REQUEST_LOGIN is the request code passed to the login prompt. A successful
		// login reloads page 1 so like state matches the new user.
		case LoginActivity.REQUEST_LOGIN:
			if ( resultCode == Activity.RESULT_OK ){
				System.out.println("-----");
				onPullDownToRefresh(mListView);
			}
			break;

		default:
			break;
		}
	}
}
