/*
 * Holds a topic page directly rather than through ABCBaseResult: the post fields, the paging
 * counters and the comments of the current page. Each CommentsBean can carry an
 * InteractionBarBean, so a comment can hold a good value both on itself and inside its bar.
 * Nothing here keeps the two in step.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 专题详情: 专题内容和评论 (分页)
 */
public class TopicResult {
    private String id;
    private String post_title;
    private String post_content;
    private String pic1;
    /**
     * These counters page the comments list. Both are 0 when never set, the same as in
     * TopicCommentDetail.
     */
    private int now_page;
    private int total_page;
    /**
     * Null when never set. It holds only the current page of comments.
     */
    private List<CommentsBean> comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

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

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * One top-level comment. Its flag is isGood with a capital G, while
     * TopicCommentDetail.ListsBean spells it isgood, so the two beans have different getter names.
     */
    public static class CommentsBean {
        private String id;
        private String content;
        private String head;
        private String createtime;
        private String full_name;
        private String score;
        private String good;
        /**
         * Primitive int, so a missing value reads as 0.
         */
        private int isGood;
        /**
         * May be null, so check it before reading count or good from the bar.
         */
        private InteractionBarBean interaction_bar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getGood() {
            return good;
        }

        public void setGood(String good) {
            this.good = good;
        }

        public int getIsGood() {
            return isGood;
        }

        public void setIsGood(int isGood) {
            this.isGood = isGood;
        }

        public InteractionBarBean getInteraction_bar() {
            return interaction_bar;
        }

        public void setInteraction_bar(InteractionBarBean interaction_bar) {
            this.interaction_bar = interaction_bar;
        }
    }

    /**
     * Kept as a separate static class so that CommentsBean can hold it. Both of its fields are
     * plain text, so a count such as "12" needs parsing before any arithmetic.
     */
    public static class InteractionBarBean {
        private String count;
        private String good;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getGood() {
            return good;
        }

        public void setGood(String good) {
            this.good = good;
        }
    }
}
