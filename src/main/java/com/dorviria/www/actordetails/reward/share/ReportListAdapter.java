/*
 * Supplies the report-type rows. Each row shows the type name and checks its box from the item's
 * selected flag. The adapter keeps no selection of its own: ReportActivity flips the flags and
 * calls notifyDataSetChanged.
 */
package com.dorviria.www.actordetails.reward.share;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.ReportItemBean;

import java.util.ArrayList;

/**
 * @Title: ReportListAdapter.java
 * @Package com.dorviria.www.actordetails.reward.share
 * @Description: 举报列表适配器
 */
public class ReportListAdapter extends BasisAdapter<ArrayList<ReportItemBean>> {

    public ReportListAdapter(Context context) {
        super(context, R.layout.item_actordetails_reward_share_report_list);
    }

    @Override
    public int getCount() {
        // Zero rows until setTBean hands over a list.
        return mTBean == null ? 0 : mTBean.size();
    }

    @Override
    public ReportItemBean getItem(int position) {
        // Returns null before a list is set; convertView only runs for counted rows, so it never
        // receives that null.
        return mTBean == null ? null : mTBean.get(position);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void convertView(ViewHolder viewHolder, int position, Object object) {
        ReportItemBean bean = getItem(position);
        // Sets the check state in both branches, so each drawn row always matches its item's flag.
        if (bean.isSelected()) {
            viewHolder.setSelected(R.id.iv_report_checkbox, true);
        } else {
            viewHolder.setSelected(R.id.iv_report_checkbox, false);
        }
        viewHolder.setText(R.id.tv_report_type_item, bean.getTypeName());
    }

}
