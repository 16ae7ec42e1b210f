/*
 * Plain holder for one recommended game: its id, name, picture and a list of welfare tags. It has
 * no logic of its own and no base result class.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 推荐游戏 (get_recommend_url 数组项): fuli 为福利标签.
 */
public class RecommendResult {

    private String id;
    private String gamename;
    private String pic1;
    /**
     * May be null or empty when no tags were set, so check it before iterating.
     */
    private List<String> fuli;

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

    public List<String> getFuli() {
        return fuli;
    }

    public void setFuli(List<String> fuli) {
        this.fuli = fuli;
    }
}
