/*
 * Shows the user's reward screen as four tabs, each backed by its own fragment in the
 * me_reward_content container. initViews binds the tab views and makes the activity their click
 * listener, and initData then selects the first tab. Every tab change goes through setTabView,
 * which clears all tabs, highlights the chosen one, creates that tab's fragment on first use and
 * passes it to changeFragment. onClick calls setTabView only for a tab that is not already
 * selected.
 */
package com.dorviria.www.me.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.me.reward.fragment.BeRewardFragment;
import com.dorviria.www.me.reward.fragment.RankingFragment;
import com.dorviria.www.me.reward.fragment.RewardFragment;
import com.dorviria.www.me.reward.fragment.WithdrawalFragment;

/**
 * 我的赏金
 */
public class RewardBaseActivity extends BasisActivity implements View.OnClickListener{

	/**
	 * These are the tab labels. onClick reads their selected state to skip switches to the tab
	 * already shown.
	 */
	private TextView mTabBeRewrad,mTabReward,mTabRanking,mTabWithdrawal;
	
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_reward_base);
		
		setTitleLeftButton(null);
		setTitle("我的赏金");
		
		mTabBeRewrad = (TextView) findViewById(R.id.me_reward_tab_bereward);
		mTabBeRewrad.setOnClickListener(this);
		mTabReward = (TextView) findViewById(R.id.me_reward_tab_reward);
		mTabReward.setOnClickListener(this);
		mTabRanking = (TextView) findViewById(R.id.me_reward_tab_ranking);
		mTabRanking.setOnClickListener(this);
		mTabWithdrawal = (TextView) findViewById(R.id.me_reward_tab_withdrawal);
		mTabWithdrawal.setOnClickListener(this);
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Opens on the first tab, which also creates its fragment and shows it in the content
		// area.
		setTabView(R.id.me_reward_tab_bereward);
	
	}
	
	/**
	 * All four tabs are reset first, so exactly one tab ends up selected and yellow, because only
	 * the matching case selects one again.
	 */
	private void setTabView(int viewId) {
		mTabBeRewrad.setSelected(false);
		mTabBeRewrad.setTextColor(getResources().getColor(R.color.base_text_black));
		mTabReward.setSelected(false);
		mTabReward.setTextColor(getResources().getColor(R.color.base_text_black));
		mTabRanking.setSelected(false);
		mTabRanking.setTextColor(getResources().getColor(R.color.base_text_black));
		mTabWithdrawal.setSelected(false);
		mTabWithdrawal.setTextColor(getResources().getColor(R.color.base_text_black));
		
		switch (viewId) {
		case R.id.me_reward_tab_bereward:
			mTabBeRewrad.setSelected(true);
			mTabBeRewrad.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			// Each fragment is created once and then reused, so returning to a tab shows the same
			// instance.
			if (mBeRewardFragment == null)
				mBeRewardFragment = BeRewardFragment.newInstance();
			currentFragment = mBeRewardFragment;
			break;
		case R.id.me_reward_tab_reward:
			mTabReward.setSelected(true);
			mTabReward.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			if (mRewardFragment == null)
				mRewardFragment = RewardFragment.newInstance();
			currentFragment = mRewardFragment;
			break;
		case R.id.me_reward_tab_ranking:
			mTabRanking.setSelected(true);
			mTabRanking.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			if (mRankingFragment == null)
				mRankingFragment = RankingFragment.newInstance();
			currentFragment = mRankingFragment;
			break;
		case R.id.me_reward_tab_withdrawal:
			mTabWithdrawal.setSelected(true);
			mTabWithdrawal.setTextColor(getResources().getColor(R.color.base_bg_yellow));
			if (mWithdrawalFragment == null)
				mWithdrawalFragment = WithdrawalFragment.newInstance();
			currentFragment = mWithdrawalFragment;
			break;
		// An unknown id leaves currentFragment as the fragment last shown, so changeFragment
		// receives that one again.
		default:
			break;
		}
		changeFragment(R.id.me_reward_content, currentFragment);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_reward_tab_bereward:
			// A click on the tab already shown does nothing, so changeFragment is not called
			// again.
			if (!mTabBeRewrad.isSelected()) {
				setTabView(v.getId());
			}
			break;
			
		case R.id.me_reward_tab_reward:
			if (!mTabReward.isSelected()) {
				setTabView(v.getId());
			}
			break;
			
		case R.id.me_reward_tab_ranking:
			if(!mTabRanking.isSelected()){
				setTabView(v.getId());
			}
			break;
		case R.id.me_reward_tab_withdrawal:
			if(!mTabWithdrawal.isSelected()){
				setTabView(v.getId());
			}
			break;
		}
	}
	
	/**
	 * These cache the per-tab fragments and stay null until their tab is first opened.
	 * currentFragment is the one last passed to changeFragment.
	 */
	private RankingFragment mRankingFragment;
	private WithdrawalFragment mWithdrawalFragment;
	private RewardFragment mRewardFragment;
	private BeRewardFragment mBeRewardFragment;
	private BasisFragment currentFragment;
	
}
