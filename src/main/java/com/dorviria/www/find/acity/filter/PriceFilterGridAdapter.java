/*
 * Grid adapter for the price filter options. It shows each PriceFilterItemBean's name and reflects
 * its selected flag, which the filter popup updates when a price is chosen.
 */
package com.dorviria.www.find.acity.filter;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.PriceFilterItemBean;

import java.util.ArrayList;

public class PriceFilterGridAdapter extends BasisAdapter<ArrayList<PriceFilterItemBean>> {
	public PriceFilterGridAdapter(Context context) {
		super(context, R.layout.item_price_filter_grid);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells until setTBean supplies one.
		return mTBean == null ? 0:mTBean.size();
	}

	@Override
	public PriceFilterItemBean getItem(int position) {
		return mTBean==null?null:mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		PriceFilterItemBean bean = getItem(position);
		holder.setText(R.id.btn_price_filter_item, bean.getPriceName());
		// The selected state is written in both branches because cells are recycled; setting only
		// true would leave a reused cell highlighted.
		if (bean.isSelected()) {
			holder.setSelected(R.id.btn_price_filter_item, true);
		}else {
			holder.setSelected(R.id.btn_price_filter_item, false);
		}
	}

}
