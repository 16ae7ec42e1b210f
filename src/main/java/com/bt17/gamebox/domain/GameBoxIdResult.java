/*
 * Holds one gid string on the result; an absent gid is null, not "0", so a check for "0" alone
 * does not catch it.
 */
package com.bt17.gamebox.domain;

/**
 * 盒子推荐弹出的游戏 (game/getFromGame): gid 为 "0" 表示没有.
 */
public class GameBoxIdResult extends ABBaseResult {

    private String gid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
