/*
 * Robolectric test of the forgotten-password flow. It registers a phone account and opens
 * ForgetPwdActivity from the login screen's forget button. It then fails once with a non-matching
 * code and resets with the code the test server last sent. Finally it checks that only the new
 * password logs in.
 */
package com.bt17.gamebox;

import com.bt17.gamebox.ui.ForgetPwdActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.bt17.gamebox.Steps.click;
import static com.bt17.gamebox.Steps.toast;
import static com.bt17.gamebox.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A4: forgotten password: a code to the account's phone, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class AccountForgetPwdTest {
    @Test
    public void resetPasswordWithSmsCodeThenLogIn() throws Exception {
        Steps.loggedOut();
        Steps.registerPhone("13400040401", "old12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forget).performClick();
        ForgetPwdActivity forget = Steps.follow(login, ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "13400040401");
        click(forget, R.id.btn_get_identifycode);
        assertEquals("验证码已经发送", toast());
        type(forget, R.id.et_pwd, "new12345");
        type(forget, R.id.et_repwd, "new12345");
        type(forget, R.id.et_yzm, "000000");
        click(forget, R.id.btn_confirm);
        assertEquals("验证码错误", toast());
        assertFalse(forget.isFinishing());

        // A fresh code is requested before the real reset, and lastSms reads the code the server
        // sent most recently to this phone.
        click(forget, R.id.btn_get_identifycode);
        type(forget, R.id.et_yzm, AppStart.server.lastSms("13400040401"));
        click(forget, R.id.btn_confirm);
        assertEquals("密码重置成功，账号：13400040401", toast());
        assertTrue(forget.isFinishing());

        // The old password must now be refused, which shows the reset changed the password the
        // server checks.
        Steps.login("13400040401", "old12345");
        assertEquals("密码错误", toast());
        Steps.login("13400040401", "new12345");
        assertTrue(MyApplication.isLogined);
    }
}
