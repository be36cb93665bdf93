/*
 * Binds a vote-ranking list in which each row shows one PlayerBean from the held ActivityBean's
 * list, with its rank, contest number and name, vote count, percentage and a vote button. The row
 * count and the items come from that ActivityBean, not from the base adapter's data, and setData
 * swaps it. The ActivityBean's vote value drives the button. "0" means no vote yet, so a click
 * goes to the registered MyClickListenter. Any other value marks the row whose reg_id matches it
 * and makes clicks show a toast instead.
 */
package com.dorviria.www.home.web;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ActivityBean;
import com.dorviria.www.bean.PlayerBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.CircleImageView;

public class VoteRankingAdapter extends BasisAdapter<ActivityBean> {

	private ActivityBean mActivityBean;
	private MyClickListenter myClickListenter;

	public VoteRankingAdapter(Context context, ActivityBean ActivityBean) {
		super(context, R.layout.model_vote_ranking_item);
		this.mActivityBean = ActivityBean;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return mActivityBean.getList() == null ? 0 : mActivityBean.getList().size();
	}

	@Override
	public PlayerBean getItem(int position) {
		return mActivityBean.getList() == null ? null : mActivityBean.getList().get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(final ViewHolder holder, final int position, Object object) {

		final PlayerBean bean = getItem(position);
		// The button is reset to unselected first, so only the row whose reg_id equals the
		// recorded vote ends up with the selected drawable below.
		holder.setBackgroundRes(R.id.model_ranking_vote,R.drawable.model_vote_click_unselect);

		CircleImageView mImageView = holder.retrieveView(R.id.model_vote_ranking_photo);
		BasisApp.loadBitmap(mImageView, ImageUrlUtil.getImageUrl(mImageView, bean.getUser_image()));

		holder.setText(R.id.model_vote_ranking_no, "排名：" + bean.getRanking_id());
		holder.setText(R.id.model_vote_ranking_name, "No:" + bean.getCompetition_id() + " " + bean.getUser_surename());
		TextView number = holder.retrieveView(R.id.model_vote_ranking_number);
		number.setText(bean.getVote_num() + "");

		holder.setText(R.id.model_vote_ranking_percent, bean.getPercent() + "%");

		ProgressBar mProgressBar;
		mProgressBar = holder.retrieveView(R.id.model_vote_ranking_progress);
		// The bar gets the percent scaled by 100 and truncated, so a percent of 12.5 reads 12.5%
		// in the text and sets progress 1250.
		mProgressBar.setProgress((int) (bean.getPercent() * 100));

		if (!"0".equals(mActivityBean.getVote())) {
			if (mActivityBean.getVote().equals(bean.getReg_id())) {
				holder.setBackgroundRes(R.id.model_ranking_vote,R.drawable.model_vote_click_select);
			}
		}

		holder.retrieveView(R.id.model_ranking_vote).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks reach the listener only while no vote is recorded; it receives the row's
				// player, the whole activity bean and the position.
				if (!"0".equals(mActivityBean.getVote())) {
					BasisApp.showToast("您今日已经投过票啦，请明天再来！");
				} else {
					myClickListenter.click(bean, mActivityBean, position);
				}
			}
		});
	}

	public interface MyClickListenter {
		void click(PlayerBean bean, ActivityBean mActivityBean, int position);
	}

	public void setMyClickListenter(MyClickListenter myClickListenter) {
		this.myClickListenter = myClickListenter;
	}

	public void setData(ActivityBean mActivityBean) {
		this.mActivityBean = mActivityBean;

	}

}
