/*
 * Holds the three balances as strings, not numbers, so any arithmetic or formatting must parse
 * them first; a value the reply leaves out stays null.
 */
package com.bt17.gamebox.domain;

/**
 * Balances of the user (GoldCoin/getcoin): platform money, gold coins and mall score.
 */
public class GoldCoinResult extends ABCBaseResult<GoldCoinResult.CBean> {

    public static class CBean {
        /**
         * money, gold and score are separate balances; none is derived from another here.
         */
        private String money;
        private String gold;
        private String score;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getscore() {
            return score;
        }

        public void setscore(String score) {
            this.score = score;
        }
    }
}
