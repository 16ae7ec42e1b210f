// Stand-in for JShare's JShareInterface: no share SDK and no client here, so no platform is usable
// and every share ends in onError (code 40009, client not installed) on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JShareInterface {
    private static final String TAG = "JShare";
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "stand-in init: sharing is unavailable");
        }
    }

    /** Names of the platforms that can share: none. */
    public static List<String> getPlatformList() {
        return new ArrayList<>();
    }

    public static boolean isClientValid(String platformName) {
        return false;
    }

    public static void share(final String platformName, ShareParams params, final PlatActionListener listener) {
        Log.i(TAG, "share to " + platformName + " unavailable (client not installed): " + params);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Platform(platformName), Platform.ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                        new IllegalStateException("未安装客户端"));
            }
        });
    }
}
