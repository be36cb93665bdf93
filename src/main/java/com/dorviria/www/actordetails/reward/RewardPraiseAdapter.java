/*
 * Adapter for the list of users who praised an item, filled from the list passed to setData. Each
 * row shows an avatar, a name and a time. hasMore is false, so there is no paging.
 */
package com.dorviria.www.actordetails.reward;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ImageRewardPraiseItemBean;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.view.RoundImageView2;

import java.util.ArrayList;

/**
 * @ClassName: RewardPraiseAdapter
 * 
 */
public class RewardPraiseAdapter extends BasisAdapter<ArrayList<ImageRewardPraiseItemBean>> {

    public RewardPraiseAdapter(Context context) {
        super(context, R.layout.reward_praise_list_item);
    }

    @Override
    public int getCount() {
        // An unset list gives zero rows instead of failing.
        return mTBean == null ? 0 : mTBean.size();
    }

    @Override
    public ImageRewardPraiseItemBean getItem(int position) {
        return mTBean == null ? null : mTBean.get(position);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void convertView(ViewHolder holder, int position, Object object) {
        ImageRewardPraiseItemBean labelItemBean = getItem(position);
        RoundImageView2 imageView = (RoundImageView2) holder.retrieveView(R.id.reward_praise_photo);
        // The avatar URL is built by ImageUrlUtil from the target view and the user's image value,
        // then loaded through BasisApp.
        BasisApp.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, labelItemBean.getUser_image()));
        holder.setText(R.id.reward_praise_name, labelItemBean.getName());
        holder.setText(R.id.reward_praise_time, labelItemBean.getTime());
    }

    /**
     * @param mActivityBean
     * @Description: 设置数据
     * @return void
     */
    public void setData(ArrayList<ImageRewardPraiseItemBean> mActivityBean) {
        // Replaces the reference without notifying the list, so the caller must trigger a refresh.
        mTBean = mActivityBean;
    }

}
