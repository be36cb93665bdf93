/*
 * Binds each entry of an ActivityBean to a grid cell showing photo, number, name, vote count and
 * percent, plus a vote button. The bean's vote field decides the button: "0" lets a tap call
 * MyClickListenter.click with the entry and position, while any other value highlights the entry
 * whose reg_id matches it and makes every button only show an already-voted toast. setData swaps
 * in a new bean and redraws.
 */
package com.dorviria.www.home.web;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ActivityBean;
import com.dorviria.www.bean.PlayerBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.CircleImageView;

public class VoteListAdapter extends BasisAdapter<ActivityBean> {
	
	/**
	 * Every count, item and vote check reads this bean, so setData must be called when the screen
	 * replaces it.
	 */
	private ActivityBean mActivityBean;
	
	public VoteListAdapter(Context context, ActivityBean mActivityBean) {
		super(context, R.layout.model_vote_list_item);
		this.mActivityBean = mActivityBean;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero cells instead of failing.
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
	public void convertView(ViewHolder holder, final int position, Object object) {
		final PlayerBean bean = getItem(position);
		// Cells of the last row of three, when it is incomplete, hide R.id.view: with 7 entries i
		// is 1 and only position 6 passes 6+1+1 > 7; with 6 entries i is 0 and none hide.
		int i = mActivityBean.getList().size() % 3;
		if ((position + i + 1) > mActivityBean.getList().size()) {
			holder.setVisible(R.id.view, false);
		}else {
			holder.setVisible(R.id.view, true);
		}
		CircleImageView imageView = (CircleImageView) holder.retrieveView(R.id.model_vote_list_photo);
		BasisApp.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, bean.getUser_image()));
		holder.setText(R.id.model_vote_list_no, "No."+bean.getCompetition_id());
		holder.setText(R.id.model_vote_list_name, bean.getUser_surename());
		TextView textView = (TextView) holder.retrieveView(R.id.model_vote_list_number);
		textView.setText(bean.getVote_num()+"");
		holder.setText(R.id.model_vote_list_percent, bean.getPercent()+"%");
		// The unselected background is reset on every bind, so a reused cell does not keep an
		// earlier highlight.
		holder.setBackgroundRes(R.id.model_list_vote, R.drawable.model_vote_click_unselect);
		// Any value other than "0" counts as a vote already cast; only the entry whose reg_id
		// equals it gets the selected background.
		if (!"0".equals(mActivityBean.getVote())) {
			if (mActivityBean.getVote().equals(bean.getReg_id())) {
				holder.setBackgroundRes(R.id.model_list_vote, R.drawable.model_vote_click_select);
			}
			holder.retrieveView(R.id.model_list_vote).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BasisApp.showToast("您今日已经投过票啦，请明天再来！");
				}
			});
		}else {
			// A listener must be set through setMyClickListenter before a vote tap, as it is
			// called with no null check.
			holder.retrieveView(R.id.model_list_vote).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 投票逻辑
					myClickListenter.click(bean, mActivityBean, position);
				}
			});
		}
	}

	private MyClickListenter myClickListenter;
	
	public void setMyClickListenter(MyClickListenter myClickListenter) {
		this.myClickListenter = myClickListenter;
	}
	
	public interface MyClickListenter{
		void click(PlayerBean bean, ActivityBean mActivityBean, int position);
	}

	public void setData(ActivityBean mActivityBean) {
		this.mActivityBean = mActivityBean;
		notifyDataSetChanged();
	}
	
}
