/*
 * Sets analytics user properties for nickname, channel and app starts through the shared TAUtil
 * instance.
 */
package com.bt17.gamebox.util;

/**
 * 统计的用户属性: 昵称、渠道、启动次数.
 */
public class TAUser {

    public static void setUNiki(String nickname) {
        TAUtil.fx().user_set(TAUtil.props("nickname", nickname));
    }

    public static void setUChannelName() {
        TAUtil.fx().user_set(TAUtil.props("channel_name", MyApplication.getCpsid()));
    }

    public static void startApp() {
        // Adds 1 to the start counter on each call; the last start time is overwritten.
        TAUtil.fx().user_add("start_app_count", 1);
        TAUtil.fx().user_set(TAUtil.props("last_start_time", DateTimeUtil.getYMDHMS(new java.util.Date())));
    }
}
