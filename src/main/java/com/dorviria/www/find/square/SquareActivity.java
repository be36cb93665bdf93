/*
 * Shows either the square list or the friend list in one content area, switched by two title tabs.
 * The starting mode comes from the "isModel" intent extra, which defaults to true (square). Each
 * switch builds a new fragment. The right title button opens the publish screen only when a user
 * id is present. Results returned with either photo request code update the item the current
 * fragment last marked as clicked, and then refresh that fragment's list.
 */
package com.dorviria.www.find.square;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.find.friend.FriendFragment;
import com.dorviria.www.find.friend.dynamics.DynamicsPublishActivity;
import com.dorviria.www.login.LoginActivity;

public class SquareActivity extends BasisActivity implements View.OnClickListener {
	private final int REQUEST_DYNAMICS = 11;
	private boolean isModel = true;// true == square; false == friend
	private SquareFragment squareFragment;
	private FriendFragment friendFragment;
	BasisFragment currentFragment;
	/** 是否已付费 */
	public static boolean isPay = false;
	public final int HTTP_SQUARE_PHOTO = 90;
	public final int HTTP_FRIEND_PHOTO = 443;

	@Override
	public void initViews() {
		setContentView(R.layout.square_activity);
		isModel = getIntent().getBooleanExtra("isModel", true);
		findViewById(R.id.find_square_title_back).setOnClickListener(this);
		findViewById(R.id.me_title_square_layout).setOnClickListener(this);
		findViewById(R.id.me_title_friend_layout).setOnClickListener(this);
		findViewById(R.id.find_square_title_right).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setView();
	}

	/**
	 * Hides both tab labels, then shows only the active one and puts a newly created fragment in
	 * the content area. The fragment field for the other mode keeps its old instance, or null.
	 */
	private void setView() {
		findViewById(R.id.me_title_friend_label).setVisibility(View.GONE);
		findViewById(R.id.me_title_square_label).setVisibility(View.GONE);
		if (isModel) {
			findViewById(R.id.me_title_square_label).setVisibility(View.VISIBLE);
			squareFragment = SquareFragment.newInstance(mContext);
			currentFragment = squareFragment;
		} else {
			findViewById(R.id.me_title_friend_label).setVisibility(View.VISIBLE);
			friendFragment = FriendFragment.newInstance(mContext);
			currentFragment = friendFragment;
		}
		replaceFragment(R.id.square_content, currentFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.find_square_title_back:
				finish();
				break;
			case R.id.me_title_square_layout:
				// Tapping the tab that is already active does nothing, so the fragment is not
				// rebuilt.
				if (!isModel) {
					isModel = true;
					setView();
				}
				break;
			case R.id.me_title_friend_layout:
				if (isModel) {
					isModel = false;
					setView();
				}
				break;
			case R.id.find_square_title_right:
				// An empty user id sends the user to login instead of the publish screen.
				if (TextUtils.isEmpty(BasisApp.getUserId_2())) {
					LoginActivity.toLogin(SquareActivity.this, LoginActivity.REQUEST_LOGIN);
				} else {
					Intent intent = new Intent(SquareActivity.this,
							DynamicsPublishActivity.class);
					startActivityForResult(intent, REQUEST_DYNAMICS);
				}
				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DynamicsItemBean itemBean;
		// Only the two photo request codes are handled; REQUEST_DYNAMICS and login results pass
		// through with no action.
		switch (requestCode) {
			// Reads the item at the position the square fragment stored on click. For example,
			// with isPay true and pay_num 4, the item becomes pay "1" with pay_num 5, and the list
			// is refreshed either way.
			case HTTP_SQUARE_PHOTO:
				itemBean = squareFragment.mListBean.getList()
						.get(squareFragment.mClickPosition);
				if (isPay) {
					itemBean.setPay("1");
					itemBean.setPay_num(itemBean.getPay_num() + 1);
				}
				squareFragment.mListAdapter.notifyDataSetChanged();
				break;

			case HTTP_FRIEND_PHOTO:
				itemBean = friendFragment.mListBean.getList()
						.get(friendFragment.mClickPosition);
				if (isPay) {
					itemBean.setPay("1");
					itemBean.setPay_num(itemBean.getPay_num() + 1);
				}
				friendFragment.mListAdapter.notifyDataSetChanged();
				break;

		}
	}

}
