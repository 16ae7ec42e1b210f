/*
 * Lists the games offered in the trade filter: the ABCBaseResult payload is a List of CBean, and
 * each row is five strings: gid, gamename, pic, otherpay and flag.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 交易筛选的游戏
 */
public class FilterGameBean extends ABCBaseResult<List<FilterGameBean.CBean>> {

    public static class CBean {
        private String gid;
        private String gamename;
        private String pic;
        /**
         * otherpay and flag are strings with no codes shown here, so compare them as text; both
         * stay null when absent.
         */
        private String otherpay;
        private String flag;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getOtherpay() {
            return otherpay;
        }

        public void setOtherpay(String otherpay) {
            this.otherpay = otherpay;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
