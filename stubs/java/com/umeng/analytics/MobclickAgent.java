// Stand-in for UMeng's MobclickAgent: events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
        if (UMConfigure.isLogEnabled()) {
            Log.d("UMeng", "page collection " + mode);
        }
    }

    public static void onEvent(Context context, String eventId) {
        // Only logged here and not recorded, unlike UMeng, which records the event.
        Log.d("UMeng", "event " + eventId);
    }
}
