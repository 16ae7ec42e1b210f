/*
 * Holds one game from the detail page's swap list as three plain strings: the id, the gamename and
 * the pic1 image field, each null until set.
 */
package com.bt17.gamebox.domain;

/**
 * 详情页"换一换"推荐游戏 (game/gamechange 数组项).
 */
public class ChangeGameResult {
    private String id;
    private String gamename;
    private String pic1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }
}
