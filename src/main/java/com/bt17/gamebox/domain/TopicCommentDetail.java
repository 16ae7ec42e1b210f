/*
 * The payload of ABCBaseResult is one CBean page of replies with now_page and total_page counters,
 * the same paging shape as RecycleRecordResult and VoucherResult. Each ListsBean reply keeps
 * counts such as number_reply and good as text but isgood as an int.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 专题评论的回复, 一页
 */
public class TopicCommentDetail extends ABCBaseResult<TopicCommentDetail.CBean> {

    /**
     * One page of replies. If nothing was set, lists is null and both int counters are 0, so check
     * lists before use.
     */
    public static class CBean {
        private int now_page;
        private int total_page;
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

        /**
         * One reply: the author fields full_name and avatar, then content, createtime, and the
         * counters number_reply and good, all as text.
         */
        public static class ListsBean {
            private String id;
            private String content;
            private String avatar;
            private String createtime;
            private String full_name;
            private String number_reply;
            private String good;
            /**
             * Primitive int, unlike the text field good beside it, so a missing value reads as 0.
             * It is spelled isgood here but isGood in TopicResult.CommentsBean, so the two beans
             * do not share getter names.
             */
            private int isgood;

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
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

            public String getNumber_reply() {
                return number_reply;
            }

            public void setNumber_reply(String number_reply) {
                this.number_reply = number_reply;
            }

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public int getIsgood() {
                return isgood;
            }

            public void setIsgood(int isgood) {
                this.isgood = isgood;
            }
        }
    }
}
