/*
 * Models the exchange game reply: the ABCBaseResult payload is a List of CBean rather than one
 * object, and each row is an id and a gamename string.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 金币可兑换代金券的游戏
 */
public class ExchangeGameResult extends ABCBaseResult<List<ExchangeGameResult.CBean>> {

    public static class CBean {
        private String id;
        private String gamename;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }
    }
}
