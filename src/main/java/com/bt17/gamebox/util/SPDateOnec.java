/*
 * Stores the local "yyyy-MM-dd" date under a key in SharedPreUtils and compares it with today to
 * allow an action once per calendar day.
 */
package com.bt17.gamebox.util;

import android.content.Context;

import java.util.Date;

/**
 * 每日一次的本地标记: over(key) 记下今天的日期, isOver(key) 判断今天是否已标记.
 */
public class SPDateOnec {

    private final SharedPreUtils preUtils;

    public SPDateOnec(Context context) {
        preUtils = SharedPreUtils.getInstance(context);
    }

    public static boolean isOver(Context context, String key) {
        return new SPDateOnec(context).isOver(key);
    }

    public boolean isOver(String key) {
        // A key never saved loads as "", which never equals a date, so it counts as not done
        // today.
        return today().equals(loadDate(key));
    }

    public void over(String key) {
        preUtils.saveValueBySharedPreferences(key, today());
    }

    public String loadDate(String key) {
        return preUtils.getValueBySharedPreferences(key, "");
    }

    private static String today() {
        // Uses the device's default time zone, so the day changes at local midnight.
        return DateTimeUtil.getYYYYMMDD(new Date());
    }
}
