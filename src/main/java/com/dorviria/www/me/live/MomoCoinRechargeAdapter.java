/*
 * Binds two parallel string arrays to a recharge list: each row shows the coin amount and price at
 * the same index, and rows 3 to 6 also get a fixed bonus label.
 */
package com.dorviria.www.me.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorviria.www.R;

public class MomoCoinRechargeAdapter extends BaseAdapter {
	private Context mContext;
	private String[] coinsList;
	private String[] rechargesList;

	public MomoCoinRechargeAdapter(Context mContext, String[] coinsList, String[] rechargesList) {
		this.mContext = mContext;
		this.coinsList = coinsList;
		this.rechargesList = rechargesList;
	}

	@Override
	public int getCount() {
		// The row count comes from coinsList alone, so rechargesList must be at least as long or
		// getView overflows its bounds.
		return coinsList.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than array data, so callers must index the arrays
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no recycled row
		// keeps an old bonus label.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_coin_recharge, null);
		TextView coinNumber = (TextView) view.findViewById(R.id.item_live_coinNumber);
		TextView present = (TextView) view.findViewById(R.id.item_live_present);
		TextView rechargeNumber = (TextView) view.findViewById(R.id.item_live_rechargeNumber);
		coinNumber.setText(coinsList[position]);
		rechargeNumber.setText(rechargesList[position] + "\uffe5");
		// Positions 0 to 2 and anything past 6 get no bonus text, so the layout's default text
		// stays in place.
		if (position == 3) {
			present.setText("送1700");
		} else if (position == 4) {
			present.setText("送6500");
		} else if (position == 5) {
			present.setText("送15600");
		} else if (position == 6) {
			present.setText("送40200");
		}
		return view;
	}
}
