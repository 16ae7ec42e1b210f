/*
 * Maps one page of the trade listing: the nested CBean is the ABCBaseResult type argument and
 * holds the paging numbers and a list of ListsBean items, one per listing. Each item keeps ids,
 * picture, title, game name, price and time as strings, and sell is the only int.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 交易列表 (在售/已售), 一页; a 大于 0 为成功
 */
public class DealBean extends ABCBaseResult<DealBean.CBean> {

    public static class CBean {
        /**
         * Both default to 0 when absent, so an empty reply reads as page 0 of 0.
         */
        private int now_page;
        private int total_page;
        /**
         * Stored as the setter receives it, so it is null when the reply has no list and shares
         * any list passed in.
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

        public static class ListsBean {
            private String id;
            /**
             * id and gid are both strings, so compare them with equals rather than ==.
             */
            private String gid;
            private String pic1;
            private String title;
            private String gamename;
            /**
             * prices is a string, so sorting or summing needs parsing; a value with a decimal
             * point such as "12.5" makes Integer.parseInt throw where Double.parseDouble would
             * not.
             */
            private String prices;
            /**
             * The only int in the item, so an absent value reads 0 rather than null.
             */
            private int sell;
            private String time;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public String getPrices() {
                return prices;
            }

            public void setPrices(String prices) {
                this.prices = prices;
            }

            public int getSell() {
                return sell;
            }

            public void setSell(int sell) {
                this.sell = sell;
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
