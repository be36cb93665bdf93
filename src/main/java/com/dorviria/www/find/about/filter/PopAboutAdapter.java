/*
 * Lists one set of filter options as text rows and shows an icon on the row at pos. The list
 * object is the one the caller passed in, so the caller refills it in place and calls
 * notifyDataSetChanged.
 */
package com.dorviria.www.find.about.filter;

import android.content.Context;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;

import java.util.ArrayList;

public class PopAboutAdapter extends BasisAdapter<String> {

	/**
	 * Index of the row to mark, set through the constructor or setPos; it is not checked against
	 * the list size.
	 */
	private int pos;
	private ArrayList<String> mList;

	public void setPos(int mPos) {
		this.pos = mPos;
	}

	public PopAboutAdapter(Context context, ArrayList<String> mList, int mSorePos) {
		super(context, R.layout.pop_about_list_item);
		this.mList = mList;
		this.pos = mSorePos;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, int position, Object object) {
		// Hidden first because row views can be reused, so a previously marked row does not keep a
		// stale icon.
		holder.setVisible(R.id.pop_about_list_iv, false);
		String item = getItem(position);
		holder.setText(R.id.pop_about_list_tv, item);
		if (position == pos) {
			holder.setVisible(R.id.pop_about_list_iv, true);
		}

	}

}
