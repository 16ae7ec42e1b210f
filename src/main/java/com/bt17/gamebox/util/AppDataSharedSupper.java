/*
 * Exposes the login record through a ContentProvider. Each call matches the URI path "datas" (code
 * 100) or "datas1" (code 101) and forwards to the AppDataSharedDao created in onCreate. After each
 * matched write or delete it sends a change notice on NOTIFY_URI. URIs that match neither path
 * return null or 0.
 */
package com.bt17.gamebox.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

public class AppDataSharedSupper extends ContentProvider {

    public static final String AUTHORITY = "com.bt17.gamebox.appdatashared";

    /**
     * Every change notice goes to this one URI, whichever path was written. Userinfo_URI names
     * "datas1", so it reaches the login-info methods.
     */
    public static final Uri NOTIFY_URI = Uri.parse("content://" + AUTHORITY + "/datas");
    public static final Uri Userinfo_URI = Uri.parse("content://" + AUTHORITY + "/datas1");

    private static final int MATCH_CODE = 100;
    private static final int MATCH_CODE_1 = 101;
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, "datas", MATCH_CODE);
        uriMatcher.addURI(AUTHORITY, "datas1", MATCH_CODE_1);
    }

    private AppDataSharedDao appDao;

    /**
     * The system builds providers through this no-argument constructor, so appDao stays null until
     * onCreate runs.
     */
    public AppDataSharedSupper() {
        Lake.bigline1("AppDataSharedSupper() 构造1");
    }

    /**
     * Sets appDao at once; if onCreate later runs, it replaces appDao with one built from
     * getContext().
     */
    public AppDataSharedSupper(Context context) {
        Lake.bigline1("AppDataSharedSupper(Context context) 构造2");
        appDao = AppDataSharedDao.getInstance(context);
    }

    /**
     * 初始化ContentProvider
     *
     * @return
     */
    @Override
    public boolean onCreate() {
        Lake.bigline1("AppDataSharedSupper onCreate");
        appDao = AppDataSharedDao.getInstance(getContext());
        return false;
    }



    /***
     * 根据uri匹配结果返回对应的cursor，无匹配时返回null
     *
     * @param uri
     * @param projection
     * @param selection
     * @param selectionArgs
     * @param sortOrder
     * @return
     */

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Lake.bigline1("query 1");
        // Code 100 returns the DAO's user-info cursor, which is null. Code 101 returns a cursor
        // holding the stored login JSON.
        int matchCode = uriMatcher.match(uri);
        if (matchCode == MATCH_CODE) {
            return appDao.queryUserinfo();
        }

        if (matchCode == MATCH_CODE_1) {
            return appDao.queryLogininfo();
        }

        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        Lake.bigline1("query 2");
        int matchCode = uriMatcher.match(uri);
        if (matchCode == MATCH_CODE) {
            return appDao.queryUserinfo();
        }

        if (matchCode == MATCH_CODE_1) {
            return appDao.queryLogininfo();
        }

        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        Lake.bigline1("query 3");
        int matchCode = uriMatcher.match(uri);
        if (matchCode == MATCH_CODE) {
            return appDao.queryUserinfo();
        }

        if (matchCode == MATCH_CODE_1) {
            return appDao.queryLogininfo();
        }

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Lake.bigline1("insert 1");
        // A notice is sent even on the 100 path, where the DAO stores nothing, and the result is
        // null in every case.
        if (uriMatcher.match(uri) == MATCH_CODE) {
            appDao.insertUserinfo(values);
            notifyChange();
        }

        if (uriMatcher.match(uri) == MATCH_CODE_1) {
            appDao.insertLogininfo(values);
            notifyChange();
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) == MATCH_CODE) {
            int count = appDao.deleteUserinfo();
            notifyChange();
            return count;
        }

        if (uriMatcher.match(uri) == MATCH_CODE_1) {
            int count = appDao.deleteLogininfo();
            notifyChange();
            return count;
        }

        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Lake.bigline1("update 1");
        // Only path 101 is handled; it overwrites the stored string just as insert does, and the
        // result is 0 even after a write.
        if (uriMatcher.match(uri) == MATCH_CODE_1) {
            appDao.insertLogininfo(values);
            notifyChange();
        }

        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "application/json";
    }

    private void notifyChange() {
        // Needs getContext() to be set; the null observer argument means no observer is left out
        // of the callback.
        this.getContext().getContentResolver().notifyChange(NOTIFY_URI, null);
    }
}
