/*
 * Plain holder with no logic; unlike the reply beans nearby, image holds a loaded Drawable object
 * rather than a string address, and every field is null until set.
 */
package com.bt17.gamebox.domain;

import android.graphics.drawable.Drawable;

/**
 * 本机已下载的游戏: 名称, 包名和图标
 */
public class MyAppInfo {
    private String gameName;
    private String appName;
    private Drawable image;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
