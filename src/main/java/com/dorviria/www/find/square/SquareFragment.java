/*
 * Shows a paged, pull-to-refresh list of posts loaded from the server and lets the user like or
 * unlike, comment on or reply to, delete and share a post, or open profiles and photo viewers from
 * a row. getData sends a list request tagged HTTP_SQUARE_LIST, and httpSuccess either replaces
 * mListBean with the result or appends it; the adapter is handed the same list object. Row actions
 * store the tapped index in mClickPosition, and it is copied to mRequestPosition when a request is
 * sent, so the response updates that row. Comment requests rely on mParentPosition and
 * mChildPosition, which are set when the reply popup opens, and every list response ends in
 * onListViewComplete, which sets the pull mode and the empty view.
 */
package com.dorviria.www.find.square;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actordetails.reward.share.PopShare;
import com.dorviria.www.actordetails.reward.share.PopShare.SHARE_FROM;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.CommentItemBean;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.bean.DynamicsListBean;
import com.dorviria.www.bean.StarItemBean;
import com.dorviria.www.find.friend.FriendListAdapter;
import com.dorviria.www.find.friend.FriendListAdapter.OnCommentListener;
import com.dorviria.www.find.friend.comment.CommentListAdapter.OnNameSelectedListener;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.find.friend.comment.PopComment.onCommentListener;
import com.dorviria.www.home.lxqi.LxqiPhotoScanActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.me.photoalbum.DeleteDialog.OnDeleteListener;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场
 * 
 */
