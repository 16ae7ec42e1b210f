/*
 * Data holder for an installed app's package name, version code, version name and label.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

/**
 * 已安装游戏的本地信息 (AppOUtil.find 的结果): 用 versionCode 判断是否需要更新.
 */
public class GameLocalInfo {

    private String packageName;
    /**
     * This is an int, so versions compare as numbers: 9 is below 10, although the string "9" sorts
     * after "10".
     */
    private int versionCode;
    private String versionName;
    private String appName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
