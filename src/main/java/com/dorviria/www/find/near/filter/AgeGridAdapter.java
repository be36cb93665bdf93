/*
 * Feeds a list of age options into a grid with one cell per item, showing each item's age name and
 * marking the cell selected exactly when the item's own flag is set; the selection logic lives
 * with whoever changes those flags and refreshes the adapter.
 */
package com.dorviria.www.find.near.filter;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.AgeItemBean;

import java.util.ArrayList;

public class AgeGridAdapter extends BasisAdapter<ArrayList<AgeItemBean>> {
    public AgeGridAdapter(Context context) {
        super(context, R.layout.item_pop_job_choose_grid);
    }

    @Override
    public int getCount() {
        // Before any list is supplied the grid reports zero cells, so nothing is bound.
        return mTBean == null ? 0 : mTBean.size();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public AgeItemBean getItem(int position) {
        return mTBean == null ? null : mTBean.get(position);
    }

    @Override
    public void convertView(ViewHolder holder, int position, Object object) {
        AgeItemBean item = getItem(position);
        holder.setText(R.id.tv_pop_jobs_title_item, item.getAgeName());
        // Both branches are needed because list cells are recycled, so state left from a
        // previously bound item must always be overwritten.
        if(item.isSelected()){
            holder.setSelected(R.id.tv_pop_jobs_title_item, true);
        }else{
            holder.setSelected(R.id.tv_pop_jobs_title_item, false);
        }
    }
}
