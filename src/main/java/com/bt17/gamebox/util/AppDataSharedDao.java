/*
 * Keeps the login record as one string in the private SharedPreferences file "bt17sharedata" under
 * the key "logininfo", and returns it as a one-value cursor for AppDataSharedSupper. The user-info
 * methods and the delete methods return null, do nothing, or return 0.
 */
package com.bt17.gamebox.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

public class AppDataSharedDao {


    private static final String SPShareDataName = "bt17sharedata";

    Context context;

    private SharedPreferences sp;

    private AppDataSharedDao(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(SPShareDataName, context.MODE_PRIVATE);
    }

    public static AppDataSharedDao getInstance(Context context) {
        return new AppDataSharedDao(context);
    }

    public Cursor queryUserinfo() {
        return null;
    }

    public Cursor queryLogininfo(){
        AppdataCursor cursor = new AppdataCursor();
        // A missing entry yields the text "{}" rather than null.
        String v1 = sp.getString( keys.logininfo,"{}");
        cursor.add(v1);
        return cursor;
    }


    public void insertUserinfo(ContentValues values) {}

    public void insertLogininfo(ContentValues values){
        String v1 = values.getAsString( keys.logininfo );
        // commit() writes synchronously. If values has no "logininfo" entry, v1 is null, which
        // removes the key, so the next query yields "{}".
        sp.edit().putString( keys.logininfo , v1).commit();
    }

    public int deleteLogininfo()   {    return 0; }

    public int deleteUserinfo() { return 0; }


    private static class keys{
        static String logininfo = "logininfo";
    }

}
