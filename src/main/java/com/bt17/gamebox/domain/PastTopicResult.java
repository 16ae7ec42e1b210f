/*
 * Holds a flat list of past topics under posts, with no paging counters and no base class. Each
 * post is five strings (id, post_title, author, post_date and pic1), kept as received.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 往期专题
 */
public class PastTopicResult {
    /**
     * Null when the reply has no posts, so check it before iterating.
     */
    private List<PostsBean> posts;

    public List<PostsBean> getPosts() {
        return posts;
    }

    public void setPosts(List<PostsBean> posts) {
        this.posts = posts;
    }

    public static class PostsBean {
        private String id;
        private String post_title;
        private String author;
        /**
         * post_date is plain text, so any ordering by it depends on its format.
         */
        private String post_date;
        private String pic1;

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

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPost_date() {
            return post_date;
        }

        public void setPost_date(String post_date) {
            this.post_date = post_date;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }
    }
}
