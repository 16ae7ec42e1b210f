// Stand-in for UMeng's UMConfigure: no analytics here; init only logs.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // Only logs here, unlike UMeng, whose init sets up analytics.
        if (logEnabled) {
            Log.d("UMeng", "stand-in init channel=" + channel + " deviceType=" + deviceType);
        }
    }
}
