/*
 * Hosts either the praise list or the comment list for one board, and two title tabs switch
 * between them. The Intent's "board_id" is put into the arguments of whichever fragment is built.
 * Every switch builds a new fragment and replaces the content container with it.
 */
package com.dorviria.www.find.square;

import android.os.Bundle;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;

/**
 * 广场---宝藏详情点赞与评论界面
 */
public class SquareRewardCommentActivity extends BasisActivity implements View.OnClickListener {
	/**
	 * True while the praise tab is shown, false while the comment tab is shown.
	 */
	private boolean isModel = true;
	private SquareCommentFragment commentFragment;
	private SquarePraiseFragment praiseFragment;
	private String board_id;
	private Bundle bundle;
	BasisFragment currentFragment;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.reward_comment_activity);
		findViewById(R.id.me_reward_back).setOnClickListener(this);
		findViewById(R.id.me_title_praise_layout).setOnClickListener(this);
		findViewById(R.id.me_title_comment_layout).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		String reward = getIntent().getStringExtra("reward");
		board_id = getIntent().getStringExtra("board_id");
		// Only the exact value "praise" opens the praise tab. Any other value, including a missing
		// extra, opens comments.
		if ("praise".equals(reward)) {
			isModel = true;
		} else {
			isModel = false;
		}
		setView();
	}

	private void setView() {
		// Both tab labels are hidden first, so exactly one is visible after the branch below.
		findViewById(R.id.me_title_praise_label).setVisibility(View.GONE);
		findViewById(R.id.me_title_comment_label).setVisibility(View.GONE);
		if (isModel) {
			findViewById(R.id.me_title_praise_label).setVisibility(View.VISIBLE);
			praiseFragment = SquarePraiseFragment.newInstance(mContext);
			bundle = new Bundle();
			bundle.putString("board_id", board_id);
			praiseFragment.setArguments(bundle);
			currentFragment = praiseFragment;
		} else {
			findViewById(R.id.me_title_comment_label).setVisibility(View.VISIBLE);
			commentFragment = SquareCommentFragment.newInstance(mContext);
			bundle = new Bundle();
			bundle.putString("board_id", board_id);
			commentFragment.setArguments(bundle);
			currentFragment = commentFragment;
		}
		// A new fragment instance replaces the content each time, so a tab the user switches back
		// to is built fresh rather than restored.
		replaceFragment(R.id.reward_content, currentFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_reward_back:
			finish();
			break;
		case R.id.me_title_praise_layout:
			// Tapping the tab already shown does nothing, so its fragment and loaded data are
			// kept.
			if (!isModel) {
				isModel = true;
				setView();
			}
			break;
		case R.id.me_title_comment_layout:
			if (isModel) {
				isModel = false;
				setView();
			}
			break;
		default:
			break;
		}
	}

}
