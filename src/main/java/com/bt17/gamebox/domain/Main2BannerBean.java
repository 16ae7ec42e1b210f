/*
 * Plain holder of four strings for one banner slide, with no logic or defaults; every field is
 * null until set.
 */
package com.bt17.gamebox.domain;

/**
 * 首页轮播 (Game/getBannerInfo 的 c 项).
 * type: "1" 打开游戏 gameid, "2" 打开网页 link_url; bg_img 为图片.
 */
public class Main2BannerBean {
    /**
     * type is a String, so its codes are text such as "1", not numbers; it decides whether gameid
     * or link_url is the target, and the other may be null.
     */
    private String type;
    private String gameid;
    private String link_url;
    private String bg_img;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }
}
