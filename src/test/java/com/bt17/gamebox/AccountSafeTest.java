/*
 * Robolectric tests of SafeActivity, each run on its own account logged in through openSafe. They
 * change the nickname, bind and unbind a phone, verify a real name, link QQ and WeChat ids, upload
 * an avatar picked from the album and change the password. Each change is checked both by its
 * toast and by what the server returns later, on the next login or when the file is fetched.
 */
package com.bt17.gamebox;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bt17.gamebox.ui.AuthenticationActivity;
import com.bt17.gamebox.ui.BindQQActivity;
import com.bt17.gamebox.ui.BindWechatActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.SafeActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.bt17.gamebox.Steps.click;
import static com.bt17.gamebox.Steps.dialog;
import static com.bt17.gamebox.Steps.toast;
import static com.bt17.gamebox.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A5: the security centre SafeActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {
    /**
     * Logs out, logs the given user in with password pass1234, and runs for 800 ms so SafeActivity
     * can show the account's current data.
     */
    private static SafeActivity openSafe(String user) throws Exception {
        Steps.loggedOut();
        Steps.login(user, "pass1234");
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        AppStart.run(800);
        return safe;
    }

    @Test
    public void nicknamePhoneRealNameQqAndWechatAreKept() throws Exception {
        SafeActivity safe = openSafe("i4safe01");
        safe.findViewById(R.id.rl_nickname).performClick();
        type(dialog(), R.id.dialog_et, "四号玩家");
        click(dialog(), R.id.dialog_btn_nolonger);
        assertEquals("修改成功", toast());

        safe.findViewById(R.id.rl_bind).performClick();
        type(dialog(), R.id.et_username, "13400040501");
        click(dialog(), R.id.btn_get_identifycode);
        // A non-matching code must not bind the phone; the bind row is then opened again for a
        // second attempt.
        type(dialog(), R.id.et_yzm, "000000");
        click(dialog(), R.id.btn_bind);
        assertEquals("验证码错误", toast());
        safe.findViewById(R.id.rl_bind).performClick();
        type(dialog(), R.id.et_username, "13400040501");
        click(dialog(), R.id.btn_get_identifycode);
        type(dialog(), R.id.et_yzm, AppStart.server.lastSms("13400040501"));
        click(dialog(), R.id.btn_bind);
        assertEquals("绑定成功", toast());
        // The bound phone is shown masked, keeping its first three and last four digits.
        assertTrue(AppStart.visibleTexts(safe).contains("134****0501"));
        // changing the phone: a code to the bound phone frees it for a new one
        safe.findViewById(R.id.rl_bind).performClick();
        // With a phone bound, the same row opens the unbind dialog. Its code goes to the bound
        // phone and is read back with lastSms.
        click(dialog(), R.id.dialog_send_yzm);
        type(dialog(), R.id.dialog_yzm, AppStart.server.lastSms("13400040501"));
        click(dialog(), R.id.dialog_determine);
        assertEquals("解绑成功，请绑定新手机号", toast());
        assertTrue(AppStart.visibleTexts(safe).contains("未绑定"));

        safe.findViewById(R.id.rl_identity).performClick();
        AuthenticationActivity auth = Steps.follow(safe, AuthenticationActivity.class);
        type(auth, R.id.authentication_et_name, "张四");
        // The two ID numbers differ only in their last character, so that character alone decides
        // which one the check rejects.
        type(auth, R.id.authentication_et_number, "110105194912310021");
        click(auth, R.id.authentication_btn_confirm);
        assertEquals("身份证无效，不是合法的身份证号码", toast());
        type(auth, R.id.authentication_et_number, "11010519491231002X");
        click(auth, R.id.authentication_btn_confirm);
        assertEquals("认证成功", toast());
        assertFalse(auth.findViewById(R.id.authentication_btn_confirm).isEnabled());

        // The QQ and WeChat screens reuse the authentication layout ids for their input field and
        // confirm button.
        safe.findViewById(R.id.rl_qq).performClick();
        BindQQActivity qq = Steps.follow(safe, BindQQActivity.class);
        type(qq, R.id.authentication_et_name, "40404040");
        click(qq, R.id.authentication_btn_confirm);
        assertEquals("绑定成功", toast());
        safe.findViewById(R.id.rl_weixin).performClick();
        BindWechatActivity wx = Steps.follow(safe, BindWechatActivity.class);
        type(wx, R.id.authentication_et_name, "wx_i4safe");
        click(wx, R.id.authentication_btn_confirm);
        assertEquals("绑定成功", toast());

        // what the server now holds comes back with the next login
        SafeActivity again = openSafe("i4safe01");
        assertEquals("四号玩家", MyApplication.role);
        assertEquals("40404040", MyApplication.qq);
        assertEquals("wx_i4safe", MyApplication.weixin);
        assertTrue(AppStart.visibleTexts(again).toString(), AppStart.visibleTexts(again).contains("已认证"));
    }

    @Test
    public void avatarUploadIsStoredOnTheServer() throws Exception {
        SafeActivity safe = openSafe("i4safe02");
        Steps.retrofitOnMainThread();
        // Granting read-storage permission up front lets the album option go straight to the pick
        // intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        safe.findViewById(R.id.rl_face).performClick();
        dialog().findViewById(R.id.album).performClick();
        // The pick intent is captured instead of run, and its result is delivered by hand below.
        ShadowActivity.IntentForResult pick = shadowOf(safe).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 120x80 solid-colour PNG is written to the cache dir, and its file Uri is returned as
        // the album result.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Bitmap face = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands back the same intent with RESULT_OK, as the system would after the
        // user picks a file. Running for 2000 ms then lets the upload finish.
        shadowOf(safe).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppStart.run(2000);
        assertEquals("成功", toast());
        String url = MyApplication.getHeadimgurl();
        // The avatar URL must point under the test server's /upload/ path, and fetching it must
        // answer 200 with at least one byte, which shows the file was stored.
        assertTrue(url, url.startsWith(AppStart.server.base() + "/upload/"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getInputStream().read() >= 0);
    }

    @Test
    public void changedPasswordMeansLoggingInAgain() throws Exception {
        SafeActivity safe = openSafe("i4safe03");
        safe.findViewById(R.id.rl_changepassword).performClick();
        // In this dialog et_username holds the old password and et_yzm the new one.
        type(dialog(), R.id.et_username, "wrong123");
        type(dialog(), R.id.et_yzm, "pass5678");
        click(dialog(), R.id.btn_bind);
        assertEquals("原密码错误", toast());
        // Only the old-password field is retyped; the new password typed above is still in et_yzm.
        type(dialog(), R.id.et_username, "pass1234");
        click(dialog(), R.id.btn_bind);
        assertEquals("密码修改成功，请重新登陆", toast());
        assertFalse(MyApplication.isLogined);
        // A successful change logs the user out and starts LoginActivity, after which only the new
        // password is used to log in.
        assertEquals(LoginActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        Steps.login("i4safe03", "pass5678");
        assertTrue(MyApplication.isLogined);
    }
}
