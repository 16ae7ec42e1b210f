/*
 * Plain data holder for one activity panel, with bean-style getters and setters for title,
 * subtitle, picture address and link.
 */
package com.bt17.gamebox.business.fmain.bean;

/**
 * 活动面板 (CellInfo.excJson 数组项): 标题, 副标题, 图片, 链接.
 */
public class BeanUsp {
    private String title;
    private String subtitle;
    private String picUrl;
    /**
     * Unlike the other fields, url is public, so it can be read or written directly as well as
     * through getUrl and setUrl.
     */
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
