/*
 * Sets up JShare for the application: debug mode off before init, then init, then queries the
 * platform list and WechatMoments client validity, ignoring both results.
 */
package com.bt17.gamebox.util;

import android.app.Application;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.WechatMoments;

public class JShareTools {
    /**
     * 调用必须方法
     */
    public static void init(Application application) {
        JShareInterface.setDebugMode(false); //必需放在初始化以前

        //必须方法 此方法一定要优先调用
        JShareInterface.init(application);

        //可选方法
        JShareInterface.getPlatformList();
        JShareInterface.isClientValid(WechatMoments.Name);
    }
}
