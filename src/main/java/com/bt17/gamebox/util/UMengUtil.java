/*
 * Starts the UMeng analytics SDK. initUMeng turns SDK logging off, initialises UMConfigure with
 * the app key, a fixed channel and the phone device type, then switches MobclickAgent to automatic
 * page collection.
 */
package com.bt17.gamebox.util;

import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 统计工具类
 * 使用{@link MobclickAgent}
 */

public class UMengUtil {
    private static final String TAG = "UMeng";

    // release key
    private static final String keyRel = "YOUR_UMENG_APP_KEY";
    private static final String keyDug = "YOUR_UMENG_DEBUG_APP_KEY";
    private static final String key = "YOUR_UMENG_APP_KEY";

    /**
     * Holds event-name strings; OpenInfo is public and non-final, so callers can reassign it.
     */
    public static class k {
        public static String OpenInfo = "OpenInfo";
    }

    /**
     * 设置调试模式
     */
    public static void setLogEnabled(boolean logEnabled) {
        UMConfigure.setLogEnabled(logEnabled);
    }

    public static void initUMeng(Application app) {
        // Called before UMConfigure.init so the log setting is already in place when init runs.
        setLogEnabled(false);
        UMConfigure.init(app,
                key,
                "box17game",
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_PUSH_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Log.w(TAG, "" + "box17game" + " UMeng 初始化完成");
    }
}
