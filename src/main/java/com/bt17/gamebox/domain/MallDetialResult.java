/*
 * Declares the payload as a list of item beans although one item is expected, so reading the item
 * means taking element 0, which fails on a null or empty list.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * One mall item (Shop/gift); c is a list that holds that single item.
 */
public class MallDetialResult extends ABCBaseResult<List<MallDetialResult.CBean>> {

    /**
     * Every field, price and quantity included, is a string, so counts and costs must be parsed
     * before any arithmetic.
     */
    public static class CBean {
        private String image;
        private String name;
        private String quantity;
        private String price;
        /**
         * No field has a default; a key the reply leaves out stays null.
         */
        private String details;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }
    }
}
