/*
 * Declares only the payload bean, whose one string field holds the code handed out for a claimed
 * gift.
 */
package com.bt17.gamebox.domain;

/**
 * 领取礼包的返回, c.code 是礼包码
 */
public class GiftCode extends ABCBaseResult<GiftCode.CBean> {

    public static class CBean {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
