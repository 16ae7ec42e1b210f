/*
 * Carries a list of CBean rows as the payload type of ABCBaseResult, one row per game and date
 * with the amount the user paid. Every field is held as text, so callers parse any number
 * themselves.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 可申请返利的游戏 (按日期的充值额)
 */
public class RebateBean extends ABCBaseResult<List<RebateBean.CBean>> {

    /**
     * One game-and-date row. No field is checked or converted, so each getter returns null when
     * its value was never set.
     */
    public static class CBean {
        private String gid;
        private String gamename;
        private String image;
        private String date;
        private String user_amount;
        private String addition;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUser_amount() {
            return user_amount;
        }

        public void setUser_amount(String user_amount) {
            this.user_amount = user_amount;
        }

        public String getAddition() {
            return addition;
        }

        public void setAddition(String addition) {
            this.addition = addition;
        }
    }
}
