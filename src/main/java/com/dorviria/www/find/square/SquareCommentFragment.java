/*
 * Shows paged comments for one board post, whose id comes from the "board_id" argument, and lets
 * the user post a comment or a reply. Pulling down reloads page 1 and pulling up asks for the next
 * page, both through getData; httpSuccess then merges the results. Tapping the edit field or a
 * list row opens PopComment, whose text goes through comment. On success a local item is appended
 * instead of reloading the list. Clicking a commenter in the adapter fetches that user's info and
 * opens ActorActivity with it.
 */
package com.dorviria.www.find.square;

import android.content.Context;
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
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.bean.SquareCommBean;
import com.dorviria.www.bean.SquareCommItemBean;
import com.dorviria.www.find.friend.comment.PopComment;

public class SquareCommentFragment extends BasisFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener,
		AdapterView.OnItemClickListener, SquareRewardCommListAdapter.MyClickListenter {
	/**
	 * Index of the comment being replied to, or -1 for a plain comment; read on success to fill in
	 * the reply target's name.
	 */
	private int mClickPosition = -1;

	private static final int HTTP_REWARD_COMMENT_LIST = 21;
	private static final int HTTP_REWARD_COMMENT = 22;
	private static final int HTTP_USER_INFO = 23;

	private SquareCommBean mSquareCommBean;
	private PullToRefreshListView mCommentListView;
	private SquareRewardCommListAdapter mCommListAdapter;

	/**
	 * Page number sent as "p", starting at 1, with 20 comments asked per page.
	 */
	private int mPagerIndex = 1;
	private String mStrCommContent;

	private PopComment mPopComment;
	private String board_id;

	public static SquareCommentFragment newInstance(Context context) {
		SquareCommentFragment fragment = new SquareCommentFragment();
		return fragment;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.fragment_comment);
		mCommentListView = (PullToRefreshListView) findViewById(R.id.comment_listview);
		findViewById(R.id.reward_comment_edit).setOnClickListener(this);
		mCommentListView.setOnRefreshListener(this);
		mCommentListView.setOnItemClickListener(this);
		// The arguments must hold "board_id"; newInstance sets none, so the caller has to supply
		// them.
		board_id = getArguments().getString("board_id");
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mCommListAdapter = new SquareRewardCommListAdapter(mContext);
		mCommentListView.setAdapter(mCommListAdapter);
		mCommListAdapter.setMyClickListenter(this);
		getData();
	}

	private void getData() {
		HttpParams httpParams = new HttpParams();
		httpParams.put("board_id", board_id);
		httpParams.put("p", mPagerIndex);
		httpParams.put("page_size", "20");

		httpPost(Constants.URL_BOARD_COMMENT_LIST, httpParams,
				SquareCommBean.class, HTTP_REWARD_COMMENT_LIST);
	}

	private void popComment(final String memberId, String toName) {
		String s = toName;
		// With a name, the popup hint gets the reply prefix and the name; a null or empty name is
		// passed on as it is.
		if (!TextUtils.isEmpty(s)) {
			s = "回复" + toName + ":";
		}
		mPopComment = new PopComment(getActivity(), s,
				new PopComment.onCommentListener() {
					@Override
					public void onComm(String content) {
						// The text is kept in a field because the success callback only gets the
						// request code and result.
						mStrCommContent = content;
						// Makes sure a bean exists, since the success path appends to its comment
						// list.
						if (mSquareCommBean == null) {
							mSquareCommBean = new SquareCommBean();
						}
						comment(memberId, content);
					}
				});
		mPopComment.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
	}

	private void comment(String memberId, String content) {
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", BasisApp.getUserId_2());
		httpParams.put("board_id", board_id);
		httpParams.put("content", content);
		// member_id is sent only for a reply; a plain comment leaves it out.
		if (!TextUtils.isEmpty(memberId)) {
			httpParams.put("member_id", memberId);
		}
		httpPost(Constants.URL_DYNAMICS_COMMENT, httpParams, HTTP_REWARD_COMMENT);
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_REWARD_COMMENT_LIST:
			// Stops the refresh indicator first, so it also ends when the page is null or empty.
			mCommentListView.onRefreshComplete();
			SquareCommBean squareCommBean = (SquareCommBean) result;
			if (squareCommBean != null
					&& squareCommBean.getComment() != null
					&& squareCommBean.getComment().size() != 0) {
				// Page 1 replaces the held comments and later pages append to them; for example, a
				// page of 20 followed by a page of 7 leaves 27 in the adapter. An empty page
				// changes nothing.
				if (mPagerIndex == 1) {
					mSquareCommBean = squareCommBean;
				} else {
					mSquareCommBean.getComment().addAll(
							squareCommBean.getComment());
				}
				mCommListAdapter.setData(mSquareCommBean.getComment());
				mCommListAdapter.notifyDataSetChanged();
				mCommentListView.onRefreshComplete();
			}
			break;
		case HTTP_REWARD_COMMENT:
			showToast("评论成功");
			SquareCommItemBean itemBean = new SquareCommItemBean();
			itemBean.setBoco_content(mStrCommContent);
			itemBean.setMember_id(BasisApp.getUserId_2());
			itemBean.setUser_name(BasisApp.mUserBean.getUserName());
			// When replying, the target's name is taken from the row at mClickPosition and set as
			// member_name.
			if (mClickPosition != -1) {
				SquareCommItemBean bean = mSquareCommBean.getComment().get(
						mClickPosition);
				itemBean.setMember_name(bean.getUser_name());
			}
			// Added at the end of the local list without asking the server again.
			mSquareCommBean.getComment().add(itemBean);
			mCommListAdapter.setData(mSquareCommBean.getComment());
			mCommListAdapter.notifyDataSetChanged();

			break;
		case HTTP_USER_INFO:
			NearActorItemBean actorItemBean = (NearActorItemBean) result;
			Intent intent = new Intent(getActivity(), ActorActivity.class);
			intent.putExtra("bean", actorItemBean);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reward_comment_edit:
			// a plain comment, not a reply to a clicked item
			mClickPosition = -1;
			popComment(null, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPagerIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Raised before the request, so getData sends the next page number.
		++mPagerIndex;
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shifted by one to map the list's click position onto the comment index; clicking
		// position 3 reads comment 2.
		mClickPosition = position - 1;
		SquareCommItemBean bean = mSquareCommBean.getComment().get(
				mClickPosition);
		popComment(bean.getUser_id(), bean.getUser_name());
	}

	@Override
	public void click(SquareCommItemBean bean) {
		HttpParams parmas = new HttpParams();
		// Sends the clicked commenter's id, not the logged-in user's, so the opened profile is
		// theirs.
		parmas.put("user_id", bean.getUser_id());
		httpPost(Constants.URL_USER_INFO, parmas, NearActorItemBean.class,
				HTTP_USER_INFO);
	}

}
