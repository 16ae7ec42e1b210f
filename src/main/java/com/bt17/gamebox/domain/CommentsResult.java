/*
 * Maps one page of comments: c holds the paging numbers, an isgame int and a list of ListsBean
 * entries, and each entry may carry its own list of listscomments replies. A reader walks result,
 * then getC(), then getLists(), then each entry's getListscomments(), and every level can be null
 * when the reply omits it. Counts such as number_reply and good arrive as strings, while flags and
 * levels are ints that read 0 when absent, except supermemberlevel.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 评论列表 (Comments/lists 等): c 为分页评论.
 */
public class CommentsResult extends ABBaseResult {

    /**
     * Stays null until set, so a reply without it leaves getC() null.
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
         * Both paging ints default to 0 when absent, so an empty reply reads as page 0 of 0.
         */
        private int now_page;
        private int total_page;
        private int isgame;
        /**
         * The setter stores the caller's list itself, not a copy, so later changes to that list
         * show through getLists().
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

        public int getIsgame() {
            return isgame;
        }

        public void setIsgame(int isgame) {
            this.isgame = isgame;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * 一条评论: number_reply 回复数, good 点赞数, isgood 1 为已赞,
         * supermemberlevel -1 为非会员.
         */
        public static class ListsBean {

            private String id;
            private String full_name;
            private String content;
            private String createtime;
            /**
             * number_reply and good are strings, so showing them needs no conversion, but
             * arithmetic such as turning "12" into 13 needs parsing first and fails on null.
             */
            private String number_reply;
            private String avatar;
            private String gold;
            private String good;
            /**
             * Initialized to -1 so an entry whose reply omits this field still reads as
             * non-member; without the initializer an absent value would read 0 instead of the -1
             * mark.
             */
            private int supermemberlevel = -1;
            private int vipLevel;
            /**
             * 1 marks a liked comment; the default 0 means an absent value reads as not liked.
             */
            private int isgood;
            /**
             * An int flag that defaults to 0 when absent; the nested reply class carries the same
             * field.
             */
            private int is_official;
            /**
             * The element type is the lower-case nested class listscomments, so the field and its
             * type share a name; Java keeps types and fields apart, and List<listscomments> refers
             * to the class.
             */
            private List<listscomments> listscomments;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getNumber_reply() {
                return number_reply;
            }

            public void setNumber_reply(String number_reply) {
                this.number_reply = number_reply;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public int getSupermemberlevel() {
                return supermemberlevel;
            }

            public void setSupermemberlevel(int supermemberlevel) {
                this.supermemberlevel = supermemberlevel;
            }

            public int getVipLevel() {
                return vipLevel;
            }

            public void setVipLevel(int vipLevel) {
                this.vipLevel = vipLevel;
            }

            public int getIsgood() {
                return isgood;
            }

            public void setIsgood(int isgood) {
                this.isgood = isgood;
            }

            public int getIs_official() {
                return is_official;
            }

            public void setIs_official(int is_official) {
                this.is_official = is_official;
            }

            public List<listscomments> getListscomments() {
                return listscomments;
            }

            public void setListscomments(List<listscomments> listscomments) {
                this.listscomments = listscomments;
            }

            /**
             * 回复.
             */
            public static class listscomments {

                /**
                 * Each reply keeps only id, author name, text and the official flag, with no
                 * avatar, time or like count of its own.
                 */
                private String id;
                private String full_name;
                private String content;
                /**
                 * Defaults to 0 when absent, like the parent entry's is_official.
                 */
                private int is_official;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getFull_name() {
                    return full_name;
                }

                public void setFull_name(String full_name) {
                    this.full_name = full_name;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getIs_official() {
                    return is_official;
                }

                public void setIs_official(int is_official) {
                    this.is_official = is_official;
                }
            }
        }
    }
}
