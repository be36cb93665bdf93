/*
 * Shows one square post looked up by the board id from the launching intent. The user can follow
 * its author, like or unlike it, comment or reply, view its photos large and open the author's
 * profile. initData sends the lookup, and httpSuccess dispatches each response by its request
 * code: the lookup result is stored in mSquareBean and drawn by setView. Follow and like responses
 * update both the views and mSquareBean, so the next click sends the opposite request. Before
 * posting, a comment records mClickPosition and mCommentContent so the success branch can append a
 * matching local comment without refetching.
 */
package com.dorviria.www.find.square;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.CommentItemBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.SquareDetatilsBean;
import com.dorviria.www.find.friend.FriendListAdapter;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.ExpandGridView;
import com.dorviria.www.view.ExpandListView;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场动态详情
 */
public class SquareDetatilsActivity extends BasisActivity implements
		View.OnClickListener, FriendListAdapter.OnCommentListener, AdapterView.OnItemClickListener {

	/**
	 * Null until the HTTP_BOARD_FIND response arrives. The view onClick ignores everything but
	 * back while it is null, and the follow, like and comment handlers read and change it in
	 * place.
	 */
	private SquareDetatilsBean mSquareBean;
	private PopComment mPopComment;
	
	// 用户头像
	private RoundImageView2 mSquareImg;
	// 用户名
	private TextView mSquareNmae;
	// 发表时间
	private TextView mSquareTime;
	// 地址
	private TextView mSquareAddress;
	// +关注
	private TextView mSquareConcernTV;
	/**
	 * Its selected state mirrors is_care and decides whether a click sends a follow or an unfollow
	 * request.
	 */
	private LinearLayout mSquareConcern;
	// 内容
	private TextView mSquareContent;
	// 图片列表
	private ExpandGridView mSquarePhoto;
	/**
	 * Created anew on each setView call, so a repeated lookup replaces the photo grid's adapter.
	 */
	private DetailsPhotoGridAdapter mPhotoGridAdapter;
	// 点赞
	private ImageView mSquareLove;
	private TextView mSquareLoveNumber;
	// 评论数
	private TextView mSquareCommentNumber;
	// 列表控件
	private ExpandListView mLVComment;
	/**
	 * Created in initData before the first request, so setView and the comment-success branch find
	 * it set.
	 */
	private SquareRewardCommAdapter mRewardCommAdapter;

	/**
	 * Request codes passed to httpPost and matched in httpSuccess to tell which response arrived,
	 * so each must differ from the others.
	 */
	private final int HTTP_USER_INFO = 147;
	private final int HTTP_DYNAMICE_COMMENT = 146;
	private final int HTTP_DYNAMICE_STAR_CANCEL = 145;
	private final int HTTP_DYNAMICE_STAR = 144;
	private final int HTTP_CARE_CANCEL = 143;
	private final int HTTP_CARE = 142;
	private final int HTTP_BOARD_FIND = 141;
	private String boardId;

	@Override
	public void initViews() {
		setContentView(R.layout.square_item_details_activity);
		setTitle("动态");
		setTitleLeftButton(R.drawable.ic_back_white, this);

		mSquareImg = (RoundImageView2) findViewById(R.id.find_square_item_photo_iv);
		mSquareImg.setOnClickListener(this);
		mSquareNmae = (TextView) findViewById(R.id.find_square_item_name_tv);
		mSquareTime = (TextView) findViewById(R.id.find_square_item_time_tv);
		mSquareAddress = (TextView) findViewById(R.id.find_square_item_address_tv);
		mSquareConcernTV = (TextView) findViewById(R.id.find_square_item_concern_tv);
		mSquareConcern = (LinearLayout) findViewById(R.id.find_square_item_concern_ll);
		mSquareConcern.setOnClickListener(this);
		mSquareContent = (TextView) findViewById(R.id.find_square_item_content_tv);
		mSquarePhoto = (ExpandGridView) findViewById(R.id.find_square_item_photo_gv);
		mSquarePhoto.setOnItemClickListener(this);
		mSquareLove = (ImageView) findViewById(R.id.square_love_iv);
		mSquareLove.setOnClickListener(this);
		findViewById(R.id.square_comment).setOnClickListener(this);
		mSquareLoveNumber = (TextView) findViewById(R.id.square_love_number);
		mSquareLoveNumber.setOnClickListener(this);
		mSquareCommentNumber = (TextView) findViewById(R.id.square_comment_number);
		mSquareCommentNumber.setOnClickListener(this);
		mLVComment = (ExpandListView) findViewById(R.id.listview_square);
		findViewById(R.id.square_comment_edit).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Read before getData, which sends it as board_id.
		boardId = getIntent().getStringExtra("boardId");

		mRewardCommAdapter = new SquareRewardCommAdapter(this);
		mLVComment.setAdapter(mRewardCommAdapter);
		mRewardCommAdapter.setOnCommentListener(this);

		// 获取数据
		getData();
	}

	// 获取数据
	private void getData() {
		HttpParams parmas = new HttpParams();
		parmas.put("board_id", boardId);
		parmas.put("user_id", BasisApp.getUserId_2());
		httpPost(Constants.URL_SQUARE_BOARD_FIND, parmas,
				SquareDetatilsBean.class, HTTP_BOARD_FIND);
	}

	// 关注
	private void onCare(String artId) {
		// The guard checks the loaded post's artist id, but the id sent is the argument; onClick
		// passes the same value, so an empty artist id posts nothing.
		if (!TextUtils.isEmpty(mSquareBean.getArtist_id())) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("artist_id", artId);
			httpPost(Constants.URL_ACTOR_CARE, httpParams, HTTP_CARE);
		}
	}

	// 取消关注
	private void onCancelCare(String artId) {
		if (!TextUtils.isEmpty(mSquareBean.getArtist_id())) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("artist_id", artId);
			httpPost(Constants.URL_ACTOR_CARE_CANCEL, httpParams,
					HTTP_CARE_CANCEL);
		}
	}

	// 点赞
	private void onStar(String dynsId, String artId) {
		// The request is only sent when already logged in; otherwise the login screen is opened
		// with request code LoginActivity.REQUEST_LOGIN and nothing is posted.
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("board_id", dynsId);
			httpParams.put("artist_id", artId);
			httpPost(Constants.URL_DYNAMICS_STAR, httpParams, HTTP_DYNAMICE_STAR);
		}
	}

	// 取消点赞
	private void onStarCancel(String dynsId, String artId) {
		// Same login gate as onStar: the unlike is posted only when already logged in.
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
	 * Does nothing until mSquareBean is set; called from the lookup response.
	 */
	private void setView() {
		if (mSquareBean != null) {
			BasisApp.loadBitmap(
					mSquareImg,
					ImageUrlUtil.getImageUrl(mSquareImg,
							mSquareBean.getUser_image()));
			mSquareNmae.setText(mSquareBean.getUser_name());
			mSquareTime.setText(mSquareBean.getFormat_time());
			mSquareAddress.setText(mSquareBean.getBoard_address());

			// is_care of 1 means followed: the block is selected and gets the followed icon. Any
			// other value clears the icon and shows the "+关注" label.
			if (mSquareBean.getIs_care() == 1) {
				mSquareConcern.setSelected(true);
				mSquareConcernTV.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_actor_true, 0, 0, 0);
			} else {
				mSquareConcern.setSelected(false);
				mSquareConcernTV.setText("+关注");
				mSquareConcernTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						0, 0);
			}

			mSquareContent.setText(mSquareBean.getBoard_content());

			mPhotoGridAdapter = new DetailsPhotoGridAdapter(mContext);
			mSquarePhoto.setAdapter(mPhotoGridAdapter);
			// board_images is one string that StringUtil.toListFromString turns into the grid's
			// image list.
			mPhotoGridAdapter.setTBean(StringUtil.toListFromString(mSquareBean
					.getBoard_images()));

			if (mSquareBean.getIs_praise() == 1) {
				mSquareLove.setSelected(true);
			} else {
				mSquareLove.setSelected(false);
			}

			// The link counts comments beyond six. For example, 10 comments gives a link for 10 -
			// 6 = 4 more, and six or fewer hides it.
			if (mSquareBean.getComment_num() > 6) {
				mSquareCommentNumber.setVisibility(View.VISIBLE);
				mSquareCommentNumber.setText("查看其他"
						+ (mSquareBean.getComment_num() - 6) + "条评论");
			} else {
				mSquareCommentNumber.setVisibility(View.GONE);
			}
			mSquareLoveNumber.setText(mSquareBean.getPraise_num() + "赞");

			mRewardCommAdapter.setTBean(mSquareBean.getComment());
		}
	}

	private void popComment(final String dynsId, final String commId,
			String toName) {
		// A null or empty toName is passed on as is; otherwise it becomes a reply prompt, e.g.
		// name "abc" gives "回复abc:".
		String s = TextUtils.isEmpty(toName) ? toName : "回复" + toName + ":";
		mPopComment = new PopComment(this, s, new PopComment.onCommentListener() {

			@Override
			public void onComm(String content) {
				onComment(dynsId, commId, content);
				// Saved for the HTTP_DYNAMICE_COMMENT branch, which reads it to build the locally
				// added comment.
				mCommentContent = content;
			}
		});
		// Shown at the bottom of the window, anchored to the currently focused view.
		mPopComment.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
	}

	// 评论
	private void onComment(String dynsId, String commId, String content) {
		HttpParams httpParams = new HttpParams();
		// Unlike the like handlers, this checks the user id directly and opens login instead of
		// posting.
		if (TextUtils.isEmpty(BasisApp.getUserId_2())) {
			LoginActivity.toLogin(this, LoginActivity.REQUEST_LOGIN);
		} else {
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("board_id", dynsId);
			// member_id is added only for replies; a null or empty commId makes a comment on the
			// post itself.
			if (!TextUtils.isEmpty(commId)) {
				httpParams.put("member_id", commId);
			}
			httpParams.put("content", content);
			httpPost(Constants.URL_DYNAMICS_COMMENT, httpParams,
					HTTP_DYNAMICE_COMMENT);
		}
	}

	@Override
	public void onClick(View v) {
		// Before the lookup succeeds only the back button works, since every other case reads
		// mSquareBean.
		if (mSquareBean == null && v.getId() != R.id.base_btn_back) {
			return;
		}
		switch (v.getId()) {
		case R.id.base_btn_back:
			finish();
			break;
		case R.id.find_square_item_photo_iv:
			// The author's artist id is sent as user_id to fetch a profile; the HTTP_USER_INFO
			// response then opens ActorActivity.
			HttpParams parmas = new HttpParams();
			parmas.put("user_id", mSquareBean.getArtist_id());
			httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class,
					HTTP_USER_INFO);
			break;
		case R.id.square_comment_edit:
		case R.id.square_comment:
			// 直接评论动态，不回复某条评论
			mClickPosition = -1;
			popComment(mSquareBean.getBoard_id(), null, null);
			break;
		case R.id.find_square_item_concern_ll:
			// Uses request code 0, unlike the REQUEST_LOGIN used for likes; the follow request
			// goes out only when logged in.
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				if (mSquareConcern.isSelected()) {
					onCancelCare(mSquareBean.getArtist_id());
				} else {
					onCare(mSquareBean.getArtist_id());
				}
			}
			break;
		case R.id.square_love_iv:
			// is_praise of 0 sends a like; any other value sends an unlike.
			if (mSquareBean.getIs_praise() == 0) {
				onStar(mSquareBean.getBoard_id(), mSquareBean.getArtist_id());
			} else {
				onStarCancel(mSquareBean.getBoard_id(),
						mSquareBean.getArtist_id());
			}
			break;
		case R.id.square_love_number:
			praiseComment("praise");
			break;
		case R.id.square_comment_number:
			praiseComment("comment");
			break;
		default:
			break;
		}
	}

	// 查看赞或评论列表
	private void praiseComment(String reward) {
		// "reward" carries "praise" or "comment" as chosen in onClick, together with the post's
		// board id.
		Intent intent = new Intent(this, SquareRewardCommentActivity.class);
		intent.putExtra("reward", reward);
		intent.putExtra("board_id", mSquareBean.getBoard_id());
		startActivity(intent);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_BOARD_FIND:
			// Cast to the class given in getData; setView then fills the views from it.
			mSquareBean = (SquareDetatilsBean) result;
			setView();
			break;
		case HTTP_CARE:
			showToast("关注成功");
			mSquareConcern.setSelected(true);
			mSquareConcernTV.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_actor_true, 0, 0, 0);
			mSquareConcernTV.setText("");
			// The bean is updated along with the views so a later setView or click sees the
			// followed state.
			mSquareBean.setIs_care(1);
			break;
		case HTTP_CARE_CANCEL:
			showToast("取消关注");
			mSquareConcern.setSelected(false);
			mSquareConcernTV.setText("+关注");
			mSquareConcernTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mSquareBean.setIs_care(0);
			break;
		case HTTP_DYNAMICE_STAR:
			showToast("点赞成功");
			mSquareLove.setSelected(true);
			// Counts change locally by one instead of refetching, e.g. 5 likes becomes 6 and the
			// label reads "6赞".
			mSquareBean.setPraise_num(mSquareBean.getPraise_num() + 1);
			mSquareLoveNumber.setText(mSquareBean.getPraise_num() + "赞");
			mSquareBean.setIs_praise(1);
			break;
		case HTTP_DYNAMICE_STAR_CANCEL:
			showToast("取消点赞");
			mSquareLove.setSelected(false);
			mSquareBean.setPraise_num(mSquareBean.getPraise_num() - 1);
			mSquareLoveNumber.setText(mSquareBean.getPraise_num() + "赞");
			mSquareBean.setIs_praise(0);
			break;
		case HTTP_DYNAMICE_COMMENT:
			showToast("评论成功");
			CommentItemBean commentBean = new CommentItemBean();
			commentBean.setBocoContent(mCommentContent);
			commentBean.setMemberId(BasisApp.getUserId_2());
			commentBean.setUserName(BasisApp.mUserBean.getUserName());
			// For a reply, the new comment takes the replied-to user's name from the position
			// saved when the reply was started.
			if (mClickPosition != -1) {
				CommentItemBean commentedBean = mSquareBean.getComment().get(
						mClickPosition);
				commentBean.setMemberName(commentedBean.getUserName());
			}
			// Appended to the bean's comment list, then the adapter is notified to redraw.
			mSquareBean.getComment().add(commentBean);
			mRewardCommAdapter.notifyDataSetChanged();
			break;
		case HTTP_USER_INFO:
			// Cast to NearActorItemBean, the class given when the avatar click sent this request.
			NearActorItemBean actorItemBean = (NearActorItemBean) result;
			Intent intent = new Intent(this, ActorActivity.class);
			intent.putExtra("bean", actorItemBean);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// 记录点击列表的条目
	private int mClickPosition = -1;
	private String mCommentContent;

	@Override
	public void onClick(View view, int parentPosition, int childPosition) {
		// childPosition indexes the post's comment list, and that comment's member id becomes the
		// reply target sent as member_id.
		mClickPosition = childPosition;
		CommentItemBean bean = mSquareBean.getComment().get(childPosition);
		popComment(mSquareBean.getBoard_id(), bean.getMemberId(),
				bean.getUserName());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rebuilds the image list from the same string the grid shows, so position matches the
		// tapped grid item.
		List<String> images = StringUtil.toListFromString(mSquareBean
				.getBoard_images());
		if (images != null) {
			ArrayList<String> bigImages = new ArrayList<>();
			for (int i = 0; i < images.size(); i++) {
				// Each path goes through getImageUrl with both numeric arguments 0 before the
				// viewer opens at the tapped position.
				bigImages.add(ImageUrlUtil.getImageUrl(images.get(i), 0, 0));
			}
			PhotoScanActivity.toImgScanActivityt(this, bigImages, position);
		}
	}
}
