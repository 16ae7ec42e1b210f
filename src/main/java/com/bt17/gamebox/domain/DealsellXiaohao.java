/*
 * Holds the xiaohao choices offered when selling, with the list declared straight on the result
 * rather than under c; each ListsBean keeps an xiaohao_id, a nickname and a hint as strings.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 出售时可选的小号
 */
public class DealsellXiaohao extends ABBaseResult {
    /**
     * Null until set, and the setter keeps the given list without copying it.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {
        private String xiaohao_id;
        private String nickname;
        private String hint;

        public String getXiaohao_id() {
            return xiaohao_id;
        }

        public void setXiaohao_id(String xiaohao_id) {
            this.xiaohao_id = xiaohao_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }
}
