/*
 * Robolectric tests of SMS-code login. The first enters through N202010FirstLoginCtrlActivity,
 * which forwards a logged-out user to LoginSmsActivity. It checks the phone-format, cooldown and
 * wrong-code refusals before a good code. The second starts from LoginActivity's one-tap button,
 * lands on the same SMS screen, and later sets a first password for the new account. The SMS
 * screen's result is handed back to its opener through Steps.returnResult, and the login is then
 * reported from the opener.
 */
package com.bt17.gamebox;

import android.app.Activity;
import android.content.Intent;

import com.bt17.gamebox.ui.LTSimWebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.LoginSmsActivity;
import com.bt17.gamebox.ui.N202010FirstLoginCtrlActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bt17.gamebox.Steps.click;
import static com.bt17.gamebox.Steps.toast;
import static com.bt17.gamebox.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A3: SMS-code login through the first-login router, one-tap login, first password of a one-tap account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSmsLoginTest {
    /** Logs in on the SMS screen with the code the stand-in sent. */
    private static void smsLogin(LoginSmsActivity sms, String phone) {
        type(sms, R.id.et_username, phone);
        click(sms, R.id.getSmsCode);
        type(sms, R.id.smsCode, AppStart.server.lastSms(phone));
        click(sms, R.id.btnLogin);
    }

    @Test
    public void routerFallsBackToSmsLoginAndRefusesAWrongCode() throws Exception {
        Steps.loggedOut();
        // The router is built with an explicit intent naming itself and, for a logged-out user,
        // must hand off to LoginSmsActivity.
        Activity router = Robolectric.buildActivity(N202010FirstLoginCtrlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), N202010FirstLoginCtrlActivity.class)).setup().get();
        LoginSmsActivity sms = Steps.follow(router, LoginSmsActivity.class);
        // Ten digits is one short of a phone number, so the code request is refused.
        type(sms, R.id.et_username, "1340004030");
        click(sms, R.id.getSmsCode);
        assertEquals("请输入正确的手机号", toast()); // no code sent, no countdown
        type(sms, R.id.et_username, "13400040301");
        click(sms, R.id.getSmsCode);
        // A second request right after the first is refused while the cooldown runs.
        click(sms, R.id.getSmsCode);
        assertEquals("获取验证码冷却中", toast());
        type(sms, R.id.smsCode, "000000");
        click(sms, R.id.btnLogin);
        assertEquals("验证码错误", toast());
        assertFalse(MyApplication.isLogined);

        type(sms, R.id.smsCode, AppStart.server.lastSms("13400040301"));
        click(sms, R.id.btnLogin);
        // The SMS screen finishes itself on success; the login is reported only once its result
        // reaches the router.
        assertTrue(sms.isFinishing());
        Steps.returnResult(router, sms);
        assertEquals("登陆成功", toast());
        assertEquals("13400040301", MyApplication.username);
        assertEquals(200, shadowOf(router).getResultCode());
        // After the login the router returns 200 to its own caller and opens LTSimWebActivity
        // next.
        assertEquals(LTSimWebActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneTapFallsBackToSmsThenFirstPasswordLogsIn() throws Exception {
        Steps.loggedOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_alione_box2).performClick();
        LoginSmsActivity sms = Steps.follow(login, LoginSmsActivity.class);
        smsLogin(sms, "13400040302");
        Steps.returnResult(login, sms);
        assertTrue(MyApplication.isLogined);
        // The new SMS account starts with setedPasswd at -1, and setting a first password below
        // moves it to 0.
        assertEquals(-1, MyApplication.setedPasswd);
        assertTrue(login.isFinishing());

        // next time the one-tap account is offered with a box for its first password
        MyApplication.logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // After logout the login screen offers the last one-tap phone, whose password box is
        // filled in next.
        assertTrue(AppStart.visibleTexts(login).contains("13400040302"));
        type(login, R.id.et_quick_login_pass, "pw1");
        click(login, R.id.btn_quick_login_addpass);
        // A password that is too short is refused with the length toast before any login happens.
        assertEquals("密码长度要在6到12位之间", toast());
        type(login, R.id.et_quick_login_pass, "first123");
        click(login, R.id.btn_quick_login_addpass);
        AppStart.run(1000);
        assertEquals("登陆成功", toast());
        assertEquals(0, MyApplication.setedPasswd);
        MyApplication.logout();
        // Logging in by account and the new password confirms that the server stored it.
        Steps.login("13400040302", "first123");
        assertTrue("the stand-in does not take the new password", MyApplication.isLogined);
    }
}
