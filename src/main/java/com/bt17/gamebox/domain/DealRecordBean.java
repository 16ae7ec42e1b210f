/*
 * Maps one page of the user's own trades: the nested CBean is the ABCBaseResult payload and holds
 * the paging numbers and a list of ListsBean rows. Each row pairs a coded status with its text
 * form status_str and an auditing_remark, plus picture, title, game name and price.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 我的交易记录, 一页; status: -2 下架 -1 审核失败 0 审核中 1 已上架 3 已售出
 */
public class DealRecordBean extends ABCBaseResult<DealRecordBean.CBean> {

    public static class CBean {
        /**
         * Both default to 0 when absent, so an empty page reads 0 of 0.
         */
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

        public static class ListsBean {
            private String id;
            private String gid;
            /**
             * status is a string even though its codes are numbers, so a check compares text, e.g.
             * "-1".equals(status), or parses first; "3".equals(3) is always false because a String
             * never equals an Integer.
             */
            private String status;
            private String status_str;
            /**
             * A plain string kept beside status and status_str; it is null when absent, so it
             * needs a null check before display.
             */
            private String auditing_remark;
            /**
             * The picture field is pic here, not pic1 as in DealBean and DealDetail, so code
             * shared by these beans cannot read the picture through one getter name.
             */
            private String pic;
            private String title;
            private String gamename;
            /**
             * A string like the other prices; parse it before any arithmetic.
             */
            private String prices;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public void setStatus_str(String status_str) {
                this.status_str = status_str;
            }

            public String getAuditing_remark() {
                return auditing_remark;
            }

            public void setAuditing_remark(String auditing_remark) {
                this.auditing_remark = auditing_remark;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public String getPrices() {
                return prices;
            }

            public void setPrices(String prices) {
                this.prices = prices;
            }
        }
    }
}
