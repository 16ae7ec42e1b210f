/*
 * Plain data holder for the horse-lamp marquee response: two strings kept as a and b, plus a list
 * of PMDInfo entries, each pairing a message text with a game id. The getters and setters only
 * read or write their field, so a list never set stays null.
 */
package com.bt17.gamebox.view.bean;

import java.util.List;

/**
 * 跑马灯（ExtApi/getHorseLamp）的返回
 */
public class BeanPaomadeng {

    private String a;
    private String b;
    private List<PMDInfo> lists;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public List<PMDInfo> getLists() {
        return lists;
    }

    public void setLists(List<PMDInfo> lists) {
        this.lists = lists;
    }

    /**
     * 一条消息：文字与点开的游戏 id
     */
    public static class PMDInfo {
        private String msg;
        private String gid;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }
    }
}
