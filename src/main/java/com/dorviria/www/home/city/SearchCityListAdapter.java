package com.dorviria.www.home.city;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 城市搜索结果列表（每行一个城市名）
 */
public class SearchCityListAdapter extends BasisAdapter<ArrayList<CityListDate>> {

	public SearchCityListAdapter(Context context, ArrayList<CityListDate> list) {
		super(context, R.layout.city_choose_search_list_item);
		// Keeps the caller's list object, not a copy.
		mTBean = list;
	}

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public CityListDate getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object item) {
		// Assumes a non-null item at each position.
		holder.setText(R.id.city_name, getItem(position).city_name);
	}
}
