// Stand-in for ByteDance Hume (channel read from the APK's signature block): no channel is written
// into this build, so it answers "".
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }

    public static String getVersion() {
        return "";
    }
}
