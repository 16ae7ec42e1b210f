/*
 * Describes one home-page cell. Most fields are public and read directly, while moreType, moreUrl
 * and excJson go through accessors. init builds a cell in code with only title, type and zhanwei
 * set; every other field keeps its default.
 */
package com.bt17.gamebox.business.fmain.bean;

/**
 * 首页单元设置 (settings/appMPage*.json 的 list 项).
 * type 为单元类型, zhanwei 为展位id; moreType 为 -1 时不显示"更多".
 * 字段公开: 各 cell 直接读取 type/title/url 等.
 */
public class CellInfo {
    public int type;
    public String title;
    public int zhanwei;
    public String url;
    public String subtitle;
    public String picUrl;
    public String starttime;
    public String overtime;

    /**
     * Defaults to -1, so a cell that never calls setMoreType hides its "more" link.
     */
    private int moreType = -1;
    private String moreUrl;
    /** 附加数据(JSON 文本), 空串表示没有. */
    private String excJson = "";

    public static CellInfo init(String title, int type, int zhanwei) {
        // Strings such as url, picUrl and the times stay null in a cell built this way, so readers
        // of those fields must allow null.
        CellInfo cell = new CellInfo();
        cell.title = title;
        cell.type = type;
        cell.zhanwei = zhanwei;
        return cell;
    }

    public String getTitle() {
        return title;
    }

    public int getZhanwei() {
        return zhanwei;
    }

    public String getUrl() {
        return url;
    }

    public int getMoreType() {
        return moreType;
    }

    public void setMoreType(int moreType) {
        this.moreType = moreType;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getExcJson() {
        return excJson;
    }

    public void setExcJson(String excJson) {
        this.excJson = excJson;
    }
}
