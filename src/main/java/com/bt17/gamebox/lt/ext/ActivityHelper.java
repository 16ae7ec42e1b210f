/*
 * Reports whether a Context can no longer back UI work by unwrapping ContextWrapper layers down to
 * an Activity. A null context counts as finished, and a context with no Activity underneath counts
 * as alive.
 */
package com.bt17.gamebox.lt.ext;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * 判断一个 Context 所属的 Activity 是否已经结束 (Glide 不能再用它加载).
 */
public class ActivityHelper {

    public static boolean isDestroyActivityContext(Context context) {
        if (context == null) {
            return true;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            // A wrapper whose base is itself would loop forever, so unwrapping stops there.
            if (base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            if (activity.isFinishing()) {
                return true;
            }
            // isDestroyed exists only from API 17; below that, isFinishing alone decides.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        }
        return false;
    }
}
