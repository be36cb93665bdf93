/*
 * Adapter for a ranking list of reward givers, filled from the ArrayList passed to setData. Each
 * row shows a medal or a rank number, the user's name, the amount with a ￥ sign, and an avatar.
 * hasMore is false, so the list has no further pages.
 */
package com.dorviria.www.actordetails.reward;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ImageRewardRankingItemBean;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

/**
 * @ClassName: RewardListAdapter
 * 
 */
public class RewardListAdapter extends BasisAdapter<ArrayList<ImageRewardRankingItemBean>> {

	public RewardListAdapter(Context context) {
		super(context, R.layout.item_photo_reward_list);
	}

	@Override
	public int getCount() {
		// A list that was never set counts as zero rows, so the adapter can be attached before
		// data arrives.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public ImageRewardRankingItemBean getItem(int position) {
		// Returns null when no list is set; on a set list, a position outside its range makes
		// ArrayList throw IndexOutOfBoundsException.
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		ImageRewardRankingItemBean labelItemBean = getItem(position);
		RoundImageView2 imageView = (RoundImageView2) holder.retrieveView(R.id.iv_reward_photo);
		// Both ranking views are hidden first because row views are reused; the branches below
		// then show exactly one of them.
		holder.setVisible(R.id.reward_list_ranking_iv, false);
		holder.setVisible(R.id.reward_list_ranking_tv, false);
		// Ranks are compared as strings: "1", "2" and "3" get a medal image, and any other value,
		// such as "4", is shown as text.
		if ("1".equals(labelItemBean.getRankingNumber())) {
			holder.setVisible(R.id.reward_list_ranking_iv, true);
			holder.setImageResource(R.id.reward_list_ranking_iv, R.drawable.me_reward_one);
		} else if ("2".equals(labelItemBean.getRankingNumber())) {
			holder.setVisible(R.id.reward_list_ranking_iv, true);
			holder.setImageResource(R.id.reward_list_ranking_iv, R.drawable.me_reward_two);
		} else if ("3".equals(labelItemBean.getRankingNumber())) {
			holder.setVisible(R.id.reward_list_ranking_iv, true);
			holder.setImageResource(R.id.reward_list_ranking_iv, R.drawable.me_reward_three);
		} else {
			holder.setVisible(R.id.reward_list_ranking_tv, true);
			holder.setText(R.id.reward_list_ranking_tv, labelItemBean.getRankingNumber());
		}
		holder.setText(R.id.tv_photo_reward_name, labelItemBean.getUserName());
		// The amount is followed by the ￥ sign, so 20 is shown as "20￥".
		holder.setText(R.id.tv_photo_reward_money, labelItemBean.getUserMoney() + "￥");
		ImageLoader.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, labelItemBean.getUserImage()));
	}

	/**
	 * @param mActivityBean
	 * @Description: 设置数据
	 * @return void
	 */
	public void setData(ArrayList<ImageRewardRankingItemBean> mActivityBean) {
		// Only the reference is replaced and no data-change notice is sent, so the caller has to
		// refresh the list.
		mTBean = mActivityBean;
	}

}
