/*
 * Shows a paged, pull-to-refresh feed of dynamics entries and lets the user like, unlike, comment
 * on, reply to, delete and share them, and opens actor pages and image viewers from clicks. Each
 * request goes out through httpPost with a request code, and httpSuccess, httpFailure or httpError
 * switch on that code. Click handlers save the target list index in a field (mClickPosition,
 * mStarPosition, mDeletePosition, mParentPosition, mChildPosition) before sending. The success
 * branch reads that same field to patch mListBean in memory and notify the adapter, so the list
 * must not shift between request and response. Most actions first pass the login check and stop if
 * it returns false.
 */
package com.dorviria.www.find.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actordetails.reward.share.PopShare;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.CommentItemBean;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.bean.DynamicsListBean;
import com.dorviria.www.bean.StarItemBean;
import com.dorviria.www.find.friend.comment.CommentListAdapter;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.home.lxqi.LxqiPhotoScanActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements five listener roles so that the list, the adapter's buttons and the comment name
 * links all call back into this one fragment, which owns the feed data.
 */
public class FriendFragment extends BasisFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, CommentListAdapter.OnNameSelectedListener,
		FriendListAdapter.OnCommentListener {

	/**
	 * Request codes for the actor pages opened from comment names; onActivityResult treats both
	 * the same and closes the comment popup.
	 */
	public static final int REQUEST_NAME = 3;
	public static final int REVERT_NAME = 4;
	
	private final int HTTP_FRIEND_PHOTO = 443;
	private PullToRefreshListView mListView;
	/**
	 * One-based page number sent as "p". Pull-down resets it to 1, pull-up raises it, and a failed
	 * list request above page 1 lowers it again.
	 */
	private int mPagerIndex = 1;

	public FriendListAdapter mListAdapter;
	/**
	 * The request codes are matched in httpSuccess, httpFailure and httpError, and each one pairs
	 * with one endpoint.
	 */
	private final int HTTP_DYNAMICE_LIST = 444;
	private final int HTTP_DYNAMICE_COMMENT = 445;
	private final int HTTP_DYNAMICE_STAR = 446;
	private final int HTTP_DYNAMICE_STAR_CANCEL = 447;
	private final int HTTP_DYNAMICE_DELETE = 448;

	/**
	 * Holds the loaded feed. Page 1 replaces it, and later pages are appended to its list, after
	 * which the adapter is only notified and not given the list again.
	 */
	public DynamicsListBean mListBean;
	/**
	 * mParentPosition is the item being commented on, and mChildPosition is the comment being
	 * replied to, with -1 meaning a top-level comment. Both are set in the three-argument onClick
	 * and read when the comment request succeeds.
	 */
	private int mParentPosition = -1;
	private int mChildPosition = -1;

	/**
	 * Kept in a field so that onActivityResult can dismiss the popup after the user returns from
	 * an actor page.
	 */
	PopComment popComment;
	/**
	 * Stores the submitted text so the success branch can build the local comment entry without
	 * reloading the feed.
	 */
	private String mCommentContent;
	public int mClickPosition = -1; // 出发点击操作的下标
	/**
	 * The item whose like is being toggled. Both star branches of httpSuccess index the list with
	 * it.
	 */
	private int mStarPosition = -1;
	private int mDeletePosition = -1;

	public static FriendFragment newInstance(Context context) {
		FriendFragment newFragment = new FriendFragment();
		return newFragment;
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.find_fragment_listview_refresh);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The fragment is passed as every listener the adapter takes, and setOnCommentListener
		// then registers it again for comment clicks.
		mListAdapter = new FriendListAdapter(getActivity(), this, this, this);
		mListView.setAdapter(mListAdapter);
		mListAdapter.setOnCommentListener(this);
		getData();

		
		MyUtils.addIputViewHeightListener(mContext, getContentView());
	}

	/**
	 * Requests page mPagerIndex with 10 entries per page. user_id is only added when an id exists,
	 * so a user who is not logged in still gets the feed. The result comes back as a
	 * DynamicsListBean under HTTP_DYNAMICE_LIST.
	 */
	private void getData() {
		HttpParams httpParams = new HttpParams();
		if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
			httpParams.put("user_id", BasisApp.getUserId_2());
		}
		httpParams.put("curious", "1");
		httpParams.put("type", "1");
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", 10);
		httpPost(Constants.URL_GET_DYNAMICS_LIST, httpParams,
				DynamicsListBean.class, HTTP_DYNAMICE_LIST);
	}

	/**
	 * A non-empty commId turns the comment into a reply addressed to that member. If the login
	 * check fails, nothing is sent and the saved positions stay as they are.
	 */
	private void onComment(String dynsId, String commId, String content) {
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("board_id", dynsId);
			if (!TextUtils.isEmpty(commId)) {
				httpParams.put("member_id", commId);
			}
			httpParams.put("content", content);
			httpPost(Constants.URL_DYNAMICS_COMMENT, httpParams,
					HTTP_DYNAMICE_COMMENT);
		}
	}

	/**
	 * Sends a like for the item. The caller has already stored its index in mStarPosition for the
	 * success branch.
	 */
	private void onStar(String dynsId, String artId) {
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("board_id", dynsId);
			httpParams.put("artist_id", artId);
			httpPost(Constants.URL_DYNAMICS_STAR, httpParams,
					HTTP_DYNAMICE_STAR);
		}
	}

	/**
	 * Sends the same parameters as onStar to the cancel endpoint, and the result is handled under
	 * HTTP_DYNAMICE_STAR_CANCEL.
	 */
	private void onStarCancel(String dynsId, String artId) {
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("board_id", dynsId);
			httpParams.put("artist_id", artId);
			httpPost(Constants.URL_DYNAMICS_STAR_CANCEL, httpParams,
					HTTP_DYNAMICE_STAR_CANCEL);
		}
	}

	/**
	 * Ends the refresh animation, updates the empty view and allows pull-up only while fewer items
	 * are loaded than the server's count. For example, 10 loaded of 25 gives BOTH, while 25 of 25
	 * gives PULL_FROM_START, so no further page is asked for. A null bean or list also turns
	 * pull-up off.
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		if (mListBean == null || mListBean.getList() == null
				|| mListBean.getList().size() >= mListBean.getCount()) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	/**
	 * When nothing is loaded, a tap-to-retry view is shown. Tapping it takes the same path as a
	 * pull-down, so page 1 is fetched again.
	 */
	private void setEmptyView() {
		if (mListBean == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(
					new View.OnClickListener() {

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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Starting again from page 1 makes httpSuccess replace the list instead of appending to
		// it.
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is advanced before the request goes out and is rolled back on
		// failure, so a failed pull-up makes the next pull-up ask for the same page again.
		mPagerIndex++;
		getData();
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_DYNAMICE_LIST:
			mListView.onRefreshComplete();
			DynamicsListBean listBean = (DynamicsListBean) result;
			// An empty response clears the feed only on page 1. On a later page the items already
			// loaded are kept.
			if (listBean == null || listBean.getList() == null) {
				if (mPagerIndex == 1) {
					mListBean = null;
					mListAdapter.setTBean(null);
				}
				onListViewComplete();
				return;
			}
			// Appends only when a feed already exists and this is not page 1. A first load or a
			// refresh replaces the list and hands it to the adapter.
			if (mListBean != null && mPagerIndex != 1) {
				mListBean.getList().addAll(listBean.getList());
				mListAdapter.notifyDataSetChanged();
			} else {
				mListBean = listBean;
				mListAdapter.setTBean(mListBean.getList());
			}
			if (mListBean.getList().size() >= mListBean.getCount()) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			onListViewComplete();
			break;
		case HTTP_DYNAMICE_COMMENT:
			// Builds the new comment locally from the current user so it shows at once. For a
			// reply, the replied comment's user name is taken as the member name. The entry is
			// appended to the end of that item's comments.
			showToast("评论成功");
			CommentItemBean commentBean = new CommentItemBean();
			commentBean.setBocoContent(mCommentContent);
			commentBean.setMemberId(BasisApp.getUserId_2());
			commentBean.setUserName(BasisApp.mUserBean.getUserName());
			if (mChildPosition != -1) {
				CommentItemBean commentedBean = mListBean.getList()
						.get(mParentPosition).getComment().get(mChildPosition);
				commentBean.setMemberName(commentedBean.getUserName());
				commentBean.setMemberName(commentedBean.getUserName());
			}
			mListBean.getList().get(mParentPosition).getComment()
					.add(commentBean);
			mListAdapter.notifyDataSetChanged();
			break;
		case HTTP_DYNAMICE_STAR:
			// Ignores the response if the feed is empty. Otherwise it puts the current user's id
			// and image at the front of the likes and marks the item as liked.
			if (mListBean == null || mListBean.getList() == null
					|| mListBean.getList().size() == 0) {
				return;
			}
			StarItemBean bean = new StarItemBean();
			bean.setBoprUserId(BasisApp.mUserBean.getUser_id());
			bean.setUserImage(BasisApp.mUserBean.getUser_image());
			mListBean.getList().get(mStarPosition).getPraise().add(0, bean);
			mListBean.getList().get(mStarPosition).setIsPraise(1);
			mListAdapter.notifyDataSetChanged();
			break;
		case HTTP_DYNAMICE_STAR_CANCEL:
			if (mListBean == null || mListBean.getList() == null
					|| mListBean.getList().size() == 0) {
				return;
			}
			// Removes only the first like whose user id equals the current user's id. The item is
			// marked as not liked even when no match was found.
			if (mListBean.getList().get(mStarPosition).getPraise() != null
					&& mListBean.getList().get(mStarPosition).getPraise()
							.size() != 0) {
				ArrayList<StarItemBean> praises = mListBean.getList()
						.get(mStarPosition).getPraise();
				for (int i = 0; i < praises.size(); i++) {
					if (praises.get(i).getBoprUserId()
							.equals(BasisApp.getUserId_2())) {
						mListBean.getList().get(mStarPosition).getPraise()
								.remove(i);
						break;
					}
				}
			}
			mListBean.getList().get(mStarPosition).setIsPraise(0);
			mListAdapter.notifyDataSetChanged();
			break;
		case HTTP_DYNAMICE_DELETE:
			showToast("删除成功");
			// mDeletePosition holds the index tagged on the delete button, copied when the
			// delete was confirmed, so later clicks do not change which item is removed.
			mListBean.getList().remove(mDeletePosition);
			mListAdapter.notifyDataSetChanged();
			// Called again so the empty view appears when the last item has been deleted.
			onListViewComplete();
			break;
		}
	}

	/**
	 * Only list requests above page 1 roll back the page, so the index never drops below 1. Every
	 * failing code still ends the refresh spinner through onListViewComplete.
	 */
	@Override
	public void httpFailure(int what, Object obj) {
		super.httpFailure(what, obj);
		if (what == HTTP_DYNAMICE_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	/**
	 * Thrown errors get the same page rollback and list completion as failures.
	 */
	@Override
	public void httpError(int what, Throwable e) {
		super.httpError(what, e);
		if (what == HTTP_DYNAMICE_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void onClick(View v) {
		// Starts at -1 each time. Each branch that needs an item reads the index from the clicked
		// view's tag, which is cast to Integer.
		mClickPosition = -1;
		switch (v.getId()) {
		case R.id.find_friend_item_photo_iv:// 头像
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				mClickPosition = (Integer) v.getTag();
				Intent intent = new Intent(getActivity(), ActorActivity.class);
				intent.putExtra("actorId", mListBean.getList()
						.get(mClickPosition).getArtistId());
				startActivity(intent);
			}
			break;
		// Turns the item's board image string into a list, passes each entry through
		// ImageUrlUtil.getImageUrl and opens the scanner with the whole item. A null parse result
		// stops the branch.
		case R.id.find_friend_item_photo:// 单图图片
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				mClickPosition = (Integer) v.getTag();
				List<String> images = StringUtil.toListFromString(mListBean
						.getList().get(mClickPosition).getBoardImages());
				if (images == null) {
					return;
				}
				ArrayList<String> bigImages = new ArrayList<String>();
				for (int i = 0; i < images.size(); i++) {
					bigImages.add(ImageUrlUtil.getImageUrl(images.get(i), 0, 0));
				}

				DynamicsItemBean dynamicsItemBean = mListBean.getList().get(mClickPosition);
				LxqiPhotoScanActivity.toImgScanActivityt(getActivity(), bigImages, dynamicsItemBean, HTTP_FRIEND_PHOTO);
			}
			break;
		// Chooses the action from isPraise: 0 sends a like, and any other value sends a cancel.
		// The index is copied to mStarPosition first so that the response updates the right item.
		case R.id.find_friend_item_like_iv:
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				mClickPosition = (Integer) v.getTag();
				if (mListBean == null || mListBean.getList() == null
						|| mListBean.getList().size() == 0) {
					return;
				}
				mStarPosition = mClickPosition;
				if (mListBean.getList().get(mClickPosition).getIsPraise() == 0) {
					onStar(mListBean.getList().get(mClickPosition).getBoardId(),
							mListBean.getList().get(mClickPosition)
									.getArtistId());
				} else {
					onStarCancel(mListBean.getList().get(mClickPosition)
							.getBoardId(), mListBean.getList()
							.get(mClickPosition).getArtistId());
				}

			}
			break;
		case R.id.find_friend_item_comment_iv:// 评论
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				 
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				System.out.println("x:" + x + "y:" + y);
				int h = BasisApp.mScreenHeight - y;

				PopComment popComment = new PopComment(getActivity(), "",
						new PopComment.onCommentListener() {

							@Override
							public void onComm(String content) {
								System.out.println("content>>>" + content);

							}
						});
				// The popup is shown at the bottom of the window. controlKeyboardLayout then
				// scrolls the list while the keyboard is up, so that the tapped icon stays
				// visible.
				popComment.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				controlKeyboardLayout(mListView, v, popComment);
			}
			break;
		// Nothing is sent until the dialog is confirmed. The board id and mDeletePosition are both
		// taken from mClickPosition at the moment of confirmation.
		case R.id.find_friend_item_del_tv:
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				mClickPosition = (Integer) v.getTag();
				DeleteDialog dialog = new DeleteDialog(getActivity(), "提示",
						"确认删除该动态？", new DeleteDialog.OnDeleteListener() {

							@Override
							public void onDelete() {
								mDeletePosition = mClickPosition;
								HttpParams httpParams = new HttpParams();
								httpParams.put("board_id", mListBean.getList()
										.get(mClickPosition).getBoardId());
								httpPost(Constants.URL_ACTOR_DYNA_DELETE,
										httpParams, HTTP_DYNAMICE_DELETE);
							}
						});
				dialog.show();
			}
			break;
		case R.id.find_friend_item_share_iv:// 分享
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				mClickPosition = (Integer) v.getTag();
				if (mListBean == null) {
					showToast("数据加载中");
					return;
				}
				// Picks the share image. The first board image is used when board images exist,
				// otherwise the user image, and "1" in curious overrides both with a fixed image.
				// For example, board images parsing to [a, b] give a URL built from a, and an
				// empty parse gives "".
				String imgUrl = "";
				String boardImages = mListBean.getList().get(mClickPosition)
						.getBoardImages();
				String userImage = mListBean.getList().get(mClickPosition)
						.getUserImage();
				if (boardImages != null) {
					List<String> listFromString = StringUtil
							.toListFromString(boardImages);
					if (listFromString == null || listFromString.size() == 0) {
						imgUrl = "";
					} else {
						String url = mListBean == null ? "" : TextUtils
								.isEmpty(listFromString.get(0)) ? null
								: listFromString.get(0);
						imgUrl = ImageUrlUtil.getImageUrl(url, 0, 0);
					}
				} else if (userImage != null) {
					String url = mListBean == null ? "" : TextUtils
							.isEmpty(userImage) ? null : userImage;
					imgUrl = ImageUrlUtil.getImageUrl(url, 0, 0);
				}

				if ("1".equals(mListBean.getList().get(mClickPosition)
						.getCurious())) {
					imgUrl = "http://m.app.example/Public/Style/Wap/images/curious.png";
				}

				String boardId = mListBean.getList().get(mClickPosition)
						.getBoardId();
				String userName = mListBean.getList().get(mClickPosition)
						.getUserName();
				String boardContent = mListBean.getList().get(mClickPosition)
						.getBoardContent();

				// The share title joins the poster's user name into "分享了…的动态", and the entry's
				// text is passed as the description.
				PopShare popShare = new PopShare(getActivity(),
						PopShare.SHARE_FROM.SHARE_FORWARD, boardId, "分享了"
								+ userName + "的动态", boardContent, imgUrl);

				popShare.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
			}
			break;
		}
	}

	/**
	 * Adds a global layout listener to root. If more than 100 pixels of the root view lie below
	 * the visible frame, the keyboard counts as shown, and root scrolls so the view's bottom plus
	 * a 120 pixel margin meets the visible bottom. For example, bottom 1200, view top 1000 and
	 * height 100 give a scroll of (1000+100+120)-1200 = 20. Otherwise the scroll resets to 0.
	 */
	private void controlKeyboardLayout(final View root, final View scrollToView, final PopupWindow pop) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				//获取root在窗体的可视区域
				root.getWindowVisibleDisplayFrame(rect);
				//获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
				int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
				//若不可视区域高度大于100，则键盘显示
				if (rootInvisibleHeight > 100) {
					int[] location = new int[2];
					//获取scrollToView在窗体的坐标
					scrollToView.getLocationInWindow(location);
					//计算root滚动高度，使scrollToView在可见区域
					int srollHeight = (location[1] + scrollToView.getHeight() + 120) - rect.bottom;
					System.out.println("srollHeight:" + srollHeight);
					root.scrollTo(0, srollHeight);
				} else {
					//键盘隐藏
					root.scrollTo(0, 0);
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The photo grid's tag holds the item index, and position is the image the viewer starts
		// on. Unlike the like grid, this branch has no login check.
		if (parent.getId() == R.id.find_friend_item_photo_gv) {
			int itemPostion = (Integer) parent.getTag();
			List<String> images = StringUtil.toListFromString(mListBean
					.getList().get(itemPostion).getBoardImages());
			if (images == null) {
				return;
			}
			ArrayList<String> bigImages = new ArrayList<String>();
			for (int i = 0; i < images.size(); i++) {
				bigImages.add(ImageUrlUtil.getImageUrl(images.get(i), 0, 0));
			}
			PhotoScanActivity.toImgScanActivityt(getActivity(), bigImages,
					position);
		}

		// 点击点赞头像布局gridview
		if (parent.getId() == R.id.find_friend_item_like_gv) {
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				int itemPostion = (Integer) parent.getTag();
				Intent intent = new Intent(getActivity(), ActorActivity.class);
				intent.putExtra("actorId",
						mListBean.getList().get(itemPostion).getPraise()
								.get(position).getBoprUserId());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes close the comment popup if it is still showing when the actor page
		// returns.
		switch (requestCode) {
		case REQUEST_NAME:
			// 第一个人
			if (popComment != null) {
				if (popComment.isShowing()) {
					popComment.dismiss();
				}
			}
			break;
		case REVERT_NAME:
			// 第二个人
			if (popComment != null) {
				if (popComment.isShowing()) {
					popComment.dismiss();
				}
			}
			break;
		}
	}

	// 点击评论中的第一个名字
	@Override
	public void onFirstName(int parentPos, int position) {
		DynamicsItemBean dynamicsBean = mListBean.getList().get(parentPos);
		Intent intent = new Intent(getActivity(), ActorActivity.class);
		intent.putExtra("actorId", dynamicsBean.getComment().get(position)
				.getMemberId());
		startActivityForResult(intent, REQUEST_NAME);
	}

	// 点击评论中的第二个名字
	@Override
	public void onSecondName(int parentPos, int position) {
		DynamicsItemBean dynamicsBean = mListBean.getList().get(parentPos);
		Intent intent = new Intent(getActivity(), ActorActivity.class);
		intent.putExtra("actorId", dynamicsBean.getComment().get(position)
				.getRevertId());
		startActivityForResult(intent, REVERT_NAME);
	}

	// 评论
	@Override
	public void onClick(View view, int parentPosition, int childPosition) {
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			mParentPosition = parentPosition;
			mChildPosition = childPosition;

			if (mListBean != null && mListBean.getList() != null) {
				mListBean.getList().get(mParentPosition);
			}
			final DynamicsItemBean dynamicsBean = mListBean.getList().get(
					mParentPosition);
			String name = "";
			CommentItemBean commentBean = null;
			if (mChildPosition != -1) {
				if (dynamicsBean.getComment() != null
						&& dynamicsBean.getComment().get(mChildPosition) != null) {
					commentBean = dynamicsBean.getComment().get(mChildPosition);
				}
				name = "回复"
						+ (TextUtils.isEmpty(commentBean.getUserName()) ? ""
								: commentBean.getUserName()) + ":";
			}

			final String commId = commentBean == null ? null : commentBean
					.getMemberId();
			popComment = new PopComment(getActivity(), name, new PopComment.onCommentListener() {

				@Override
				public void onComm(String content) {
					mCommentContent = content;
					if (mChildPosition != -1) {
						FriendFragment.this.onComment(
								dynamicsBean.getBoardId(), commId, content);
					} else {
						FriendFragment.this.onComment(
								dynamicsBean.getBoardId(), null, content);

					}
				}
			});
			popComment.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
		}
	}
}
