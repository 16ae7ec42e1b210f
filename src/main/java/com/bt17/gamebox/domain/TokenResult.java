package com.bt17.gamebox.domain;

/**
 * H5 token of the logged-in user (ExtApi/getH5Token): token for the H5 games, code for the partner market.
 */
public class TokenResult {

    private String token;
    private String code;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
