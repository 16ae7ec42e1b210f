/*
 * Keeps the username and password of each account used on this device in one SQLite table, through
 * a DBHelper opened on the application context. getInstance creates one shared instance on first
 * use. Each method gets the database from the helper and runs a single query, insert or delete.
 * Reads order rows by _id so that accounts come back newest first.
 */
package com.bt17.gamebox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bt17.gamebox.domain.BoxUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Login history: the accounts used on this device, in table userlogin of DBHelper.
 */
public class UserLoginInfoDao {

    private static final String DB_NAME = "userlogin.db";
    private static final String TABLE = "userlogin";
    private static UserLoginInfoDao instance;
    private DBHelper helper;

    private UserLoginInfoDao(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        helper = new DBHelper(context.getApplicationContext(), DB_NAME, null, 1);
    }

    /**
     * synchronized so two threads calling at the same time cannot build two helpers; the context
     * from the first call is the one used.
     */
    public static synchronized UserLoginInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserLoginInfoDao(context);
        }
        return instance;
    }

    public boolean findUserLoginInfoByName(String username) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"_id"}, "username=?",
                new String[]{username == null ? "" : username}, null, null, null);
        try {
            // Returns true when at least one row has this username.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void saveUserLoginInfo(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        // Inserts on every call without checking the name, so the same account can appear more
        // than once unless the caller deletes it first.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteUserLoginByName(String username) {
        helper.getWritableDatabase().delete(TABLE, "username=?",
                new String[]{username == null ? "" : username});
    }

    /** Saved accounts, the latest first. */
    public List<BoxUserInfo> getUserLoginInfo() {
        List<BoxUserInfo> list = new ArrayList<BoxUserInfo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"username", "password"}, null, null,
                null, null, "_id desc");
        try {
            while (cursor.moveToNext()) {
                BoxUserInfo info = new BoxUserInfo();
                // Column indexes follow the projection order: 0 is username and 1 is password.
                info.setUsername(cursor.getString(0));
                info.setPassword(cursor.getString(1));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
