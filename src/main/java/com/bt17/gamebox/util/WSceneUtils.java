/*
 * Reads the default display's metrics through WindowManager and returns its width or height in
 * pixels; both follow the current orientation, so they swap when the device rotates.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class WSceneUtils {

    /**
     * 获取屏幕相关参数
     */
    public static int getScreenWidth(Context context) {
        // The context must be able to return the window service; each call builds fresh metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

}
