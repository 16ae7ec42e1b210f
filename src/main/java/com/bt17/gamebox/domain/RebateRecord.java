/*
 * Holds the user's rebate applications as a list of CBean rows under ABCBaseResult. State and
 * amounts are plain strings, so a test against the codes above must be done on text, for example
 * "1".equals(state) rather than a numeric compare.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 返利申请记录; state: -1 驳回 0 审核中 1 成功 2 处理中; a 为 "-1" 时无数据
 */
public class RebateRecord extends ABCBaseResult<List<RebateRecord.CBean>> {

    /**
     * One application with its game fields, two time strings, money, addition, ext_pt and state.
     * None of them is checked or converted here, and any may be null.
     */
    public static class CBean {
        private String gid;
        private String gamename;
        private String image;
        private String time;
        private String uptime;
        private String money;
        private String addition;
        private String ext_pt;
        /**
         * Compared as text. The values in the class comment are the only ones this code lists, and
         * nothing here rejects any other value.
         */
        private String state;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUptime() {
            return uptime;
        }

        public void setUptime(String uptime) {
            this.uptime = uptime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAddition() {
            return addition;
        }

        public void setAddition(String addition) {
            this.addition = addition;
        }

        public String getExt_pt() {
            return ext_pt;
        }

        public void setExt_pt(String ext_pt) {
            this.ext_pt = ext_pt;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
