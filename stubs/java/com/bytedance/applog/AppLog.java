// Stand-in for ByteDance AppLog: no reporting service here; calls are only logged.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class AppLog {
    static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "stand-in init " + config);
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        Log.d(TAG, "header " + header);
    }

    public static void setUserUniqueID(String id) {
        Log.d(TAG, "user unique id " + id);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
