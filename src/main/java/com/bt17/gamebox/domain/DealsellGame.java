/*
 * Result type that extends ABBaseResult with a list c of ListsBean entries, each carrying a game
 * id, a game name and a pic1 image string.
 */
package com.bt17.gamebox.domain;

import java.util.List;

public class DealsellGame extends ABBaseResult {


    /**
     * Null until setC is called; getC returns the same list reference that was set.
     */
    private List<ListsBean> c;

    public List<ListsBean> getC() {
        return c;
    }

    public void setC(List<ListsBean> c) {
        this.c = c;
    }

    /**
     * Static nested class with a public no-argument constructor, so it can be created without an
     * enclosing DealsellGame instance.
     */
    public static class ListsBean {

        private String gid;

        private String gamename;

        private String pic1;

        public ListsBean() {
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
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
}
