/*
 * Holds a list of CityListDate rows plus a total. addCityData keeps city names unique, and
 * getCitysStr joins them into one string. hasCityData and addCityData both find a match by a
 * linear scan on city_name.
 */
package com.dorviria.www.home.city;

import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;

import java.util.ArrayList;

public class CityListBean extends BasisBean {

    private static final long serialVersionUID = -7077015939145074303L;

    public final static String URL = Constants.IP + "System/get_cities";
    private final static String FILE_CACHE = Constants.DIR + "citylist.appcache";

    public int total;

    public ArrayList<CityListDate> mList = new ArrayList<CityListDate>();

    public boolean hasCityData(CityListDate data) {
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            // Calls equals on the argument's city_name, so a row whose name is null throws here.
            if (data.city_name.equals(mList.get(i).city_name)) {
                return true;
            }
        }
        return false;
    }

    public void addCityData(CityListDate data) {
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            if (data.city_name.equals(mList.get(i).city_name)) {
                return;
            }
        }
        mList.add(data);
    }

    /**
     * Joins names with commas and no spaces, for example 厦门 and 福州 become "厦门,福州"; an empty list
     * gives "".
     */
    public String getCitysStr() {
        StringBuilder sb = new StringBuilder();
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(mList.get(i).city_name);
        }
        return sb.toString();
    }

}
