/*
 * Feeds height options into the filter popup's list, one text row per HeightItemBean: its height
 * name plus an end-side icon when that entry is selected.
 */
package com.dorviria.www.actorlist.filter;

import android.content.Context;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.HeightItemBean;

import java.util.ArrayList;

public class PopHeightFilterAdapter extends BasisAdapter<ArrayList<HeightItemBean>> {

	public PopHeightFilterAdapter(Context context) {
		super(context, R.layout.item_actor_filter_pop_list);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list draws nothing until setTBean supplies data.
		return mTBean==null ? 0 : mTBean.size();
	}

	@Override
	public HeightItemBean getItem(int position) {
		return mTBean==null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		HeightItemBean bean = getItem(position);
		TextView tv = holder.retrieveView(R.id.tv_pop_actor_filter_item);
		// Both branches set the drawables because rows are recycled. Without the clearing branch,
		// a reused row would keep the icon of a selected item shown there before.
		if (bean.isSelected()) {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
		}else {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		holder.setText(R.id.tv_pop_actor_filter_item, bean.getHeightName());
	}
	
}
