/*
 * Three Robolectric tests of account-and-password login on LoginActivity. Each starts logged out
 * and gets its account beforehand, through a direct POST to user/GeneralReg or through
 * Steps.login. They cover reaching the screen from the mine tab, the input checks and a wrong
 * password, and the saved-account picker that fills in or forgets stored logins.
 */
package com.bt17.gamebox;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.ListView;

import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.bt17.gamebox.Steps.click;
import static com.bt17.gamebox.Steps.dialog;
import static com.bt17.gamebox.Steps.toast;
import static com.bt17.gamebox.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1: log in with account and password on LoginActivity, its checks and its saved-account picker. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Test
    public void logInFromTheMineTab() throws Exception {
        Steps.loggedOut();
        Steps.post("user/GeneralReg", "user_login=i4login01&password=pass1234");
        Activity main = AppStart.launch();
        Steps.mineTab(main);
        main.findViewById(R.id.f_loginnot).performClick();
        LoginActivity login = Steps.follow(main, LoginActivity.class);
        login.findViewById(R.id.btn_login_other).performClick();
        type(login, R.id.et_username, "i4login01");
        type(login, R.id.et_pwd, "pass1234");
        click(login, R.id.btn_login);

        assertEquals("登陆成功", toast());
        assertTrue(login.isFinishing());
        // Result code 200 is what the opening screen receives back on a successful login.
        assertEquals(200, shadowOf(login).getResultCode());
        // back on the main screen, as Android resumes it when the login screen closes
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnResume(main);
        // Pausing and resuming replays what main goes through when the login screen closes.
        // Running for 1500 ms then gives the mine tab time to reload, so the username is among its
        // visible texts.
        AppStart.run(1500);
        assertTrue(AppStart.visibleTexts(main).toString(), AppStart.visibleTexts(main).contains("i4login01"));
    }

    @Test
    public void checksAndWrongPasswordKeepTheUserOut() throws Exception {
        Steps.loggedOut();
        Steps.post("user/GeneralReg", "user_login=i4login02&password=pass1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds a username, a password and the expected toast. The first three rows fail
        // on the username, the fourth on password length, and only the last is well formed, so the
        // server answers with the wrong-password toast.
        String[][] cases = {
                {"", "pass1234", "请输入账号"},
                {"i4lo", "pass1234", "账号只能由6到12位英文或数字组成"},
                {"i4登录用户", "pass1234", "账号只能由6到12位英文或数字组成"},
                {"i4login02", "pw1", "密码只能由6到12位英文或数字组成"},
                {"i4login02", "wrong123", "密码错误"},
        };
        for (String[] c : cases) {
            type(login, R.id.et_username, c[0]);
            type(login, R.id.et_pwd, c[1]);
            click(login, R.id.btn_login);
            assertEquals(c[2], toast());
        }
        // Clicking the agreement checkbox unticks it, so even the right password is refused, and
        // the user stays logged out on the same screen.
        login.findViewById(R.id.aggrenCheckBtn).performClick();
        type(login, R.id.et_pwd, "pass1234");
        click(login, R.id.btn_login);
        assertEquals("请阅读《用户协议》和《隐私政策》", toast());
        assertFalse(MyApplication.isLogined);
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedAccountPickerFillsAndForgets() throws Exception {
        // Two accounts are logged in and out in turn, so the picker has at least two saved entries
        // to offer.
        Steps.loggedOut();
        Steps.login("i4login03", "pass1234");
        MyApplication.logout();
        Steps.login("i4login04", "pass5678");
        MyApplication.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.line1icon).performClick();
        ListView list = (ListView) dialog().findViewById(R.id.lv_pw);
        // The dialog's list is measured and laid out by hand so that getChildAt returns real row
        // views.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        int count = list.getCount();
        // The row is found by username rather than by a fixed position, so the test does not
        // depend on the order of the saved entries.
        int row = -1;
        for (int i = 0; i < count; i++) {
            if ("i4login03".equals(((com.bt17.gamebox.domain.BoxUserInfo) list.getItemAtPosition(i)).username)) row = i;
        }
        assertTrue("i4login03 not offered", row >= 0);
        list.performItemClick(list.getChildAt(row), row, row);
        assertEquals("i4login03", ((android.widget.EditText) login.findViewById(R.id.et_username)).getText().toString());
        assertEquals("pass1234", ((android.widget.EditText) login.findViewById(R.id.et_pwd)).getText().toString());

        login.findViewById(R.id.line1icon).performClick();
        list = (ListView) dialog().findViewById(R.id.lv_pw);
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        // The delete button on that same row must remove the entry from the adapter and clear the
        // username field that the entry had filled.
        list.getChildAt(row).findViewById(R.id.ib_delete).performClick();
        assertEquals(count - 1, list.getAdapter().getCount());
        assertEquals("", ((android.widget.EditText) login.findViewById(R.id.et_username)).getText().toString());
    }
}
