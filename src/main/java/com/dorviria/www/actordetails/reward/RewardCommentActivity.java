/*
 * Shows either the praise list or the comment list for one alph_id, and lets the user switch
 * between them with two title tabs. initData reads the "reward" and "alph_id" extras and picks the
 * starting tab. setView then swaps a newly built fragment into the content area. setView looks up
 * views from the layout set in initViews, so initViews must have run before it.
 */
package com.dorviria.www.actordetails.reward;

import android.os.Bundle;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;

public class RewardCommentActivity extends BasisActivity implements View.OnClickListener {
	BasisFragment currentFragment;
	private CommentFragment commentFragment;
	private PraiseFragment praiseFragment;
	private Bundle bundle;
	private String alph_id;
	/**
	 * True means the praise tab and false the comment tab; initData always overwrites this
	 * default.
	 */
	private boolean isModel = true;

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
		alph_id = getIntent().getStringExtra("alph_id");
		// Any other value, including a missing extra that reads as null, opens the comment tab.
		if ("praise".equals(reward)) {
			isModel = true;
		} else {
			isModel = false;
		}
		setView();
	}

	/**
	 * Shows the praise list when isModel is set, otherwise the comment list.
	 */
	private void setView() {
		// Both labels are hidden first, so only the selected tab's label ends up visible.
		findViewById(R.id.me_title_praise_label).setVisibility(View.GONE);
		findViewById(R.id.me_title_comment_label).setVisibility(View.GONE);
		if (isModel) {
			findViewById(R.id.me_title_praise_label).setVisibility(View.VISIBLE);
			// Each switch builds a new fragment and a new Bundle carrying alph_id rather than
			// reusing the earlier instance.
			praiseFragment = PraiseFragment.newInstance(mContext);
			bundle = new Bundle();
			bundle.putString("alph_id", alph_id);
			praiseFragment.setArguments(bundle);
			currentFragment = praiseFragment;
		} else {
			findViewById(R.id.me_title_comment_label).setVisibility(View.VISIBLE);
			commentFragment = CommentFragment.newInstance(mContext);
			bundle = new Bundle();
			bundle.putString("alph_id", alph_id);
			commentFragment.setArguments(bundle);
			currentFragment = commentFragment;
		}
		replaceFragment(R.id.reward_content, currentFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_reward_back:
			finish();
			break;
		case R.id.me_title_praise_layout:
			// Tapping the tab already shown does nothing, so its fragment is not rebuilt.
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
