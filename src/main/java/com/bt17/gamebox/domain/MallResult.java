/*
 * Lists the items of the mall home as beans of five strings; the same CBean type is reused by the
 * paged item list of a mall kind, so changing its fields affects both results.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Items of the coin mall home (Shop/index).
 */
public class MallResult extends ABCBaseResult<List<MallResult.CBean>> {

    /**
     * gid is the only identifier on an item; price and quantity are strings and need parsing
     * before any arithmetic or comparison.
     */
    public static class CBean {
        private String gid;
        private String name;
        private String image;
        private String price;
        private String quantity;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
