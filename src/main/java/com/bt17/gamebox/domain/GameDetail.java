/*
 * Maps the game detail reply: c holds one CBean with the game's text fields, picture and media
 * strings, counters, two lists (fuli strings and PhotoBean screenshots) and ints for edition,
 * dealnum, commentsnum and version_code_a. Most counters are strings, but dealnum and commentsnum
 * are ints, so absent values differ: null for the strings and 0 for the ints. Every read goes
 * through getC() first, then into the lists.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 游戏详情 (game/gameDetails): c 为详情数据.
 * edition 2 为 H5 游戏; version_code_a 为最新版本号(0 表示不检查更新).
 */
public class GameDetail extends ABBaseResult {

    /**
     * Null until set; every field read goes through getC(), so check it first.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        private String id;
        private String gamename;
        private String gamenotice;
        private String pic1;
        private String pic2;
        private String typeword;
        private String excerpt;
        private String box_content;
        private String fanli;
        private String vip;
        /**
         * gamesize, apkname and weburl are plain strings that nothing here checks, so an empty or
         * null value reaches the caller as it came.
         */
        private String gamesize;
        private String apkname;
        private String weburl;
        /**
         * youxuan_img and youxuan_video are held side by side, and either can be null on its own,
         * so each is checked separately.
         */
        private String youxuan_img;
        private String youxuan_video;
        /**
         * downloadnum, asknum and answernum are strings, while dealnum and commentsnum are ints;
         * any arithmetic on a string count such as "15" needs parsing to 15 first.
         */
        private String downloadnum;
        private String asknum;
        private String answernum;
        /**
         * A reply without edition reads 0, so a check for 2 takes the non-H5 path.
         */
        private int edition;
        /**
         * Both counts are ints defaulting to 0, so an absent count shows as 0 rather than failing.
         */
        private int dealnum;
        private int commentsnum;
        /**
         * An absent value reads 0, the same value that turns off the update check, so a missing
         * field also disables it.
         */
        private int version_code_a;
        /**
         * Null when never set; the setter keeps the given list without copying it.
         */
        private List<String> fuli;
        /**
         * Each screenshot address is wrapped in a PhotoBean with one url field, so getting plain
         * addresses means mapping each element through getUrl().
         */
        private List<PhotoBean> photo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGamenotice() {
            return gamenotice;
        }

        public void setGamenotice(String gamenotice) {
            this.gamenotice = gamenotice;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getTypeword() {
            return typeword;
        }

        public void setTypeword(String typeword) {
            this.typeword = typeword;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getBox_content() {
            return box_content;
        }

        public void setBox_content(String box_content) {
            this.box_content = box_content;
        }

        public String getFanli() {
            return fanli;
        }

        public void setFanli(String fanli) {
            this.fanli = fanli;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getGamesize() {
            return gamesize;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public String getApkname() {
            return apkname;
        }

        public void setApkname(String apkname) {
            this.apkname = apkname;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public String getYouxuan_img() {
            return youxuan_img;
        }

        public void setYouxuan_img(String youxuan_img) {
            this.youxuan_img = youxuan_img;
        }

        public String getYouxuan_video() {
            return youxuan_video;
        }

        public void setYouxuan_video(String youxuan_video) {
            this.youxuan_video = youxuan_video;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getAsknum() {
            return asknum;
        }

        public void setAsknum(String asknum) {
            this.asknum = asknum;
        }

        public String getAnswernum() {
            return answernum;
        }

        public void setAnswernum(String answernum) {
            this.answernum = answernum;
        }

        public int getEdition() {
            return edition;
        }

        public void setEdition(int edition) {
            this.edition = edition;
        }

        public int getDealnum() {
            return dealnum;
        }

        public void setDealnum(int dealnum) {
            this.dealnum = dealnum;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public void setCommentsnum(int commentsnum) {
            this.commentsnum = commentsnum;
        }

        public int getVersion_code_a() {
            return version_code_a;
        }

        public void setVersion_code_a(int version_code_a) {
            this.version_code_a = version_code_a;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public void setPhoto(List<PhotoBean> photo) {
            this.photo = photo;
        }

        /**
         * Has only url; an element built without one holds null, so image-loading code checks it.
         */
        public static class PhotoBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }
    }
}
