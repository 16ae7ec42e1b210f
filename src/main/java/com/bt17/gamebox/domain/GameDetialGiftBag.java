/*
 * Maps the game gift list: c holds a CBean whose only field is the list of ListsBean gifts, so
 * reading a gift goes result, then getC(), then getLists(), then the element, and each step can be
 * null. Each gift keeps its ids, texts, status, pay_money, card fields, end time and remaining
 * count as strings, with edition as the lone int.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 游戏礼包 (game/gameGift): c.lists 为礼包列表.
 * status "1" 表示已领完/已领取; pay_money 大于 0 为充值礼包.
 */
public class GameDetialGiftBag extends ABBaseResult {

    /**
     * Null until set; check it before calling getLists().
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {

        /**
         * The sole CBean field, stored as passed with no copy.
         */
        private List<ListsBean> lists;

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
            private String excerpt;
            /**
             * status is a string, so the "1" check must be "1".equals(status); status == "1"
             * compares references and can fail on equal text.
             */
            private String status;
            /**
             * A string amount: "6" parses to 6, above 0, while "0" parses to 0; a null or
             * non-numeric value makes Integer.parseInt throw NumberFormatException, so guard
             * before parsing.
             */
            private String pay_money;
            private String card_image;
            private String card_context;
            /**
             * card_type_id is a string id like the others, so compare it with equals.
             */
            private String card_type_id;
            private String end_time;
            /**
             * remain_num is also a string; parse it before comparing with 0.
             */
            private String remain_num;
            /**
             * The only int in the gift, defaulting to 0 when absent, unlike the string fields,
             * which read null.
             */
            private int edition;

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

            public String getExcerpt() {
                return excerpt;
            }

            public void setExcerpt(String excerpt) {
                this.excerpt = excerpt;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPay_money() {
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }

            public String getCard_image() {
                return card_image;
            }

            public void setCard_image(String card_image) {
                this.card_image = card_image;
            }

            public String getCard_context() {
                return card_context;
            }

            public void setCard_context(String card_context) {
                this.card_context = card_context;
            }

            public String getCard_type_id() {
                return card_type_id;
            }

            public void setCard_type_id(String card_type_id) {
                this.card_type_id = card_type_id;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getRemain_num() {
                return remain_num;
            }

            public void setRemain_num(String remain_num) {
                this.remain_num = remain_num;
            }

            public int getEdition() {
                return edition;
            }

            public void setEdition(int edition) {
                this.edition = edition;
            }
        }
    }
}
