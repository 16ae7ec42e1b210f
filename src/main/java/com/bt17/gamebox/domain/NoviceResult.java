/*
 * Holds one page of gift packs for any of the list kinds: paging counters plus rows. Each row
 * gives id, the game's gid, name, card_image, remain_num, excerpt, end_time, an int status and
 * lastid. remain_num and end_time are strings, so checks on stock or expiry must parse them first.
 * lastid sits on every row rather than on the page.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 礼包列表 (新手/热门/高级/专属礼包), 一页
 */
public class NoviceResult {
    /**
     * Ints that default to 0, so a reply without paging reads as page 0 of 0.
     */
    private int now_page;
    private int total_page;
    /**
     * Null when the reply has no lists, so check it before iterating.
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
        private String gid;
        private String name;
        private String card_image;
        private String remain_num;
        private String excerpt;
        private String end_time;
        /**
         * status is the only int on a row, so a missing value reads as 0; its codes are not
         * interpreted here.
         */
        private int status;
        /**
         * Kept per row as a string; nothing here relates it to id.
         */
        private String lastid;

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

        public String getRemain_num() {
            return remain_num;
        }

        public void setRemain_num(String remain_num) {
            this.remain_num = remain_num;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }
    }
}
