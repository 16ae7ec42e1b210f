/*
 * Data holder for one function menu entry: title, icon, target url, a type string and an optional
 * corner mark, where markInfo is read according to the value of mark.
 */
package com.bt17.gamebox.business.fmain.bean;

/**
 * 功能菜单项 (game/getFuncMenu 的 c 数组).
 * type: web / web1 / web2; mark: -1 无角标, 1 markInfo 为图片地址, 其它 markInfo 为 mipmap 名称.
 */
public class LTZeroMenuBean {
    private String title;
    private String type;
    private String icon;
    private String url;
    /**
     * Starts at -1, the no-mark value, so an entry that never gets setMark shows no corner mark.
     */
    private int mark = -1;
    private String markInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getMarkInfo() {
        return markInfo;
    }

    public void setMarkInfo(String markInfo) {
        this.markInfo = markInfo;
    }
}