public class SquareFragment extends BasisFragment implements OnRefreshListener2<ListView>, OnItemClickListener, OnClickListener, OnNameSelectedListener,
		OnCommentListener {
	/** 取名字 */
	public static final int REQUEST_NAME = 3;
	/** 取回复名字 */
	public static final int REVERT_NAME = 4;
	/**
	 * Request codes passed as the `what` argument of httpPost and switched on in httpSuccess,
	 * httpFailure and httpError, so each must be distinct; HTTP_SQUARE_PHOTO is used instead as
	 * the request code for the photo viewer activity.
	 */
	private final int HTTP_SQUARE_PHOTO = 90;
	private final int HTTP_DYNAMICE_STAR = 93;
	private final int HTTP_DYNAMICE_COMMENT = 94;
	private final int HTTP_DYNAMICE_STAR_CANCEL = 92;
	private final int HTTP_SQUARE_LIST = 91;
	private final int HTTP_DYNAMICE_DELETE = 95;
	/**
	 * Gets the list object held by mListBean through setTBean, so in-place edits to
	 * mListBean.getList() only need notifyDataSetChanged to show.
	 */
	public FriendListAdapter mListAdapter;
	/**
	 * Set when the reply popup submits, and read back in the comment success branch to build the
	 * locally added comment.
	 */
	private String mCommentContent;// 评论内容
	/**
	 * Only the popup opened from onClick(View, int, int) is stored here, which lets
	 * onActivityResult dismiss it; the comment-icon popup in onClick(View) is a local variable.
	 */
	PopComment popComment;

	private PullToRefreshListView mListView;

	/**
	 * Accumulated pages of the list; null before the first response and after a first page that
	 * comes back empty.
	 */
	public DynamicsListBean mListBean;

	/**
	 * Page numbers start at 1, go up on pull-up and are rolled back when a list request fails.
	 */
	private int mPagerIndex = 1;// 页码列表页码
	/**
	 * -1 means no row; it is reset at the start of every onClick(View) call.
	 */
	public int mClickPosition = -1;// 本条点击的item的position
	/** 点赞、取消点赞、删除请求发出时的item position */
	private int mRequestPosition = -1;
	/** 父评论的位置，也就是动态的位置 */
	private int mParentPosition = -1;
	/** 子评论在父评论中的位置 */
	private int mChildPosition = -1;

	/**
	 * 获取SquareFragment的实例
	 */
	public  static SquareFragment newInstance(Context context) {
		SquareFragment fragment = new SquareFragment();
		return fragment;
	}

	@Override
	public void initViews() {
		this.setContentView(R.layout.fragment_square);
		mListView = (PullToRefreshListView) findViewById(R.id.square_listview);
		mListView.setOnRefreshListener(this);// 设置刷新监听器
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mListAdapter = new FriendListAdapter(getActivity(), this, this, this);
		mListView.setAdapter(mListAdapter);
		mListAdapter.setOnCommentListener(this);
		// The list request is asynchronous, so onListViewComplete runs here with mListBean still
		// null: the empty view shows and only pull-down is allowed until the first page arrives.
		getData();
		uploadLacation();
		onListViewComplete();
		MyUtils.addIputViewHeightListener(mContext, getContentView());
	}

	/**
	 * user_id and address are sent only when they are known; "curious" is always "1" and pages
	 * hold 10 items, so page p covers items 10*(p-1) to 10*p-1.
	 */
	private void getData() {
		HttpParams httpParams = new HttpParams();
		if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
			httpParams.put("user_id", BasisApp.getUserId_2());
		}
		if (BasisApp.mCityData != null) {
			httpParams.put("address", BasisApp.mCityData.getSyci_name());
		}
		httpParams.put("curious", "1");
		httpParams.put("p", mPagerIndex);// 页码
		httpParams.put("page_size", 10);
		httpPost(Constants.URL_SQUARE_BOARD, httpParams, DynamicsListBean.class, HTTP_SQUARE_LIST);
	}

	private void uploadLacation() {
		// Sent only for a logged-in user whose coordinates are both nonzero, so 0.0 counts as no
		// fix; no request code is passed, and httpSuccess has no branch for this call.
		if (!TextUtils.isEmpty(BasisApp.getUserId_2()) && BasisApp.getLongitude() != 0.0 && BasisApp.getLatitude() != 0.0) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("longitude", BasisApp.getLongitude());// 经度
			httpParams.put("latitude", BasisApp.getLatitude());// 纬度
			httpPost(Constants.URL_UPLOAD_LOCATION, httpParams);
		}

	}

	/**
	 * 对动态进行评论
	 * 
	 * @param dynsId
	 * @param commId
	 *            评论id
	 * @param content
	 *            评论内容
	 */
	private void onComment(String dynsId, String commId, String content) {
		// Proceeds only when the login check returns true; otherwise nothing is sent and no
		// comment state changes.
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("board_id", dynsId);
			// member_id is added only for a reply; a comment on the post itself gets a null commId
			// and omits it.
			if (!TextUtils.isEmpty(commId)) {
				httpParams.put("member_id", commId);
			}
			httpParams.put("content", content);
			httpPost(Constants.URL_DYNAMICS_COMMENT, httpParams, HTTP_DYNAMICE_COMMENT);
		}
	}

	/**
	 * 动态点赞
	 * 
	 * @param dynsId
	 *            动态id
	 * @param artId
	 *            发布动态的艺人id
	 */
	private void onStar(String dynsId, String artId) {
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("board_id", dynsId);
			httpParams.put("artist_id", artId);
			// Snapshot of the tapped row, so the success handler updates that row even if
			// mClickPosition is reset by a later tap.
			mRequestPosition = mClickPosition;
			httpPost(Constants.URL_DYNAMICS_STAR, httpParams, HTTP_DYNAMICE_STAR);
		}
	}

	/**
	 * 动态取消点赞
	 * 
	 * @param dynsId
	 *            动态id
	 * @param artId
	 *            发布动态的艺人id
	 */
	private void onStarCancel(String dynsId, String artId) {
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("board_id", dynsId);
			httpParams.put("artist_id", artId);
			mRequestPosition = mClickPosition;
			httpPost(Constants.URL_DYNAMICS_STAR_CANCEL, httpParams, HTTP_DYNAMICE_STAR_CANCEL);
		}
	}

	/**
	 * Ends the refresh animation, then lets pull-up load more only while fewer items are held than
	 * the server count, e.g. 10 of 25 gives BOTH and 25 of 25 gives PULL_FROM_START.
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();

		setEmptyView();
		if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() < mListBean.getCount()) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
	}

	private void setEmptyView() {
		// The reload view covers both "not loaded yet" and "loaded but empty"; tapping it behaves
		// like a pull-down and reloads page 1.
		if (mListBean == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			// 重新加载
			findViewById(R.id.refresh_view).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onPullDownToRefresh(mListView);
				}
			});
		} else {
			findViewById(R.id.refresh_view).setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_SQUARE_LIST:// 广场列表
			// The refresh spinner is stopped before any branch, so it is never left running, even
			// when the result is empty.
			mListView.onRefreshComplete();
			DynamicsListBean listBean = (DynamicsListBean) result;
			if (listBean == null || listBean.getList() == null) {
				// An empty result clears the data only on page 1; on later pages the rows already
				// loaded are kept.
				if (mPagerIndex == 1) {
					mListBean = null;
					mListAdapter.setTBean(null);
				}
				onListViewComplete();
				return;
			}
			// Page 1, or the first data seen, replaces the list; later pages are appended to the
			// list object the adapter already holds.
			if (mListBean == null || mPagerIndex == 1) {
				mListBean = listBean;
				mListAdapter.setTBean(mListBean.getList());
			} else {
				mListBean.getList().addAll(listBean.getList());
				mListAdapter.notifyDataSetChanged();
			}

			if (mListBean.getList().size() >= mListBean.getCount()) {
				mListView.setMode(Mode.PULL_FROM_START);
			} else {
				mListView.setMode(Mode.BOTH);
			}
			onListViewComplete();
			break;
		case HTTP_DYNAMICE_STAR_CANCEL:// 取消点赞
			// mRequestPosition is the row the request was sent for, saved when it was sent, so a
			// later tap that resets mClickPosition does not change it.
			if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() != 0) {
				// Removes the first like whose user id matches the current user, then clears the
				// liked flag even when no match was found, so the icon switches back either way.
				if (mListBean.getList().get(mRequestPosition).getPraise() != null && mListBean.getList().get(mRequestPosition).getPraise().size() != 0) {
					ArrayList<StarItemBean> praises = mListBean.getList().get(mRequestPosition).getPraise();
					String userId;
					for (int i = 0; i < praises.size(); i++) {
						userId = praises.get(i).getBoprUserId();
						if (userId.equals(BasisApp.getUserId_2())) {
							mListBean.getList().get(mRequestPosition).getPraise().remove(i);
							break;
						}
					}
				}
				mListBean.getList().get(mRequestPosition).setIsPraise(0);
				mListAdapter.notifyDataSetChanged();
			}
			break;
		case HTTP_DYNAMICE_STAR:// 点赞
			if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() != 0) {
				// The new like is built locally from the current user's id and avatar and inserted
				// at index 0, so it appears first without reloading the list.
				StarItemBean bean = new StarItemBean();
				bean.setBoprUserId(BasisApp.mUserBean.getUser_id());
				bean.setUserImage(BasisApp.mUserBean.getUser_image());
				mListBean.getList().get(mRequestPosition).getPraise().add(0, bean);
				mListBean.getList().get(mRequestPosition).setIsPraise(1);
				mListAdapter.notifyDataSetChanged();
			}
			break;
		case HTTP_DYNAMICE_COMMENT:// 动态评论
			showToast("评论成功");
			// Builds the new comment locally from the text saved when it was submitted; for a
			// reply (mChildPosition not -1) the replied-to comment's user name is stored as
			// memberName, and the comment is appended to the end of the post's comment list.
			CommentItemBean commentBean = new CommentItemBean();
			commentBean.setBocoContent(mCommentContent);
			commentBean.setMemberId(BasisApp.getUserId_2());
			commentBean.setUserName(BasisApp.mUserBean.getUserName());
			if (mChildPosition != -1) {
				CommentItemBean commentedBean = mListBean.getList().get(mParentPosition).getComment().get(mChildPosition);
				commentBean.setMemberName(commentedBean.getUserName());
				commentBean.setMemberName(commentedBean.getUserName());
			}
			mListBean.getList().get(mParentPosition).getComment().add(commentBean);
			mListAdapter.notifyDataSetChanged();
			break;
		case HTTP_DYNAMICE_DELETE:// 删除动态
			showToast("删除成功");
			// The row is removed by the index stored when the delete request was sent.
			// onListViewComplete then updates the empty view and the pull mode for the shorter
			// list.
			mListBean.getList().remove(mRequestPosition);
			mListAdapter.notifyDataSetChanged();
			onListViewComplete();
			break;
		}

	}

	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		// Undoes the page increment from onPullUpToRefresh so the next pull-up asks for the same
		// page again; e.g. a failed page 3 leaves mPagerIndex at 2, and the next pull-up requests
		// 3 again, while page 1 is never decremented.
		if (what == HTTP_SQUARE_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		// Same page rollback and list completion as httpFailure.
		if (what == HTTP_SQUARE_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts at page 1, which makes httpSuccess replace the list instead
		// of appending.
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; on failure or error the callbacks decrement it again.
		mPagerIndex++;
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid's tag holds the row index and position is the tapped image; each stored image
		// name is turned into a full image URL and the viewer opens on that image.
		if (parent.getId() == R.id.find_friend_item_photo_gv) {
			int itemPostion = (Integer) parent.getTag();
			List<String> images = StringUtil.toListFromString(mListBean.getList().get(itemPostion).getBoardImages());
			if (images == null) {
				return;
			}
			ArrayList<String> bigImages = new ArrayList<String>();
			for (int i = 0; i < images.size(); i++) {
				bigImages.add(ImageUrlUtil.getImageUrl(images.get(i), 0, 0));
			}
			PhotoScanActivity.toImgScanActivityt(getActivity(), bigImages, position);
		}
		// Here position indexes the row's like list, so the profile opened is that of the liker
		// whose avatar was tapped.
		if (parent.getId() == R.id.find_friend_item_like_gv) {
			if (!LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				return;
			}
			int itemPostion = (Integer) parent.getTag();
			Intent intent = new Intent(getActivity(), ActorActivity.class);
			intent.putExtra("actorId", mListBean.getList().get(itemPostion).getPraise().get(position).getBoprUserId());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Reset first so a click that returns early, such as one blocked by the login check,
		// leaves no stale row index.
		mClickPosition = -1;
		switch (v.getId()) {
		case R.id.find_friend_item_photo_iv:// 头像
			if (!LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				return;
			}
			mClickPosition = (Integer) v.getTag();
			Intent intent = new Intent(getActivity(), ActorActivity.class);
			intent.putExtra("actorId", mListBean.getList().get(mClickPosition).getArtistId());
			startActivity(intent);
			break;
		case R.id.find_friend_item_photo:// 动态图片
			if (!LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				return;
			}
			mClickPosition = (Integer) v.getTag();
			// Opens the viewer with all of the post's images plus the post itself; the images are
			// mapped to full URLs the same way as in the photo grid.
			List<String> images = StringUtil.toListFromString(mListBean.getList().get(mClickPosition).getBoardImages());
			if (images != null) {
				ArrayList<String> bigImages = new ArrayList<String>();
				for (int i = 0; i < images.size(); i++) {
					bigImages.add(ImageUrlUtil.getImageUrl(images.get(i), 0, 0));
				}
				DynamicsItemBean dynamicsItemBean = mListBean.getList().get(mClickPosition);
				LxqiPhotoScanActivity.toImgScanActivityt(getActivity(), bigImages, dynamicsItemBean, HTTP_SQUARE_PHOTO);
			}
			break;
		case R.id.find_friend_item_like_iv:// 点赞
			if (!LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				return;
			}
			mClickPosition = (Integer) v.getTag();
			if (mListBean == null || mListBean.getList() == null || mListBean.getList().size() == 0) {
				return;
			}
			// The server-side liked flag picks the request: 0 sends a like, any other value
			// cancels it.
			if (mListBean.getList().get(mClickPosition).getIsPraise() == 0) {
				onStar(mListBean.getList().get(mClickPosition).getBoardId(), mListBean.getList().get(mClickPosition).getArtistId());
			} else {
				onStarCancel(mListBean.getList().get(mClickPosition).getBoardId(), mListBean.getList().get(mClickPosition).getArtistId());
			}
			break;
		case R.id.find_friend_item_comment_iv:// 评论
			if (!LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				return;
			}
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			System.out.println("x:" + x + "y:" + y);
			int h = BasisApp.mScreenHeight - y;
			PopComment popComment = new PopComment(getActivity(), "", new PopComment.onCommentListener() {

				@Override
				public void onComm(String content) {
					System.out.println("content>>>" + content);
				}
			});
			// The popup sits at the bottom of the window, and controlKeyboardLayout then scrolls
			// the list so the tapped icon stays above the soft keyboard.
			popComment.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			controlKeyboardLayout(mListView, v, popComment);
			break;
		case R.id.find_friend_item_del_tv:// 删除
			if (!LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				return;
			}
			mClickPosition = (Integer) v.getTag();
			// The request is sent only after the dialog is confirmed, and the row is snapshotted
			// into mRequestPosition at that moment for the delete success branch.
			new DeleteDialog(getActivity(), "提示", "确认删除该动态？", new OnDeleteListener() {

				@Override
				public void onDelete() {
					HttpParams httpParams = new HttpParams();
					httpParams.put("board_id", mListBean.getList().get(mClickPosition).getBoardId());
					mRequestPosition = mClickPosition;
					httpPost(Constants.URL_ACTOR_DYNA_DELETE, httpParams, HTTP_DYNAMICE_DELETE);

				}
			}).show();
			break;
		case R.id.find_friend_item_share_iv:// 分享
			if (!LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				return;
			}
			mClickPosition = (Integer) v.getTag();
			if (mListBean == null) {
				showToast("数据加载中");
				return;
			}
			// Share image order: the post's first image when boardImages parses to a non-empty
			// list; the avatar only when boardImages is null; posts marked curious always use the
			// fixed image.
			String imgUrl = "";
			String boardImages = mListBean.getList().get(mClickPosition).getBoardImages();
			String userImage = mListBean.getList().get(mClickPosition).getUserImage();
			if (boardImages != null) {
				List<String> listFromString = StringUtil.toListFromString(boardImages);
				if (listFromString != null && listFromString.size() != 0) {
					imgUrl = ImageUrlUtil.getImageUrl(mListBean == null ? "" : TextUtils.isEmpty(listFromString.get(0)) ? null : listFromString.get(0), 0, 0);
				}
			} else if (userImage != null) {
				imgUrl = ImageUrlUtil.getImageUrl(mListBean == null ? "" : TextUtils.isEmpty(userImage) ? null : userImage, 0, 0);
			}
			if("1".equals(mListBean.getList().get(mClickPosition).getCurious())){// 是否好奇
				imgUrl = "http://m.app.example/Public/Style/Wap/images/curious.png";
			}
			String boardId = mListBean.getList().get(mClickPosition).getBoardId();
			String userName = mListBean.getList().get(mClickPosition).getUserName();
			String boardContent = mListBean.getList().get(mClickPosition).getBoardContent();
			PopShare popShare = new PopShare(getActivity(), SHARE_FROM.SHARE_FORWARD, boardId, "分享了" + userName + "的动态", boardContent, imgUrl);
			popShare.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	/**
	 * Runs on every layout pass: if more than 100 px of the root view sits below the visible
	 * frame, the keyboard is taken as open and the list scrolls so the target view's bottom rests
	 * 120 px above the visible bottom, e.g. view bottom 1500 and frame bottom 1200 give a scroll
	 * of 420, leaving the bottom at 1080; otherwise the scroll is reset to 0.
	 */
	private void controlKeyboardLayout(final View parent, final View scrollToView, final PopupWindow pop) {
		parent.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				parent.getWindowVisibleDisplayFrame(rect);
				int mainInvisibleHeight = parent.getRootView().getHeight() - rect.bottom;
				if (mainInvisibleHeight > 100) {
					int[] location = new int[2];
					scrollToView.getLocationInWindow(location);
					int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom+120;
					System.out.println("srollHeight:" + srollHeight);
					parent.scrollTo(0, srollHeight);
				} else {
					parent.scrollTo(0, 0);
				}

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both name requests come back from a profile screen and only close the reply popup if it
		// is still showing.
		switch (requestCode) {
		case REQUEST_NAME:// 名字1
			if (popComment != null && popComment.isShowing()) {
				popComment.dismiss();
			}
			break;
		case REVERT_NAME:// 回复名字
			if (popComment != null && popComment.isShowing()) {
				popComment.dismiss();
			}
			break;
		}
	}

	/**
	 * Opens the profile of the comment's author (memberId); onSecondName below uses the comment's
	 * revertId and the REVERT_NAME code instead.
	 */
	@Override
	public void onFirstName(int parentPos, int position) {
		DynamicsItemBean dynamicsBean = mListBean.getList().get(parentPos);
		Intent intent = new Intent(getActivity(), ActorActivity.class);
		intent.putExtra("actorId", dynamicsBean.getComment().get(position).getMemberId());
		startActivityForResult(intent, REQUEST_NAME);
	}

	@Override
	public void onSecondName(int parentPos, int position) {
		DynamicsItemBean dynamicsBean = mListBean.getList().get(parentPos);
		Intent intent = new Intent(getActivity(), ActorActivity.class);
		intent.putExtra("actorId", dynamicsBean.getComment().get(position).getRevertId());
		startActivityForResult(intent, REVERT_NAME);
	}

	@Override
	public void onClick(View view, int parentPosition, int childPosition) {
		if (!LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			return;
		}
		mParentPosition = parentPosition;
		mChildPosition = childPosition;
		DynamicsItemBean dynamicsBean = mListBean != null && mListBean.getList() != null ? mListBean.getList().get(mParentPosition) : mListBean
				.getList().get(mParentPosition);
		String name = "";
		CommentItemBean commentBean = null;
		if (mChildPosition != -1) {
			if (dynamicsBean.getComment() != null && dynamicsBean.getComment().get(childPosition) != null) {
				commentBean = dynamicsBean.getComment().get(childPosition);
			}
			// The popup's hint becomes "回复" plus the replied-to user's name and a colon; a comment
			// on the post itself gets an empty hint.
			name = "回复" + (TextUtils.isEmpty(commentBean.getUserName()) ? "" : commentBean.getUserName()) + ":";
		}
		// Taken from the replied-to comment and sent as member_id; stays null for a comment on the
		// post itself.
		final String commId = commentBean != null ? commentBean.getMemberId() : null;
		popComment = new PopComment(getActivity(), name, new onCommentListener() {

			@Override
			public void onComm(String content) {
				// Stored before the request because the success callback gets no content back and
				// rebuilds the comment from this field.
				mCommentContent = content;
				if (mChildPosition != -1) {
					onComment(dynamicsBean.getBoardId(), commId, content);
				} else {
					onComment(dynamicsBean.getBoardId(), null, content);
				}
			}
		});
		popComment.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
	}

}
