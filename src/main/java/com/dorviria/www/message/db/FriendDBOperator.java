/*
 * Caches a user's friend list in the SQLite table t_friend and reads it back. One shared instance,
 * created lazily by getInstance, owns a single FriendDBHelper. Every data method is synchronized
 * on that instance, so writes and reads never overlap. addFriendListBean replaces all stored rows
 * with the given list, while getAllFriends and getFriendByName return rows filtered by the owning
 * user_id. These three methods each open the writable database and close it before returning.
 */
package com.dorviria.www.message.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorviria.www.bean.FriendItemBean;

import java.util.ArrayList;

public class FriendDBOperator {

	/**
	 * Set once by getInstance under double-checked locking: the outer null test skips the lock
	 * after creation, and the inner test stops two threads that both saw null from each building
	 * an instance.
	 */
	private static FriendDBOperator INSTANCE;
	private FriendDBHelper mDbHelper;
	private static final String TAG = FriendDBOperator.class.getSimpleName();

	public static FriendDBOperator getInstance(Context context) {

		if (null == INSTANCE) {

			synchronized (FriendDBOperator.class) {

				if (null == INSTANCE) {
					INSTANCE = new FriendDBOperator(context);
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Private, so instances come only from getInstance; the helper keeps the context passed on the
	 * first call.
	 */
	private FriendDBOperator(Context context) {
		mDbHelper = new FriendDBHelper(context);
	}

	public synchronized void addFriendListBean(ArrayList<FriendItemBean> list,
			String userId) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		// If the database is already inside a transaction the call returns at once, leaving the
		// old rows untouched.
		if (db.inTransaction()) {
			return;
		}

		// The delete is committed and its transaction ended before VACUUM, because SQLite refuses
		// VACUUM inside a transaction.
		db.beginTransaction();
		try {
			// Removes rows for every user_id, not just userId.
			db.execSQL("DELETE FROM t_friend");
			db.setTransactionSuccessful();
			db.endTransaction();
			db.execSQL("VACUUM");

			// Inserts run in a second transaction; if any statement throws, the catch swallows it,
			// setTransactionSuccessful is skipped and endTransaction rolls back every insert,
			// leaving the table empty.
			db.beginTransaction();
			for (FriendItemBean bean : list) {
				String sql = null;
				Object[] bindArgs;
				
				// The table was just emptied, so a row is found only when the list repeats a
				// member id; that later entry then overwrites the earlier one's image, signature
				// and name.
				if (!checkIsExists(db, bean.getMemberId(),userId)) {
					Log.i(TAG, "insert");
					sql = "insert into t_friend(friend_id,user_image,user_signature,user_name,user_id) values(?,?,?,?,?)";
					bindArgs = new Object[] { bean.getMemberId(),
							bean.getUserImage(), bean.getUserSignature(),
							bean.getUserName(),userId };
				} else {
					Log.i(TAG, "update");
					sql = "update t_friend set user_image=?,user_signature=?,user_name=? where user_id =? AND friend_id =?";
					bindArgs = new Object[] { bean.getUserImage(),
							bean.getUserSignature(), bean.getUserName(),userId,bean.getMemberId() };
				}
				db.execSQL(sql, bindArgs);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Returns true when a row matches both ids, and false on no match or on a query error; it uses
	 * the caller's open db and does not close it.
	 */
	public synchronized boolean checkIsExists(SQLiteDatabase db,
			String friend_id,String user_id) {
			Cursor cursor = null;
			boolean  falg = false;
		try {
			
			cursor = db.rawQuery(
					"select * from t_friend where friend_id = ? AND user_id = ?", new String[] {
							friend_id ,user_id});
			if (cursor != null && cursor.moveToFirst()) {
				falg = true;
			} else {
				falg =  false;
			}
		} catch (Exception e) {
			falg =  false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		Log.i(TAG, "checkIsExists--->" + falg);
		return falg;
	}

	public synchronized ArrayList<FriendItemBean> getAllFriends(String user_id) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ArrayList<FriendItemBean> list = new ArrayList<FriendItemBean>();
		String sql = "select friend_id,user_image,user_signature,user_name from t_friend where user_id = ?";
		Cursor cursor = null;
		FriendItemBean friendItemBean = null;
		try {
			// An error while reading ends the loop and the method returns the beans collected so
			// far.
			cursor = db.rawQuery(sql, new String[]{user_id});
			while (cursor.moveToNext()) {
				friendItemBean = new FriendItemBean();
				// friend_id is read as an integer and turned back into text, e.g. a stored 42
				// becomes "42".
				friendItemBean.setMemberId(cursor.getInt(cursor
						.getColumnIndex("friend_id")) + "");
				friendItemBean.setUserImage(cursor.getString(cursor
						.getColumnIndex("user_image")));
				friendItemBean.setUserSignature(cursor.getString(cursor
						.getColumnIndex("user_signature")));
				friendItemBean.setUserName(cursor.getString(cursor
						.getColumnIndex("user_name")));
				list.add(friendItemBean);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// Closing here means the next call gets a freshly opened database from the helper.
			db.close();
		}
		return list;
	}

	public synchronized ArrayList<FriendItemBean> getFriendByName(String name,String user_id) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ArrayList<FriendItemBean> list = new ArrayList<FriendItemBean>();
		String sql = "select friend_id,user_image,user_signature,user_name from t_friend where user_name like ? AND user_id = ?";
		Cursor cursor = null;
		FriendItemBean friendItemBean = null;
		try {
			// The name is wrapped in % on both sides so it matches anywhere in user_name, e.g.
			// "an" matches "Dan" and "Anna"; SQLite LIKE ignores ASCII case by default.
			cursor = db.rawQuery(sql, new String[] { "%" + name + "%" ,user_id });
			while (cursor.moveToNext()) {
				friendItemBean = new FriendItemBean();
				friendItemBean.setMemberId(cursor.getInt(cursor
						.getColumnIndex("friend_id")) + "");
				friendItemBean.setUserImage(cursor.getString(cursor
						.getColumnIndex("user_image")));
				friendItemBean.setUserSignature(cursor.getString(cursor
						.getColumnIndex("user_signature")));
				friendItemBean.setUserName(cursor.getString(cursor
						.getColumnIndex("user_name")));
				list.add(friendItemBean);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * Closes through the helper; unlike the data methods it is not synchronized.
	 */
	public void closeDB() {
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

}
