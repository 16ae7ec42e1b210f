package com.bt17.gamebox.domain;

/**
 * 微信 userinfo 的返回 (昵称与头像).
 */
public class WeChatUserInfo {
    public String openid;
    public String nickname;
    public String headimgurl;
    public String unionid;
}
