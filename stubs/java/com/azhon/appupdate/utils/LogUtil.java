// Stand-in for azhon AppUpdate's LogUtil: error logging that UpdateConfiguration.setEnableLog switches.
package com.azhon.appupdate.utils;

import android.util.Log;

public final class LogUtil {
    private static boolean enabled = true;

    private LogUtil() {
    }

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
