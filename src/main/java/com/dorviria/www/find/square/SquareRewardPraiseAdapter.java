/*
 * Binds praise rows for SquarePraiseFragment, showing avatar, name and time for each
 * SquarePraiseItemBean. The fragment supplies the list with setData and then calls
 * notifyDataSetChanged.
 */
package com.dorviria.www.find.square;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.SquarePraiseItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

/**
 * 点赞列表adapter
 */
public class SquareRewardPraiseAdapter extends BasisAdapter<ArrayList<SquarePraiseItemBean>> {

	public SquareRewardPraiseAdapter(Context context) {
		super(context, R.layout.reward_praise_list_item);
	}

	@Override
	public int getCount() {
		// A null list, as before the first response, shows zero rows.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public SquarePraiseItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		// Reports no more items. Paging is driven by the fragment's pull-up instead.
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		SquarePraiseItemBean bean = getItem(position);
		RoundImageView2 imageView = (RoundImageView2) holder
				.retrieveView(R.id.reward_praise_photo);
		BasisApp.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, bean.getUser_image()));
		holder.setText(R.id.reward_praise_name, bean.getName());
		holder.setText(R.id.reward_praise_time, bean.getTime());
	}

	public void setData(
			ArrayList<SquarePraiseItemBean> mActivityBean) {
		mTBean = mActivityBean;
	}
}
