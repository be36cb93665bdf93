/*
 * Binds a list of evaluation items to rows of the evaluation layout. getCount and getItem read the
 * list held in mTBean, and convertView fills each row's photo, name, content, score and time from
 * the item at that position. hasMore always answers false, so the adapter never asks for further
 * pages itself.
 */
package com.dorviria.www.actordetails.score;

import android.content.Context;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.EvaluateItemBean;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.ImageUrlUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人中心    --- 我的评价---- 评价 适配器
 */
public class EvaluateListAdapter extends BasisAdapter<ArrayList<EvaluateItemBean>> {

	public EvaluateListAdapter(Context context) {
		super(context, R.layout.me_myevaluate_list_item_activity);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any data is set.
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mTBean == null ? 0 : (Serializable) mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object item) {
		EvaluateItemBean bean = (EvaluateItemBean) getItem(position);

		ImageView imageView = holder.retrieveView(R.id.me_myevaluate_list_item_ivphoto);
		ImageLoader.loadBitmap(imageView, ImageUrlUtil.getImageUrl(imageView, bean.getUser_image()));
		
		holder.setText(R.id.me_myevaluate_list_item_name, bean.getUser_name());// 用户名字
		holder.setText(R.id.me_myevaluate_list_item_content, bean.getComment_content());// 评价内容
		// The average star value is shown as text with the 分 suffix, so 4.5 is shown as "4.5分".
		holder.setText(R.id.me_myevaluate_list_item_integration, bean.getComment_average_star()+"分");// 评分
		holder.setText(R.id.me_myevaluate_list_item_time, "发布于："+bean.getTime());// 发布时间 
	}
}
