/*
 * Unlike most results here, it extends ABBaseResult and declares its own c and d fields: c holds
 * the daily task rows and d the gold totals. TaskInfoBean adds two helpers that read finished as
 * text. Callers branch on isUnstart and isFinished, and "0" or any unlisted value makes both
 * false.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 每日任务 (Task/daily): c 任务列表, d 金币统计.
 */
public class TaskResult extends ABBaseResult {

    private List<TaskInfoBean> c;
    private GoldInfo d;

    public List<TaskInfoBean> getC() {
        return c;
    }

    public void setC(List<TaskInfoBean> c) {
        this.c = c;
    }

    public GoldInfo getD() {
        return d;
    }

    public void setD(GoldInfo d) {
        this.d = d;
    }

    /**
     * finished: "-1" 未完成, "0" 已完成待领取, "1" 已领取.
     */
    public static class TaskInfoBean {

        private String id;
        private String tid;
        private String title;
        private String content;
        private String score;
        private String integral;
        /**
         * Text code compared with equals, so a null or unlisted value such as "2" matches neither
         * helper below.
         */
        private String finished;
        private String excerpt;
        private String gameid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getFinished() {
            return finished;
        }

        public void setFinished(String finished) {
            this.finished = finished;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        /**
         * True only for "1". The claimable "0" gives false here, so a caller needs getFinished, or
         * both helpers false, to find that case.
         */
        public boolean isFinished() {
            return "1".equals(finished);
        }

        /**
         * True only for "-1". It is null-safe because the literal is the receiver of equals.
         */
        public boolean isUnstart() {
            return "-1".equals(finished);
        }
    }

    /**
     * 今日已得 / 累计金币.
     */
    public static class GoldInfo {

        /**
         * The field name starts with get, so its accessors come out doubled as getGetLntegral and
         * setGetLntegral. Renaming the field changes both of them and every call to them.
         */
        private String getLntegral;
        private String totalLntegral;

        public String getGetLntegral() {
            return getLntegral;
        }

        public void setGetLntegral(String getLntegral) {
            this.getLntegral = getLntegral;
        }

        public String getTotalLntegral() {
            return totalLntegral;
        }

        public void setTotalLntegral(String totalLntegral) {
            this.totalLntegral = totalLntegral;
        }
    }
}
