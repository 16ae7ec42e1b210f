// Stand-in for the QQ SDK's QQToken: the access token and openid of a QQ session.
package com.tencent.connect.auth;

public class QQToken {
    public void setAccessToken(String accessToken) {
    }

    public void setOpenId(String openId) {
    }
}
