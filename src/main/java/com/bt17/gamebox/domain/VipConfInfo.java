/*
 * Holds the settings for one VIP level: each instance carries one vip_lev and the exp, rates and
 * limits tied to it, with a getter and setter for each field and no logic of its own. Counts and
 * limits are ints, while rates and fees are doubles. All fields are primitives, so a field that is
 * never set reads as 0 rather than null.
 */
package com.bt17.gamebox.domain;

public class VipConfInfo {

    private int vip_lev;
    private int exp;
    private String honor;
    /**
     * The double fields use binary floating point, so a rate such as 0.1 is stored inexactly, and
     * products with it can carry small rounding errors.
     */
    private double exp_add;
    private double gold_give_rate;
    private int gold_m_consume_uplimit;
    private int sign_fill_day;
    private double xh_recycle_rate;
    private int daily_login_gold;
    private double account_trade_fee_rate;
    /**
     * Stored apart from account_trade_fee_rate, and nothing here combines the two.
     */
    private double min_account_trade_fee;

    public int getVip_lev() {
        return vip_lev;
    }

    public void setVip_lev(int vip_lev) {
        this.vip_lev = vip_lev;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public double getExp_add() {
        return exp_add;
    }

    public void setExp_add(double exp_add) {
        this.exp_add = exp_add;
    }

    public double getGold_give_rate() {
        return gold_give_rate;
    }

    public void setGold_give_rate(double gold_give_rate) {
        this.gold_give_rate = gold_give_rate;
    }

    public int getGold_m_consume_uplimit() {
        return gold_m_consume_uplimit;
    }

    public void setGold_m_consume_uplimit(int gold_m_consume_uplimit) {
        this.gold_m_consume_uplimit = gold_m_consume_uplimit;
    }

    public int getSign_fill_day() {
        return sign_fill_day;
    }

    public void setSign_fill_day(int sign_fill_day) {
        this.sign_fill_day = sign_fill_day;
    }

    public double getXh_recycle_rate() {
        return xh_recycle_rate;
    }

    public void setXh_recycle_rate(double xh_recycle_rate) {
        this.xh_recycle_rate = xh_recycle_rate;
    }

    public int getDaily_login_gold() {
        return daily_login_gold;
    }

    public void setDaily_login_gold(int daily_login_gold) {
        this.daily_login_gold = daily_login_gold;
    }

    public double getAccount_trade_fee_rate() {
        return account_trade_fee_rate;
    }

    public void setAccount_trade_fee_rate(double account_trade_fee_rate) {
        this.account_trade_fee_rate = account_trade_fee_rate;
    }

    public double getMin_account_trade_fee() {
        return min_account_trade_fee;
    }

    public void setMin_account_trade_fee(double min_account_trade_fee) {
        this.min_account_trade_fee = min_account_trade_fee;
    }
}
