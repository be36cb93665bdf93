/*
 * Builds the cells for one page of gifts, eight per page, and lets the user check at most one gift
 * across all pages. The selection lives in the shared GiftConstant.isChecked array and in this
 * class's static fields, so every adapter instance sees the same choice. Each getView call reloads
 * its page from GiftConstant and binds the cell. A click updates the shared selection, reloads the
 * page and calls notifyDataSetChanged to redraw.
 */
package com.netease.nim.live.entertainment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.netease.nim.live.entertainment.constant.GiftConstant;
import com.netease.nim.live.entertainment.constant.GiftType;
import com.netease.nim.live.entertainment.model.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表的单个礼物显示Adapter
 */
public class GiftAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<Gift> gifts;
	private int pageNumber;
	/**
	 * Static and set during binding: true when the last checked gift bound in getView can be sent
	 * continuously.
	 */
	private static boolean isContinuous = false;
	/**
	 * Global gift index (page * 8 + cell) of the chosen gift, or -1 when none is chosen; shared by
	 * all pages.
	 */
	private static int giftPosition = -1;

	public GiftAdapter(Context context, int pageNumber){
		this.gifts = new ArrayList<>();
		this.pageNumber = pageNumber;
		this.inflater = LayoutInflater.from(context);
		// numbers is the page count, 16 / 8 = 2. Page 0 builds indices 0 to 7, page 1 builds 8 to
		// 15, and any later page starts at 16 and stays empty. Every item here starts unchecked.
		int numbers = GiftConstant.images.length / 8;// 一共有多少页
		// 根据页面数目 显示礼物
		for (int i = (pageNumber * 8); i < (numbers < (pageNumber + 1) ? GiftConstant.images.length : (pageNumber + 1) * 8); i++) {
			Gift gift = new Gift(GiftType.typeOfValue(i), GiftConstant.titles[i], GiftConstant.images[i], GiftConstant.coins[i], GiftConstant.isContinuous[i], false);
			this.gifts.add(gift);
		}
	}

	/**
	 * pageNumber stays 0 here, so getView replaces the given list with the page 0 gifts.
	 */
	public GiftAdapter(List<Gift> gifts, Context context) {
		this.gifts = gifts;
		this.inflater = LayoutInflater.from(context);
	}

	public static int getPosition(){
		return giftPosition;
	}

	public static void setPosition(int position){
		giftPosition = position;
	}

	public static boolean getIsContinuous(){
		return isContinuous;
	}

	public void setGiftList( List<Gift> gifts){
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return gifts != null ? gifts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no selection, passing -1 clears every flag in the shared isChecked array.
		if (giftPosition == -1){
			GiftConstant.setCheckedTrue(giftPosition);
		}
		// The list is rebuilt on every bind so the checked flags match the shared array.
		setGiftList(GiftConstant.getGiftList(pageNumber));

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gift_item, null);
			holder = new ViewHolder();
			holder.selectImage = (CheckBox) convertView.findViewById(R.id.gift_item_select);
			holder.image = (ImageView) convertView.findViewById(R.id.gift_item_image);
			holder.coinText = (TextView) convertView.findViewById(R.id.gift_item_coinNumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(gifts.get(position).isGiftContinuous()){
			holder.selectImage.setBackgroundResource(R.drawable.selector_gift_check_continue);
		}else{
			holder.selectImage.setBackgroundResource(R.drawable.selector_gift_check);
		}

		if (gifts.get(position).isChecked()){
			holder.selectImage.setChecked(true);
			if (gifts.get(position).isGiftContinuous()){
				isContinuous = true;
			}else{
				isContinuous = false;
			}
		}else{
			holder.selectImage.setChecked(false);
		}
		final ViewHolder  finalHolder = holder;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on the checked cell deselects it; otherwise the global index is stored,
				// e.g. cell 2 on page 1 gives 10.
				if (finalHolder.selectImage.isChecked()) {
					giftPosition = -1;
				}else{
					giftPosition = position+pageNumber*8;
				}
				GiftConstant.setCheckedTrue(giftPosition);
				setGiftList(GiftConstant.getGiftList(pageNumber));
				notifyDataSetChanged();
			}
		});
		holder.image.setImageResource(gifts.get(position).getGiftImageId());
		holder.coinText.setText(gifts.get(position).getGiftCoin()+"");
		return convertView;
	}
}
