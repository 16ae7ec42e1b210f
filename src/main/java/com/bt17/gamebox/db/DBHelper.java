/*
 * Builds the local SQLite schema: on first open it creates one userlogin table with an
 * auto-increment id plus username and password text columns.
 */
package com.bt17.gamebox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @ClassName DBHelper
 * @Description 用户登录信息
 *
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The factory argument is not passed on; null goes to the superclass, so the default
		// cursor factory is used.
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table if not exists userlogin(_id integer primary key autoincrement,username String,password String)");
		
	}

	/**
	 * Left empty, so raising the version number keeps the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}

}
