/*
 * Holds a cover image string and a popup url string for one item, each reached through a plain
 * getter and setter.
 */
package com.bt17.gamebox.domain;

public class MainHuodongBean {
    private String coverimg;
    private String popup_url;

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getPopup_url() {
        return popup_url;
    }

    public void setPopup_url(String popup_url) {
        this.popup_url = popup_url;
    }
}
