package com.dorviria.www.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorviria.www.R;

/**
 * 礼物贡献榜列表：前三名各用自己的行布局（item_live_giftcontribution_1/_2/_3），其余用item_live_giftcontribution。
 * 榜单没有数据接口（GiftContributionActivity只传入Context），所以列表为空。
 */
public class GiftContributionAdapter extends BaseAdapter {

	private static final int[] TOP_LAYOUTS = { R.layout.item_live_giftcontribution_1,
			R.layout.item_live_giftcontribution_2, R.layout.item_live_giftcontribution_3 };

	private LayoutInflater mInflater;

	public GiftContributionAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Four row types: one for each of the top three and one shared by the rest.
		return TOP_LAYOUTS.length + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0–2 get types 0–2, and every later position gets type 3. This makes the list
		// recycle only views of the matching layout.
		return position < TOP_LAYOUTS.length ? position : TOP_LAYOUTS.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			int layout = position < TOP_LAYOUTS.length ? TOP_LAYOUTS[position] : R.layout.item_live_giftcontribution;
			convertView = mInflater.inflate(layout, parent, false);
		}
		return convertView;
	}
}
