/*
 * Holds the gift catalogue as parallel arrays indexed 0 to 15, where index i matches GiftType
 * value i, plus one shared array of selection flags. Static methods build Gift objects for a page
 * or for the continuous gifts, move the selection, or look up a price by type.
 */
package com.netease.nim.live.entertainment.constant;

import com.dorviria.www.R;
import com.netease.nim.live.entertainment.model.Gift;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class GiftConstant {

	private static final int[] ids = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };

	public static final String[] titles = new String[] { "玫瑰花", "洋酒", "香蕉", "钻戒", "连衣裙", "爱心", "法拉利", "飞机", "黄瓜", "蛋糕", "棒棒糖", "香水", "嘴唇", "高跟鞋",
			"皇家游艇", "老爷车" };

	public static final int[] images = new int[] { R.drawable.gift_icon_rose, R.drawable.gift_icon_wine, R.drawable.gift_icon_banana, R.drawable.gift_icon_ring,
			R.drawable.gift_icon_dress, R.drawable.gift_icon_heart, R.drawable.gift_icon_ferrari, R.drawable.gift_icon_plane, R.drawable.gift_icon_cucumber,
			R.drawable.gift_icon_cake, R.drawable.gift_icon_lolly, R.drawable.gift_icon_perfume, R.drawable.gift_icon_lip, R.drawable.gift_icon_shoes, R.drawable.gift_icon_barge,
			R.drawable.gift_icon_ford };

	public static final int[] coins = new int[] { 10, 30, 20, 1200, 200, 300, 8888, 12200, 30,  90, 20, 800, 520, 999, 131420, 51200 };

	public static final boolean[] isContinuous = new boolean[]{true, true, true, false, false, false, false, false, true, false, true, false, false, false, false, false};

	/**
	 * Mutable and shared; it starts with index 8 checked, and after setCheckedTrue at most one
	 * entry is true.
	 */
	public static boolean [] isChecked = new boolean[]{false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false};
	/**
	 * 根据礼物页面显示当前页礼物列表，共两页。
	 * @param pageNumber
	 * @return
	 */
	public static List<Gift> getGiftList(int pageNumber){
		// Each Gift copies its isChecked flag at call time, so a list must be rebuilt after the
		// selection changes; page 0 gives indices 0 to 7 and page 1 gives 8 to 15.
		List<Gift> gifts = new ArrayList<Gift>();
		int numbers = images.length / 8;// 一共有多少页
		// 根据页面数目 显示礼物
		for (int i = (pageNumber * 8); i < (numbers < (pageNumber + 1) ? images.length : (pageNumber + 1) * 8); i++) {
			Gift gift = new Gift(GiftType.typeOfValue(i), titles[i], images[i], coins[i], isContinuous[i], isChecked[i]);
			gifts.add(gift);
		}
		return gifts;
	}

	/**
	 * 返回所有可以连送的礼物列表。
	 * @return
	 */
	public static List<Gift> getContinuousGiftList(){
		List<Gift> gifts = new ArrayList<Gift>();
		for (int i = 0; i < isContinuous.length; i++) {
			if (isContinuous[i]){
				Gift gift = new Gift(GiftType.typeOfValue(i), titles[i], images[i], coins[i], isContinuous[i], isChecked[i]);
				gifts.add(gift);
			}

		}
		return gifts;
	}
	/**
	 * 当列表选中某礼物时，将所有礼物的选中标志置为false，当前的置为true
	 * @param position
	 */
	public static void  setCheckedTrue(int position){

		// Any position outside 0 to 15, such as -1, leaves every flag false.
		for(int i = 0; i < GiftConstant.isChecked.length; i++){
			if (position == i){
				GiftConstant.isChecked[i] = true;
			}else{
				GiftConstant.isChecked[i] = false;
			}
		}
	}

	/**
	 * 根据礼物类型返回礼物的模豆值。
	 * @param type
	 * @return
	 */
	public  static int getGiftCoin(GiftType type){
		// Scans every index for a matching type and returns that price; UNKNOWN or null matches no
		// index here and yields 0.
		int position = -1;
		for(int i = 0; i < coins.length; i++){
			if (GiftType.typeOfValue(i).equals(type)){
				position = i;
			}
		}
		if (position != -1) {
			Log.d("TAG", "……………………收到礼物的模豆值："+coins[position]);
			return coins[position];
		}
		return 0;
	}
}
