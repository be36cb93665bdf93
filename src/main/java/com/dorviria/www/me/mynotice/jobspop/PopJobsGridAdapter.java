/*
 * Grid adapter for the job popup. Each cell shows the bean's type name, and the text view's
 * selected state follows the bean's selected flag, so chosen cells can be drawn differently. The
 * data list and the row inflation come from BasisAdapter.
 */
package com.dorviria.www.me.mynotice.jobspop;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ActorJobItemBean;

import java.util.ArrayList;

public class PopJobsGridAdapter extends BasisAdapter<ArrayList<ActorJobItemBean>> {

	public PopJobsGridAdapter(Context context) {
		super(context, R.layout.item_pop_job_choose_grid);
	}

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public ActorJobItemBean getItem(int position) {
		// Returns null when no list is set; getCount is 0 then, so no row asks for an item.
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		ActorJobItemBean bean = getItem(position);
		holder.setText(R.id.tv_pop_jobs_title_item, bean.getTypeName());
		// Both branches set the state explicitly, because a recycled cell may still carry the
		// previous item's state.
		if (bean.isSelected()) {
			holder.setSelected(R.id.tv_pop_jobs_title_item, true);
		} else {
			holder.setSelected(R.id.tv_pop_jobs_title_item, false);
		}
	}
}
