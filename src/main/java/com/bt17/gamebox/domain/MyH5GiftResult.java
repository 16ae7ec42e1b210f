/*
 * Holds the H5 gifts already claimed as a flat arr list, with no paging fields and no base class.
 * Each entry pairs a game, given by h5_gameid, title and gameicon, with the claimed code and its
 * time.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 我领过的 H5 游戏礼包
 */
public class MyH5GiftResult {
    /**
     * Null when the reply has no arr, so check it before iterating.
     */
    private List<ArrBean> arr;

    public List<ArrBean> getArr() {
        return arr;
    }

    public void setArr(List<ArrBean> arr) {
        this.arr = arr;
    }

    public static class ArrBean {
        private String title;
        private String h5_gameid;
        private String gameicon;
        /**
         * time is plain text, not parsed into a date.
         */
        private String time;
        private String code;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getH5_gameid() {
            return h5_gameid;
        }

        public void setH5_gameid(String h5_gameid) {
            this.h5_gameid = h5_gameid;
        }

        public String getGameicon() {
            return gameicon;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
