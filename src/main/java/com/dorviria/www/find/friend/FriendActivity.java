/*
 * Paged feed of dynamics, requested with type "1" and the user id when one exists, with pull-down
 * refresh, pull-up paging, like and unlike, avatar and photo taps, and a publish button. All three
 * request codes arrive in httpSuccess. List replies replace or append pages the same way as the
 * entertainment list. Like and unlike replies edit the praise list of the entry at mClickPosition
 * in place and redraw. onClick sets mClickPosition before a like or unlike is sent and resets it
 * to -1 on every click, so a reply that arrives after a click that set no position is dropped.
 * List failures and errors step the page index back when it is past page 1.
 */
package com.dorviria.www.find.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.bean.DynamicsListBean;
import com.dorviria.www.bean.StarItemBean;
import com.dorviria.www.find.friend.comment.CommentListAdapter.OnNameSelectedListener;
import com.dorviria.www.find.friend.dynamics.DynamicsPublishActivity;
import com.dorviria.www.find.square.SquareDetatilsActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.MyUtils;
import com.dorviria.www.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends BasisActivity implements
		OnRefreshListener2<ListView>, OnItemClickListener, OnClickListener,
		OnNameSelectedListener {

	private PullToRefreshListView mListView;
	private FriendListAdapter mListAdapter;
	private DynamicsListBean mListBean;
	private int mPagerIndex = 1;

	/**
	 * Request codes used to route replies in httpSuccess, httpFailure and httpError.
	 */
	private final int HTTP_DYNAMICE_LIST = 444;
	private final int HTTP_DYNAMICE_STAR = 446;
	private final int HTTP_DYNAMICE_STAR_CANCEL = 447;

	/**
	 * Request code used when opening DynamicsPublishActivity for a result.
	 */
	private final int REQUEST_DYNAMICS = 2;
	/**
	 * Row index of the most recent avatar or like tap, read from that view's tag; -1 means no row.
	 */
	private int mClickPosition = -1;

	@Override
	public void initViews() {
		setContentView(R.layout.find_city_activity);
		findViewById(R.id.find_city_title_back).setOnClickListener(this);
		findViewById(R.id.find_city_title_right2).setVisibility(View.GONE);
		findViewById(R.id.find_city_title_right).setOnClickListener(this);
		((TextView) findViewById(R.id.find_city_title_text))
				.setText(R.string.find_friend_update);
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setOnRefreshListener(this);
		// Row taps go to ListItemClick. This class's own onItemClick acts only on taps inside a
		// photo grid.
		mListView.setOnItemClickListener(ListItemClick);
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mListAdapter = new FriendListAdapter(this, this, this, this);
		mListView.setAdapter(mListAdapter);
		getData();
		MyUtils.addIputViewHeightListener(mContext, this.getCurrentFocus());
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		// user_id is sent only when BasisApp has one, so the feed can also be loaded without a
		// login.
		if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
			httpParams.put("user_id", BasisApp.getUserId_2());
		}
		httpParams.put("type", "1");
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", 10);
		httpPost(Constants.URL_GET_DYNAMICS_LIST, httpParams,
				DynamicsListBean.class, HTTP_DYNAMICE_LIST);
	}

	/**
	 * 点赞
	 */
	private void onStar(String dynsId, String artId) {
		// The like request is sent only when the login check passes; otherwise the login screen is
		// given LoginActivity.REQUEST_LOGIN.
		if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("board_id", dynsId);
			httpParams.put("artist_id", artId);
			httpPost(Constants.URL_DYNAMICS_STAR, httpParams, HTTP_DYNAMICE_STAR);
		}
	}

	/**
	 * 取消点赞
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
	 * Pull-up stays enabled only while fewer entries are held than the server's count, the same
	 * rule as in the entertainment list.
	 */
	private void onListViewComplete() {
		mListView.onRefreshComplete();
		setEmptyView();
		if (mListBean != null && mListBean.getList() != null
				&& mListBean.getList().size() < mListBean.getCount()) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
	}

	private void setEmptyView() {
		// Shows refresh_view when nothing is held; tapping it reloads page 1.
		if (mListBean == null || mListBean.getList().size() == 0) {
			findViewById(R.id.refresh_view).setVisibility(View.VISIBLE);
			findViewById(R.id.refresh_view).setOnClickListener(
					new OnClickListener() {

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
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex++;
		getData();
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_DYNAMICE_LIST:// 获取动态
			mListView.onRefreshComplete();
			DynamicsListBean listBean = (DynamicsListBean) result;
			if (listBean != null && listBean.getList() != null) {
				// Page 1 replaces the held list, and later pages are appended to it.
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
			} else {
				if (mPagerIndex == 1) {
					mListBean = null;
					mListAdapter.setTBean(null);
				}
				onListViewComplete();
			}
			break;
		case HTTP_DYNAMICE_STAR:// 点赞
			// Drops the reply when there is no list or no remembered row.
			if (mListBean == null || mListBean.getList() == null
					|| mListBean.getList().size() == 0 || mClickPosition < 0) {
				return;
			}
			// Builds a praise entry from the logged-in user's id and image and puts it at the
			// front of that row's praise list. isPraise becomes 1, so the next tap on the like
			// icon sends an unlike.
			StarItemBean bean = new StarItemBean();
			bean.setBoprUserId(BasisApp.mUserBean.getUser_id());
			bean.setUserImage(BasisApp.mUserBean.getUser_image());

			mListBean.getList().get(mClickPosition).getPraise().add(0, bean);
			mListBean.getList().get(mClickPosition).setIsPraise(1);
			mListAdapter.notifyDataSetChanged();
			break;
		case HTTP_DYNAMICE_STAR_CANCEL:// 取消点赞
			if (mListBean == null || mListBean.getList() == null
					|| mListBean.getList().size() == 0 || mClickPosition < 0) {
				return;
			}
			// Removes only the first praise entry whose user id matches BasisApp.getUserId_2().
			// isPraise is cleared even when no entry matched.
			if (mListBean.getList().get(mClickPosition).getPraise() != null
					&& mListBean.getList().get(mClickPosition).getPraise()
							.size() != 0) {
				ArrayList<StarItemBean> praises = mListBean.getList()
						.get(mClickPosition).getPraise();
				for (int i = 0; i < praises.size(); i++) {
					if (praises.get(i).getBoprUserId()
							.equals(BasisApp.getUserId_2())) {
						mListBean.getList().get(mClickPosition).getPraise()
								.remove(i);
						break;
					}
				}
			}
			mListBean.getList().get(mClickPosition).setIsPraise(0);
			mListAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void httpFailure(int what, Object obj) {
		// Stepping back after a failure on a later page makes the next pull-up ask for the same
		// page again. For example, a pull-up from page 2 to page 3 that fails returns the index to
		// 2, and the next pull-up requests page 3 again. onListViewComplete runs for every request
		// code, including like and unlike.
		super.httpFailure(what, obj);
		if (what == HTTP_DYNAMICE_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	@Override
	public void httpError(int what, Throwable e) {
		// Errors are handled the same way as failures: the page index steps back and the refresh
		// ends.
		super.httpError(what, e);
		if (what == HTTP_DYNAMICE_LIST && mPagerIndex > 1) {
			mPagerIndex--;
		}
		onListViewComplete();
	}

	/**
	 * Both name callbacks are required by OnNameSelectedListener and do nothing here.
	 */
	@Override
	public void onFirstName(int parentPos, int postion) {
	}

	@Override
	public void onSecondName(int parentPos, int postion) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid's tag holds the row index. Each image string from that row is turned into a URL
		// with zero sizes, and the photo viewer opens at the tapped grid position.
		if (parent.getId() == R.id.find_friend_item_photo_gv) {
			int itemPostion = (Integer) parent.getTag();
			List<String> images = StringUtil
					.toListFromString(mListBean.getList().get(itemPostion)
							.getBoardImages());
			if (images != null) {
				ArrayList<String> bigImages = new ArrayList<String>();
				for (int i = 0; i < images.size(); i++) {
					bigImages.add(ImageUrlUtil.getImageUrl(images.get(i), 0, 0));
				}
				PhotoScanActivity
						.toImgScanActivityt(this, bigImages, position);
			}
		}

	}
    AdapterView.OnItemClickListener ListItemClick=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent,View view,int postion,long id) {
			Intent intent = new Intent(mContext, SquareDetatilsActivity.class);
			// Subtracts one for the list view's header row, then opens SquareDetatilsActivity with
			// that entry's boardId.
			intent.putExtra("boardId", mListBean.getList().get(postion-1).getBoardId());
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		// Cleared on every click, so only the avatar and like cases leave a row index for later
		// replies.
		mClickPosition = -1;
		switch (v.getId()) {
		case R.id.find_friend_item_photo_iv:// 头像
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				// The avatar view's tag holds its row index, which selects the artist id sent to
				// ActorActivity.
				mClickPosition = (Integer) v.getTag();
				Intent intent = new Intent(this, ActorActivity.class);
				intent.putExtra("actorId", mListBean.getList()
						.get(mClickPosition).getArtistId());
				startActivity(intent);
			}
			break;
		case R.id.find_friend_item_like_iv:// 点赞
			if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
				mClickPosition = (Integer) v.getTag();
				if (mListBean != null && mListBean.getList() != null
						&& mListBean.getList().size() != 0) {
					// An isPraise of 0 sends a like, and any other value sends an unlike, both for
					// the same board and artist ids.
					if (mListBean.getList().get(mClickPosition).getIsPraise() == 0) {
						onStar(mListBean.getList().get(mClickPosition)
								.getBoardId(), mListBean.getList()
								.get(mClickPosition).getArtistId());
					} else {
						onStarCancel(mListBean.getList().get(mClickPosition)
								.getBoardId(), mListBean.getList()
								.get(mClickPosition).getArtistId());
					}
					
				}
			}
			break;
		case R.id.find_city_title_back:
			finish();
			break;
		// Publishing needs a user id; without one the login screen opens with request code
		// LoginActivity.REQUEST_LOGIN.
		case R.id.find_city_title_right:
			if (TextUtils.isEmpty(BasisApp.getUserId_2())) {
				LoginActivity.toLogin(this,LoginActivity.REQUEST_LOGIN);
			} else {
				Intent intent = new Intent(this, DynamicsPublishActivity.class);
				// Opens the publish screen with the request code REQUEST_DYNAMICS.
				startActivityForResult(intent, REQUEST_DYNAMICS);
			}
			break;
		default:
			break;
		}
	}

}
