package com.bt17.gamebox.domain;

import java.util.List;

/**
 * What the platform pays to take over the user's sub-accounts of one game
 * (OfficialTrans/xiaohaoInfo): each sub-account with the gold coins offered (price), and the money
 * the user recharged in that game (paid, yuan).
 */
public class AccountDetailResult extends ABCBaseResult<AccountDetailResult.CBean> {

    public static class CBean {
        private List<ListsBean> lists;
        private String paid;

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public String getPaid() {
            return paid;
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }

        public static class ListsBean {
            private String xiaohao_id;
            private String nickname;
            private String hint;
            private String price;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
