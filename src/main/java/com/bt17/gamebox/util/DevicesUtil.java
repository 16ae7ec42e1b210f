/*
 * Returns the OAID from MyApplication when it reports support, otherwise a text message carrying
 * MyApplication's error code, so callers always get a String and must tell the two apart by its
 * content.
 */
package com.bt17.gamebox.util;

public class DevicesUtil {
    public static String getOaid() {
        // 判断是否获取成功
        if (MyApplication.isSupportOaid()) {
            // 获取OAID
            return MyApplication.getOaid();
        } else {
            // 获取失败，查看错误码
            return "获取失败，ErrorCode: " + MyApplication.getErrorCode();
        }
    }
}
