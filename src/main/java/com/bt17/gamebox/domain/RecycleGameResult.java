/*
 * Wraps a list of CBean games as the payload of ABCBaseResult. Each has its id, picture, name and
 * welfare tags, the same shape as RecommendResult but keyed by gid.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 可回收小号的游戏
 */
public class RecycleGameResult extends ABCBaseResult<List<RecycleGameResult.CBean>> {

    public static class CBean {
        private String gid;
        private String pic1;
        private String gamename;
        /**
         * Left null when never set, so iterate only after a null check.
         */
        private List<String> fuli;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }
    }
}
