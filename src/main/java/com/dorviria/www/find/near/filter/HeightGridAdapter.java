/*
 * Feeds a list of height options into a grid with one cell per item, showing each item's height
 * name and marking the cell selected exactly when the item's own flag is set; the owner changes
 * the flags and refreshes the adapter, and this class only mirrors them.
 */
package com.dorviria.www.find.near.filter;

import android.content.Context;
import android.widget.AbsListView;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.HeightItemBean;

import java.util.ArrayList;

public class HeightGridAdapter extends BasisAdapter<ArrayList<HeightItemBean>> {

    public HeightGridAdapter(Context context) {
        super(context, R.layout.item_pop_job_choose_grid);
    }

    @Override
    public int getCount() {
        // Before any list is supplied the grid reports zero cells, so convertView is never
        // reached.
        return mTBean == null ? 0 : mTBean.size();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public HeightItemBean getItem(int position) {
        return mTBean == null ? null : mTBean.get(position);

    }

    AbsListView.LayoutParams param;

    @Override
    public void convertView(ViewHolder holder, int position, Object object) {
        HeightItemBean item = getItem(position);
        holder.setText(R.id.tv_pop_jobs_title_item, item.getHeightName());
        // The explicit false branch matters because recycled cells may still carry the selected
        // state of whatever item was bound to them before.
        if (item.isSelected()) {
                holder.setSelected(R.id.tv_pop_jobs_title_item, true);
        }else{
            holder.setSelected(R.id.tv_pop_jobs_title_item, false);
        }
    }
}
