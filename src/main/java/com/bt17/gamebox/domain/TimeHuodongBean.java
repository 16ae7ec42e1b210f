package com.bt17.gamebox.domain;

/**
 * 限时活动横幅: url 活动页地址, img 横幅图片.
 */
public class TimeHuodongBean {
    public String url;
    public String img;

    public TimeHuodongBean() {
    }
}
