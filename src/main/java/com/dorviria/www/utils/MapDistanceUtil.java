/*
 * Computes the great-circle distance between two latitude/longitude points with the haversine
 * formula and returns it as kilometre text.
 */
package com.dorviria.www.utils;

import java.text.DecimalFormat;

public class MapDistanceUtil {

	/**
	 * 根据经纬度 获取距离
	 * 
	 * @param lat_a
	 * @param lng_a
	 * @param lat_b
	 * @param lng_b
	 * @return
	 */
	public static String getKmByGps(double lat_a, double lng_a, double lat_b, double lng_b) {
		double EARTH_RADIUS = 6378137.0;
		double radLat1 = Math.PI * lat_a / 180.0;
		double radLat2 = Math.PI * lat_b / 180.0;
		double a = radLat1 - radLat2;
		double b = (lng_a - lng_b) * Math.PI / 180.0;

		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		// Multiplying by the WGS-84 equatorial radius in metres turns the central angle into
		// metres.
		s = s * EARTH_RADIUS;
		return trans(Math.round(s * 10000) / 10000);
	}

	private static String trans(double distance) {
		DecimalFormat df = new DecimalFormat("0.00");//格式化小数   
		// Metres are divided by 1000, formatted to two decimals and given a suffix, so 1500
		// becomes "1.50km".
		String dis =String.valueOf(df.format(distance/1000));
		
		dis =new StringBuilder(dis).append("km").toString();
		return dis;
	}

}
