/*
 * Response for the new-user coupon list: the coupons arrive in the inherited c field, and an extra
 * int d is carried alongside them.
 */
package com.bt17.gamebox.business.fmain.bean;

import com.bt17.gamebox.business.gamedetails.bean.QuanBean;
import com.bt17.gamebox.domain.ABCBaseResult;

import java.util.List;

/**
 * 新人优惠券列表 (Coupon/couponList): c 为券列表, d 为领取人数.
 */
public class BeanTYQResp extends ABCBaseResult<List<QuanBean>> {

    private int d;

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }
}
