/*
 * Public fields only. expires_in is an int, so it reads 0 when never set.
 */
package com.bt17.gamebox.domain;

/**
 * 微信 oauth2/access_token 的返回.
 */
public class WeiXinInfo {
    public String access_token;
    public String openid;
    public int expires_in;
    public String refresh_token;
    public String scope;
    public String unionid;
}
