// Stand-in for Aliyun's number authentication SDK: receives the one-tap login token or the failure.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String msg);
}
