/*
 * Plain holder for one home-page slide. A slide binds to a game only when gid is not null, not
 * empty and not "0", and callers must make that test themselves because this class offers none.
 */
package com.bt17.gamebox.domain;

/**
 * 首页轮播图: 图片和绑定的游戏 (gid 为空或 "0" 表示未绑定)
 */
public class SlideResult {
    private String id;
    private String gid;
    private String slide_pic;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSlide_pic() {
        return slide_pic;
    }

    public void setSlide_pic(String slide_pic) {
        this.slide_pic = slide_pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
