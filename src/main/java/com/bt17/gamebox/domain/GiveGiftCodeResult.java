/*
 * Flat holder of three strings with plain accessors and no base class; each field stays null until
 * set, so a reply without code leaves getCode returning null.
 */
package com.bt17.gamebox.domain;

/**
 * 领取 H5 游戏礼包的返回: error "101" = 已领取过, code = 礼包码
 */
public class GiveGiftCodeResult {
    private String error;
    private String msg;
    private String code;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
