/*
 * Maps one page of mall exchange records: the nested CBean, passed as the ABCBaseResult payload,
 * holds the paging numbers and a list of ListsBean rows. Each row is six strings: name, price,
 * time, id, type and status.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * One page of the user's mall exchanges (Shop/score): item name, coins paid and when.
 */
public class ExchageRecordResult extends ABCBaseResult<ExchageRecordResult.CBean> {

    public static class CBean {
        /**
         * Default to 0 when absent, so an empty page reads 0 of 0.
         */
        private int now_page;
        private int total_page;
        /**
         * Stored as passed, not copied; null when the reply has no list.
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
            private String name;
            /**
             * price is a string, so totals or comparisons need parsing, e.g. "100" must become 100
             * before it can be added.
             */
            private String price;
            private String time;
            private String id;
            /**
             * type and status are strings with no codes shown here, so compare them as text with
             * equals.
             */
            private String type;
            private String status;

            /**
             * The getters and setters follow a different order from the fields, id first; the
             * order has no effect on behaviour.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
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
