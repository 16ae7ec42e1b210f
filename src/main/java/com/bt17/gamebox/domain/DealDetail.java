/*
 * Maps one trade's detail page: the nested CBean, passed as the ABCBaseResult type argument,
 * carries the listing text, price, server, nickname, recharge and time as strings and the pictures
 * as a list of strings. Unlike DealBean it has no paging and no list of listings, only the one
 * record.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 交易详情
 */
public class DealDetail extends ABCBaseResult<DealDetail.CBean> {

    public static class CBean {
        /**
         * As in the list item, id and gid are both strings, so compare them with equals.
         */
        private String id;
        private String gid;
        private String gamename;
        private String pic1;
        private String title;
        /**
         * Free text kept next to title; like every String here it stays null if the reply omits
         * it.
         */
        private String describe;
        /**
         * prices and recharge are both strings, so any numeric use needs a null check and parsing.
         */
        private String prices;
        private String server;
        private String nickname;
        private String recharge;
        private String time;
        /**
         * The only status field here: unlike DealRecordBean there is no coded status, so the state
         * can be shown only as this text.
         */
        private String status_str;
        /**
         * Image strings stored as passed with no copy; null when absent, so a loop over it checks
         * first, while an empty list simply yields no pictures.
         */
        private List<String> images;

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

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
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

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getPrices() {
            return prices;
        }

        public void setPrices(String prices) {
            this.prices = prices;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRecharge() {
            return recharge;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
