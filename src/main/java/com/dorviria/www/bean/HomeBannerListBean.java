/*
 * Holds banner entries for two endpoints built from Constants.IP, User/index and Activity/act_ad.
 * The list starts empty rather than null. Both URL fields are static but not final, so they can be
 * reassigned.
 */
package com.dorviria.www.bean;

import com.dorviria.www.basis.Constants;

import java.util.ArrayList;

public class HomeBannerListBean extends BasisBean {

	private static final long serialVersionUID = 1L;

	public static String URL = Constants.IP + "User/index";

	public static String ACTIVITY_BANNER = Constants.IP + "Activity/act_ad";
	private ArrayList<HomeBannerListData> list = new ArrayList<HomeBannerListData>();

	public ArrayList<HomeBannerListData> getList() {
		return list;
	}

	public void setList(ArrayList<HomeBannerListData> list) {
		this.list = list;
	}

}
