package com.dorviria.www.home.city.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 城市列表数据库：表citylist_table保存城市选择页的城市（city_id, city_name, abc, pinyin, pinyinfirst,
 * ishot）。表建好时为空，CityChooseActivity在表为空时从服务器取城市列表并通过CityDBOperator写入。
 */
public class CityDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "city.db";
	/**
	 * Raising this runs onUpgrade on existing installs.
	 */
	private static final int DB_VERSION = 1;

	public CityDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists citylist_table("
				+ "city_id varchar(20), city_name varchar(50), abc varchar(20), pinyin varchar(50), "
				+ "pinyinfirst varchar(20), ishot INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops every stored city. The table stays empty until CityChooseActivity
		// fetches it again.
		db.execSQL("drop table if exists citylist_table");
		onCreate(db);
	}
}
