/*
 * Carries the four parts of a share card as strings inside the payload bean; nothing here checks
 * or builds them, so an empty or null field reaches whatever renders the share as it is.
 */
package com.bt17.gamebox.domain;

/**
 * Invite-share content (welcome/about): title, excerpt, url and image of the shared link.
 */
public class InvateMessageResult extends ABCBaseResult<InvateMessageResult.CBean> {

    /**
     * Plain holder with no defaults: each field is null until a setter or a parser fills it.
     */
    public static class CBean {
        private String title;
        private String excerpt;
        private String url;
        private String img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
