package com.bt17.gamebox.domain;

import java.util.List;

/**
 * One page of mall items of a kind (Shop/listgift, type "1" virtual, "2" material); the items
 * have the shape of the mall home items.
 */
public class MallExchangeResult extends ABCBaseResult<MallExchangeResult.CBean> {

    public static class CBean {
        private int now_page;
        private int total_page;
        private List<MallResult.CBean> lists;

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

        public List<MallResult.CBean> getLists() {
            return lists;
        }

        public void setLists(List<MallResult.CBean> lists) {
            this.lists = lists;
        }
    }
}
