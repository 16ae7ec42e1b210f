/*
 * Data holder for one coupon: id, face value, spending threshold, remaining and total stock, and a
 * status code. LTTyqItem.bindData checks status 1 before stock, and treats stock at or below 0 as
 * sold out.
 */
package com.bt17.gamebox.business.gamedetails.bean;

/**
 * 优惠券 (Coupon/couponList 的 c 项).
 * discounts 面额, threshold 使用门槛(<=0 无门槛), stock/maxstock 剩余/总量, status 1 为已领.
 */
public class QuanBean {
    private String id;
    private int discounts;
    private int threshold;
    private int stock;
    private int maxstock;
    /**
     * Only 1 has a meaning of its own here; for any other value, LTTyqItem decides from stock
     * alone.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDiscounts() {
        return discounts;
    }

    public void setDiscounts(int discounts) {
        this.discounts = discounts;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getMaxstock() {
        return maxstock;
    }

    public void setMaxstock(int maxstock) {
        this.maxstock = maxstock;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
