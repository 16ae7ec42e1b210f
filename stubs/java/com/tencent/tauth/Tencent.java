// Stand-in for the QQ SDK's Tencent: QQ sign-in is unavailable here (QQ is not installed), so a
// login result is reported as the error 未安装QQ.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static final int ERROR_NOT_INSTALLED = -1;

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        Log.i("Tencent", "stand-in: QQ login unavailable");
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "未安装QQ", null));
        }
        return true;
    }

    /** The result was already reported by onActivityResultData. */
    public static void handleResultData(Intent data, IUiListener listener) {
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }
}
