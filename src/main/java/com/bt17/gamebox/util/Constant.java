/*
 * Shared constants for the app-update and download code, plus one mutable static, downloadFile,
 * which DownloadTask overwrites with the path of the APK it is writing.
 */
package com.bt17.gamebox.util;

public class Constant {

    //应用更新框架 TAG
    public static final String TAG = "AppUpdate.";

    //默认分组ID
    public static final String DEFAULT_CHANNEL_ID="appUpdate";

    //默认分组名称
    public static final String DEFAULT_CHANNEL_NAME="AppUpdate";

    //APK 文件后缀
    public static final String APK_SUFFIX=".apk";

    public static String downloadFile = "";

    //请求网络连接超时时间
    public static final int HTTP_TIME_OUT = 5000;

    //权限请求Code
    public static final int PERMISSION_REQUEST_CODE = 1997;

    //下载线程名称
    public static final String THREAD_NAME = "app update thread";

}
