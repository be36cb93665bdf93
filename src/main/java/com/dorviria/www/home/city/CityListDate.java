/*
 * One city row, holding a name, pinyin forms, an index letter and a hot flag. It is parsed from a
 * JSON object string and can be cached to a single file through FileUtils.
 */
package com.dorviria.www.home.city;

import android.text.TextUtils;

import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.my.utils.FileUtils;

import org.json.JSONObject;

public class CityListDate extends BasisBean {

    private static final long serialVersionUID = 1L;
    private static final String FILE_CACHE = Constants.DIR + "citydata.appcache";
    public static String INIT_CITY_NAME = "厦门";
    public static String INIT_CITY_ABC = "X";
    public static String INIT_CITY_PINYIN = "xiameng";//厦门的拼音
    public static String INIT_CITY_PINGFIRST = "XM";//厦门的简拼

    public String id;
    public String city_name;
    public boolean ishot;
    public String abc;
    public String pinyin;
    public String pinyinFirst;//多音字简拼 如长江  ：CJ

    /**
     * Note the key mapping: "text" fills city_name, "pinyinMultiple" fills pinyinFirst and
     * "pinyinFirst" fills abc, while id is never set. A missing required key or bad JSON returns
     * null; a missing "c_ishot" gives false.
     */
    public static CityListDate parseListData(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(str);
            CityListDate data = new CityListDate();
            data.city_name = json.getString("text");
            data.pinyin = json.getString("pinyin");
            data.pinyinFirst = json.getString("pinyinMultiple");
            data.abc = json.getString("pinyinFirst");
            data.ishot = json.optBoolean("c_ishot");
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads back whatever save last wrote, cast to this type.
     */
    public static CityListDate getFromCache() {
        CityListDate data = (CityListDate) FileUtils.readObject(FILE_CACHE);
        return data;
    }

    public void save() {
        // Every instance writes to the same file, so each save replaces the previous one.
        FileUtils.cacheObject(FILE_CACHE, this);
    }

}
