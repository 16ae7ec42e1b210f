/*
 * Unlike the list-typed results here, ABCBaseResult carries one CBean page holding the page
 * counters and that page's rows. The status codes in the class comment are ints, so they compare
 * with ==, while status_str holds the text to show.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 小号回收记录, 一页; status: -1/0 可下架可修改 2 4 无操作 3 可赎回
 */
public class RecycleRecordResult extends ABCBaseResult<RecycleRecordResult.CBean> {

    /**
     * One page of records. now_page and total_page let a pager decide whether to ask for more; for
     * example, now_page 2 of total_page 3 leaves one page to fetch.
     */
    public static class CBean {
        /**
         * Both counters default to 0 when never set, unlike the String fields, which default to
         * null.
         */
        private int now_page;
        private int total_page;
        private List<ListsBean> lists;

        public int getNow_page() {
            return now_page;
        }

        public void setNow_page(int now_page) {
            this.now_page = now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * One recycled account offer: its game (gid, pic1, gamename), the account nickname, a
         * title, the price text in prices, a time, and status with its display text.
         */
        public static class ListsBean {
            private String id;
            private String gid;
            private String pic1;
            private String gamename;
            private String nickname;
            private String title;
            private String prices;
            private String time;
            /**
             * Primitive int, so a missing value reads as 0, which the class comment groups with -1
             * as the state that can be taken down or edited.
             */
            private int status;
            private String status_str;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrices() {
                return prices;
            }

            public void setPrices(String prices) {
                this.prices = prices;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public void setStatus_str(String status_str) {
                this.status_str = status_str;
            }
        }
    }
}
