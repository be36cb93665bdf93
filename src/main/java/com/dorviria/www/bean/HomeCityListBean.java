/*
 * Holds city entries for the System/get_cities and System/hot_name endpoints and turns them into
 * CityListDate records.
 */
package com.dorviria.www.bean;

import com.dorviria.www.basis.Constants;
import com.dorviria.www.home.city.CityListDate;

import java.util.ArrayList;

public class HomeCityListBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	public static String URL = Constants.IP + "System/get_cities";
	public static String HOT_URL = Constants.IP + "System/hot_name";

	private ArrayList<HomeCityListData> list;

	public ArrayList<HomeCityListData> getList() {
		return list;
	}

	public void setList(ArrayList<HomeCityListData> list) {
		this.list = list;
	}

	/**
	 * Builds a new list with the same size and order as list, copying id, name and pinyin from
	 * each entry; the source list is left unchanged.
	 */
	public ArrayList<CityListDate> fomatToList() {
		ArrayList<CityListDate> listCitys = new ArrayList<CityListDate>();
		int l = list.size();
		for (int i = 0; i < l; i++) {
			CityListDate data = new CityListDate();
			data.id = list.get(i).getSyci_id();
			data.city_name = list.get(i).getSyci_name();
			data.pinyinFirst = list.get(i).getSyci_pinyin();
			// abc is the first character of the pinyin, so "beijing" gives "b"; the case is kept
			// as it was received.
			data.abc = data.pinyinFirst.substring(0, 1);
			listCitys.add(data);
		}
		return listCitys;
	}

}
