/*
 * Holds the support contacts as four strings declared directly on the result, beside the inherited
 * fields, instead of under a nested c object as most replies here do; each is null until set.
 */
package com.bt17.gamebox.domain;

/**
 * 联系客服 (user/about): 客服电话 tel, 客服 QQ qq, 玩家群号 qqqun, 加群 key qunkeyan.
 */
public class CustomerResult extends ABBaseResult {

    private String tel;
    private String qq;
    private String qqqun;
    private String qunkeyan;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqqun() {
        return qqqun;
    }

    public void setQqqun(String qqqun) {
        this.qqqun = qqqun;
    }

    public String getQunkeyan() {
        return qunkeyan;
    }

    public void setQunkeyan(String qunkeyan) {
        this.qunkeyan = qunkeyan;
    }
}
