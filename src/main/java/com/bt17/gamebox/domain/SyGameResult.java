/*
 * Models a paged game list: now_page and total_page give the position, and lists holds one
 * ListsBean per game. Fields map by their own names except abstractX, which the Gson
 * SerializedName annotation binds to the JSON key "abstract", a Java keyword that cannot name a
 * field. Nearly every value, score and downloadnum included, stays a string, so any numeric use
 * needs parsing by the caller.
 */
package com.bt17.gamebox.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyGameResult {

    /**
     * Both page counters are primitives, so they read 0 when never set, and a check such as
     * now_page < total_page is then false and stops paging.
     */
    private int now_page;
    private int total_page;
    /**
     * Stays null, not empty, when never set, so callers should test for null before iterating.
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

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Declared static so it can be built without an enclosing SyGameResult instance; every field
     * is a String except fuli.
     */
    public static class ListsBean {

        private String id;
        private String gid;
        private String gamename;
        private String gamesize;
        private String apkname;
        /**
         * cellAbstract and abstractX are separate fields filled from the keys "cellAbstract" and
         * "abstract", so setting one never changes the other.
         */
        private String cellAbstract;
        private String downloadnum;
        private String content;
        private String weburl;
        private String pic1;
        private String slide_pic;
        /**
         * Gson reads the JSON key "abstract" into abstractX. Without the annotation it would look
         * for "abstractX" instead, and the field would stay null unless a reply used that name.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String typeword;
        private String welfare;
        private String ios_apkname;
        private String excerpt;
        /**
         * score is text, so "4.5" must be parsed before any comparison, and Double.parseDouble
         * throws NumberFormatException on an empty or non-numeric value.
         */
        private String score;
        private String lastid;
        private String box_discount;
        private String gameDownUrl;
        /**
         * The only list in each item; it stays null when never set, and getFuli returns the same
         * reference.
         */
        private List<String> fuli;



        public String getTypeword() {
            return typeword;
        }

        public void setTypeword(String typeword) {
            this.typeword = typeword;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

         public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGamesize() {
            return gamesize;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getApkname() {
            return apkname;
        }

        public void setApkname(String apkname) {
            this.apkname = apkname;
        }

        public String getIos_apkname() {
            return ios_apkname;
        }

        public void setIos_apkname(String ios_apkname) {
            this.ios_apkname = ios_apkname;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getBox_discount() {
            return box_discount;
        }

        public void setBox_discount(String box_discount) {
            this.box_discount = box_discount;
        }

        public String getGameDownUrl() {
            return gameDownUrl;
        }

        public void setGameDownUrl(String gameDownUrl) {
            this.gameDownUrl = gameDownUrl;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public String getCellAbstract() {
            return cellAbstract;
        }

        public void setCellAbstract(String cellAbstract) {
            this.cellAbstract = cellAbstract;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getSlide_pic() {
            return slide_pic;
        }

        public void setSlide_pic(String slide_pic) {
            this.slide_pic = slide_pic;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }


    }
}
