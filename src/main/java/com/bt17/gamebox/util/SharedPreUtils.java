/*
 * Wraps a private SharedPreferences file in string and boolean getters and setters, without any
 * encoding.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 普通 (不编码) 的本地键值存储.
 */
public class SharedPreUtils {

    private static final String FILE_NAME = "bt17_shared_pre";

    private final SharedPreferences sp;

    private SharedPreUtils(Context context) {
        // The application context is used, so the wrapper does not keep an Activity alive.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreUtils getInstance(Context context) {
        // Each call makes a new wrapper, but all wrappers open the same named preferences file.
        return new SharedPreUtils(context);
    }

    public void saveValueBySharedPreferences(String key, String value) {
        // apply() updates memory at once and writes to disk in the background. A read right after
        // sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getValueBySharedPreferences(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveValueBySharedPreferences(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Read a key with the type it was saved with; reading a string key as a boolean throws
     * ClassCastException.
     */
    public boolean getValueBySharedPreferences(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
