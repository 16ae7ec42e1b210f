// Stand-in for Tencent XG push's XGPushManager: no push service here, so registration fails with
// "unavailable" on the main thread.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class XGPushManager {
    public static final int ERROR_UNAVAILABLE = -1;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (XGPushConfig.debug) {
            Log.d("XGPush", "stand-in registerPush: unavailable");
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_UNAVAILABLE, "unavailable");
            }
        });
    }
}
