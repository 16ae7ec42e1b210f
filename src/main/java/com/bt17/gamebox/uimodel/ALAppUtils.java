/*
 * Thin static wrappers that convert between dp and px by handing the given context to DpOrPxUtils.
 */
package com.bt17.gamebox.uimodel;

import android.content.Context;

import com.bt17.gamebox.util.DpOrPxUtils;

/**
 * 界面尺寸换算
 */
public class ALAppUtils {

    public static int dp2px(Context context, int dp) {
        return DpOrPxUtils.dip2px(context, dp);
    }

    public static int px2dp(Context context, int px) {
        return DpOrPxUtils.px2dip(context, px);
    }
}
