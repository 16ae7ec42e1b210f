/*
 * The payload of ABCBaseResult is one CBean page with now_page, total_page and the rows of that
 * page, the same paging shape as RecycleRecordResult. money and remain are text, so working out
 * what was spent needs parsing first; for example, money "50" and remain "20" give 30.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Vouchers of the user (Pay/djq_remain), paged: each with its game, face value, what is left and
 * when it was got.
 */
public class VoucherResult extends ABCBaseResult<VoucherResult.CBean> {

    public static class CBean {
        private int now_page;
        private int total_page;
        /**
         * Null when never set, while the int counters above are then 0.
         */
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
         * One voucher row. Nothing here checks that remain is at most money, or that either one
         * holds a number.
         */
        public static class ListsBean {
            private String gamename;
            private String money;
            private String remain;
            private String time;

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getRemain() {
                return remain;
            }

            public void setRemain(String remain) {
                this.remain = remain;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
