/*
 * Feeds sex options into the filter popup's list, one text row per SexItemBean: its sex name with
 * an end-side icon marking the selected entry.
 */
package com.dorviria.www.actorlist.filter;

import android.content.Context;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.SexItemBean;

import java.util.ArrayList;

public class PopSexFilterAdapter extends BasisAdapter<ArrayList<SexItemBean>> {

	public PopSexFilterAdapter(Context context) {
		super(context, R.layout.item_actor_filter_pop_list);
	}

	@Override
	public int getCount() {
		// Reports zero rows while no list is set, so nothing is drawn before setTBean.
		return mTBean==null ? 0 : mTBean.size();
	}

	@Override
	public SexItemBean getItem(int position) {
		return mTBean==null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		SexItemBean bean = getItem(position);
		TextView tv = holder.retrieveView(R.id.tv_pop_actor_filter_item);
		// Rows are recycled, so the unselected case must clear the icon. Otherwise a reused row
		// would still show the mark of an earlier selected entry.
		if (bean.isSelected()) {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_message, 0);
		}else {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		holder.setText(R.id.tv_pop_actor_filter_item, bean.getSexName());
	}
	
}
