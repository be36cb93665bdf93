/*
 * Feeds the hot-city grid from a HomeCityListBean. A null list counts as zero items, no further
 * pages are offered, and setData swaps the bean and refreshes the grid.
 */
package com.dorviria.www.home.city;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.HomeCityListBean;
import com.dorviria.www.bean.HomeCityListData;

public class HotCityAdapter extends BasisAdapter<HomeCityListBean> {

    private HomeCityListBean mBean;

    public HotCityAdapter(Context context, HomeCityListBean bean) {
        super(context, R.layout.hot_city_list_item);
        mBean = bean;
    }

    @Override
    public int getCount() {
        return mBean.getList() == null ? 0 : mBean.getList().size();
    }

    @Override
    public HomeCityListData getItem(int position) {
        return mBean.getList() == null ? null : mBean.getList().get(position);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void convertView(ViewHolder vh, int position, Object item) {
        // getItem cannot return null here, because the grid asks only for positions below
        // getCount.
        vh.setText(R.id.hot_city_name, getItem(position).getSyci_name());
    }

    public void setData(HomeCityListBean bean) {
        // notifyDataSetChanged is already called here, so a caller's second call only repeats the
        // refresh.
        mBean = bean;
        notifyDataSetChanged();
    }

}
