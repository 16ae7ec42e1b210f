/*
 * Wraps one page of claimed gifts in the payload bean: now_page and total_page place the page, and
 * lists holds its rows. Each row pairs the entry's own id with gid, a second id, plus name,
 * card_image, card_info and time, all as strings. Nothing here sorts, filters or checks the rows,
 * so they keep the order and values they arrived with.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 我的礼包, 一页
 */
public class MyGift extends ABCBaseResult<MyGift.CBean> {

    public static class CBean {
        /**
         * Both counters are ints that default to 0, so a missing paging block reads as page 0 of
         * 0.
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

        public static class ListsBean {
            private String id;
            private String gid;
            private String name;
            private String card_image;
            private String card_info;
            /**
             * time is text, not parsed into a date, so ordering by it relies on its format.
             */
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCard_image() {
                return card_image;
            }

            public void setCard_image(String card_image) {
                this.card_image = card_image;
            }

            public String getCard_info() {
                return card_info;
            }

            public void setCard_info(String card_info) {
                this.card_info = card_info;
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
