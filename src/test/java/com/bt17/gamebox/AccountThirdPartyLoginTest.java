package com.bt17.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.bt17.gamebox.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A8: the QQ sign-in result on LoginActivity (QQ SDK stand-in) and WeChat's auth answer (real SDK). */
@RunWith(RobolectricTestRunner.class)
public class AccountThirdPartyLoginTest {
    /** The intent WeChat sends back to WXEntryActivity after an auth request. */
    private static Intent wechatAnswer(int errCode) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "wxcode";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdk = 0x27000d00;
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, sdk, "com.tencent.mm");
        return new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_checksum", checksum)
                .putExtra("_wxapi_command_type", resp.getType());
    }

    @Test
    public void qqAndWechatAnswersAreShown() throws Exception {
        Steps.loggedOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).callOnActivityResult(11101, Activity.RESULT_OK, new Intent());
        AppStart.run(300);
        assertEquals("登录错误未安装QQ", toast());
        assertFalse(login.isFinishing());

        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED)).setup().get();
        assertEquals("发送被拒绝", toast());
        assertTrue(wx.isFinishing());
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals("发送取消", toast());
        assertFalse(MyApplication.isLogined);
        // WeChat agreed but the token request fails (its address answers 404 here): the login says so
        HttpUrl.GET_CODE_REQUEST = AppStart.server.base() + "/sns/oauth2/access_token?code=CODE";
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_OK)).setup();
        AppStart.run(1000);
        assertEquals("登录失败", toast());

        // once WeChat has answered, WXEntryActivity keeps the openid and the login type, and the login screen
        // logs in by them on its return: the first time makes the account, the next finds it
        String uid = null;
        for (int i = 0; i < 2; i++) {
            MyApplication.logout();
            MyApplication.openid = "wxopenid-a8";
            MyApplication.loginType = "weixin";
            Robolectric.buildActivity(LoginActivity.class).setup();
            AppStart.run(1500);
            assertEquals("登陆成功", toast());
            assertEquals("weixin_wxopenid-a8", MyApplication.username);
            uid = uid == null ? MyApplication.getUserid() : uid;
            assertEquals(uid, MyApplication.getUserid());
        }
        MyApplication.logout();
    }
}
