/*
 * Holds the account balance reply, with gold, money and integral kept as strings inside the nested
 * CBean stored in c.
 */
package com.bt17.gamebox.domain;

/**
 * 账户余额 (user/get_money): c.gold 金币, c.money 平台币, c.integral 积分.
 */
public class CheckPtbResult extends ABBaseResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {

        /**
         * All three amounts are strings, so arithmetic or comparison needs parsing first, and a
         * null value makes Integer.parseInt throw.
         */
        private String gold;
        private String money;
        private String integral;

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
