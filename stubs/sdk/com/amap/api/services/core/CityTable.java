/*
 * Part of the AMap stand-in (not a class of the real SDK): the small table of cities the location
 * and geocoding stand-ins answer from (name, province, AMap city code, centre coordinates).
 */
package com.amap.api.services.core;

public final class CityTable {

    public static final class City {
        public final String name;
        public final String province;
        public final String cityCode;
        public final double latitude;
        public final double longitude;

        City(String name, String province, String cityCode, double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.cityCode = cityCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Province and city as one address, the city alone where both are the same. */
        public String address() {
            return province.equals(name) ? name : province + name;
        }
    }

    private static final City[] CITIES = {
            new City("北京市", "北京市", "010", 39.904179, 116.407387),
            new City("上海市", "上海市", "021", 31.230525, 121.473667),
            new City("天津市", "天津市", "022", 39.343357, 117.361648),
            new City("重庆市", "重庆市", "023", 29.562849, 106.551643),
            new City("广州市", "广东省", "020", 23.129110, 113.264385),
            new City("深圳市", "广东省", "0755", 22.543096, 114.057865),
            new City("杭州市", "浙江省", "0571", 30.274085, 120.155070),
            new City("南京市", "江苏省", "025", 32.060255, 118.796877),
            new City("成都市", "四川省", "028", 30.572815, 104.066801),
            new City("武汉市", "湖北省", "027", 30.592849, 114.305539),
            new City("西安市", "陕西省", "029", 34.341568, 108.940174),
    };

    private CityTable() {
    }

    /** The city whose name (with or without "市") is in the text, or null. */
    public static City byName(String text) {
        if (text == null) {
            return null;
        }
        for (City city : CITIES) {
            String shortName = city.name.substring(0, city.name.length() - 1);
            if (text.contains(shortName)) {
                return city;
            }
        }
        return null;
    }

    /** The city with this AMap city code, or null. */
    public static City byCode(String code) {
        for (City city : CITIES) {
            if (city.cityCode.equals(code)) {
                return city;
            }
        }
        return null;
    }

    /** The city whose centre is nearest to the point if it lies within radiusMeters, else null. */
    public static City nearest(double latitude, double longitude, double radiusMeters) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City city : CITIES) {
            double d = distance(latitude, longitude, city.latitude, city.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = city;
            }
        }
        return bestDistance <= radiusMeters ? best : null;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
