/*
 * Opens friend.db and creates the t_friend table. Each row pairs a friend_id with the owning
 * user_id, plus image, signature and name fields.
 */
package com.dorviria.www.message.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 好友缓存数据库：表t_friend保存当前用户(user_id)的好友列表，供好友页离线显示和本地搜索（FriendDBOperator）。
 */
public class FriendDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "friend.db";
	private static final int DB_VERSION = 1;

	public FriendDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists t_friend("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, friend_id varchar(20), user_image varchar(50), "
				+ "user_signature varchar(200), user_name varchar(50), user_id varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the whole table, so cached friend rows are lost and must be
		// loaded again.
		db.execSQL("drop table if exists t_friend");
		onCreate(db);
	}
}
