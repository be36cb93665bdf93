/*
 * Reads and writes city rows in the SQLite table citylist_table through a CityDBHelper, mapping
 * each row to a CityListDate whose ishot flag is stored as 1 or 0. getInstance lazily creates one
 * shared operator, but the constructor is also public, so callers can make separate ones. Each
 * query opens a cursor, copies columns by position and closes the cursor in finally. On an error a
 * query logs it and returns what it has: a partial or empty list, or null. Rows are inserted one
 * at a time or as a batch in one transaction, and closeDb closes the helper.
 */
package com.dorviria.www.home.city.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorviria.www.home.city.CityListDate;

import java.util.ArrayList;
import java.util.Iterator;

public class CityDBOperator {
	private static final String TAG = "CityDBOperator";
	/**
	 * Created by the first getInstance call; the context passed to any later call is ignored.
	 */
	private static CityDBOperator instance = null;
	private CityDBHelper dbHelper;


	public static CityDBOperator getInstance(Context context) {
		if (instance == null)
			instance = new CityDBOperator(context);
		return instance;
	}

	public CityDBOperator(Context context) {
		this.dbHelper = new CityDBHelper(context);
	}

	public void closeDb() {
		this.dbHelper.close();
	}

	/**
	 * Returns every row ordered by abc. The getX indexes in the loop follow the order of the
	 * select list, so changing the select list needs matching index changes.
	 */
	public ArrayList<CityListDate> getAllCityListData() {
		ArrayList<CityListDate> list = new ArrayList<CityListDate>();
		Cursor cursor = null;

		SQLiteDatabase database = this.dbHelper
				.getReadableDatabase();
		String sql = "select city_id, city_name, abc, pinyin ,pinyinfirst ,ishot from citylist_table order by abc";
		try {
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				CityListDate info = new CityListDate();
				info.id = cursor.getString(0);
				info.city_name = cursor.getString(1);
				info.abc = cursor.getString(2);
				info.pinyin = cursor.getString(3);
				info.pinyinFirst = cursor.getString(4);
				// Only a stored 1 maps to true; 0, any other number or NULL (read by getInt as 0)
				// gives false.
				info.ishot = (cursor.getInt(5) == 1);
				list.add(info);

			}
		} catch (Exception e) {
			Log.e(TAG, "getAllCityListData Error:" + e);
			
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Matches key as a substring of pinyin, pinyinfirst or city_name: key "bei" becomes the
	 * pattern "%%bei%%", where each % matches any run of characters, so the doubled % acts like a
	 * single one. The key is bound as a parameter, so it is not parsed as SQL, but a % or _ inside
	 * it still acts as a wildcard.
	 */
	public ArrayList<CityListDate> getCityListDataByKeywor(String key) {
		ArrayList<CityListDate> list = new ArrayList<CityListDate>();

		Cursor cursor = null;

		SQLiteDatabase database = this.dbHelper
				.getReadableDatabase();
		String sql = "select city_id, city_name, abc, pinyin ,ishot from citylist_table where pinyin like ? or pinyinfirst like ? or city_name like ? order by abc";
		try {
			cursor = database.rawQuery(sql, new String[] {
					"%%" + key + "%%", "%%" + key + "%%",
					"%%" + key + "%%" });
			while (cursor.moveToNext()) {
				CityListDate info = new CityListDate();
				info.id = cursor.getString(0);
				info.city_name = cursor.getString(1);
				info.abc = cursor.getString(2);
				info.pinyin = cursor.getString(3);
				// The index is 4 rather than 5 because pinyinfirst is not in this select list, so
				// pinyinFirst is left unset on these results.
				info.ishot = (cursor.getInt(4) == 1);
				list.add(info);
				
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllCityListData Error:" + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * All beans go in one transaction, so either every row is kept or, if any insert throws, none
	 * are and the exception reaches the caller. An empty list commits nothing.
	 */
	public void addCityListBean(ArrayList<CityListDate> beans) {
		SQLiteDatabase database = this.dbHelper
				.getWritableDatabase();
		database.beginTransaction();
		try {
		Iterator<CityListDate> iterator = beans.iterator();
		while (iterator.hasNext()) {
			CityListDate city = (CityListDate) iterator.next();
			String sql = "insert into citylist_table( city_id, city_name, abc, pinyin, pinyinfirst ,ishot) values (?,?,?,?,?,?)";
			Object[] bindArgs = new Object[6];
			bindArgs[0] = city.id;
			bindArgs[1] = city.city_name;
			bindArgs[2] = city.abc;
			bindArgs[3] = city.pinyin;
			bindArgs[4] = city.pinyinFirst;
			bindArgs[5] =  (city.ishot ? 1 : 0);
			database.execSQL(sql, bindArgs);
		}
		// If execSQL throws, the transaction is still ended without being marked successful, so
		// the inserts are rolled back.
		database.setTransactionSuccessful();
		} finally {
		database.endTransaction();
		}
	}

	/**
	 * Inserts a single row with no explicit transaction; an exception from execSQL reaches the
	 * caller.
	 */
	public void addCityListData(CityListDate cityListDate) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String sql = "insert into citylist_table(city_id,city_name, abc, pinyin, pinyinfirst ,ishot) values (?,?,?,?,?,?)";
		Object[] args = new Object[6];
		args[0] = cityListDate.id;
		args[1] = cityListDate.city_name;
		args[2] = cityListDate.abc;
		args[3] = cityListDate.pinyin;
		args[4] = cityListDate.pinyinFirst;
		args[5] = (cityListDate.ishot ? 1 : 0);
		database.execSQL(sql, args);

	}

	/**
	 * Despite the parameter name, the argument is compared with city_name for exact equality.
	 * Every matching row is removed, and the result is true when at least one was deleted.
	 */
	public boolean deleteByCityName(String id) {
		SQLiteDatabase sqLiteDatabase = this.dbHelper.getReadableDatabase();
		int n = sqLiteDatabase.delete("citylist_table",
				"city_name=?", new String[] { id });
		return n > 0;
	}

	/**
	 * Gives the first row whose city_id equals id, or null when none matches or the query fails.
	 */
	public CityListDate getCityListDataById(String id) {
		Cursor cursor = null;

		SQLiteDatabase database = this.dbHelper
				.getReadableDatabase();
		String sql = "select city_id, city_name, abc, pinyin, ishot from citylist_table where city_id=?";
		try {
			cursor = database.rawQuery(sql, new String[] { id });
			if (cursor.moveToNext()) {
				CityListDate info = new CityListDate();
				info.id = cursor.getString(0);
				info.city_name = cursor.getString(1);
				info.abc = cursor.getString(2);
				info.pinyin = cursor.getString(3);
				info.ishot = (cursor.getInt(4) == 1);
				return info;
			}
			return null;
		} catch (Exception e) {
			Log.e(TAG, "getCityListDataById Error:" + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Matches city_name as a substring rather than exactly. With no order by clause, the query
	 * does not fix which row comes first when several match.
	 */
	public CityListDate getCityListDataByCityname(String city_name) {
		Cursor cursor = null;

		SQLiteDatabase database = this.dbHelper
				.getReadableDatabase();
		String sql = "select city_id, city_name, abc, pinyin ,ishot from citylist_table where city_name like ?";
		try {
			cursor = database.rawQuery(sql, new String[] { "%%"
					+ city_name + "%%" });
			if (cursor.moveToNext()) {
				CityListDate info = new CityListDate();
				info.id = cursor.getString(0);
				info.city_name = cursor.getString(1);
				info.abc = cursor.getString(2);
				info.pinyin = cursor.getString(3);
				info.ishot = (cursor.getInt(4) == 1);
				return info;
			}
			return null;
		} catch (Exception e) {
			Log.e(TAG, "getCityListDataByCityname Error:" + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
}
