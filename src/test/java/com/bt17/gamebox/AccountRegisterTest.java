/*
 * Robolectric tests of registration. They cover RegisterActivity's two ViewPager pages, one by
 * username and one by phone with an SMS code, and CapRegisterActivity, reached when
 * MyApplication.isCpa is "1". Each successful registration must log the new user in and close its
 * screen. refusedRegistrations checks a password mismatch, a taken name, an unticked agreement and
 * a wrong code, all of which leave the user logged out.
 */
package com.bt17.gamebox;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bt17.gamebox.ui.CapRegisterActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.RegisterActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** A2: register by name, by phone + SMS code (RegisterActivity) and on the CPA form; each logs in. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {
    /**
     * Moves the pager to index and runs for 300 ms so the page's fragment exists, then returns
     * that fragment's root view. Indexing getFragments this way relies on the fragment manager
     * listing the pages in pager order.
     */
    private static View page(RegisterActivity reg, int index) {
        ((ViewPager) reg.findViewById(R.id.register_viewpager)).setCurrentItem(index);
        AppStart.run(300);
        return reg.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Builds a fresh LoginActivity and follows its register button, so each call gives a new
     * RegisterActivity.
     */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        return Steps.follow(login, RegisterActivity.class);
    }

    @Test
    public void registerByNameAndByPhoneLogsIn() throws Exception {
        Steps.loggedOut();
        RegisterActivity reg = openRegister();
        View name = page(reg, 0);
        type(name, R.id.et_username, "i4reg01");
        // On the name page et_yzm takes the first password entry and et_pwd the repeat, as the
        // mismatch case in refusedRegistrations shows.
        type(name, R.id.et_yzm, "pass1234");
        type(name, R.id.et_pwd, "pass1234");
        click(name, R.id.btn_register);
        assertEquals("注册成功", toast());
        assertTrue(MyApplication.isLogined);
        assertEquals("i4reg01", MyApplication.username);
        assertEquals(200, shadowOf(reg).getResultCode());
        assertTrue(reg.isFinishing());

        // Logging out first lets the phone page be checked logging in a second, different user.
        MyApplication.logout();
        reg = openRegister();
        View phone = page(reg, 1);
        type(phone, R.id.et_username, "13400040201");
        click(phone, R.id.btn_get_identifycode);
        assertEquals("验证码已经发送", toast());
        type(phone, R.id.et_yzm, AppStart.server.lastSms("13400040201"));
        type(phone, R.id.et_pwd, "pass1234");
        click(phone, R.id.btn_register);
        assertEquals("注册成功", toast());
        assertEquals("13400040201", MyApplication.username);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void cpaFormRegistersAndLogsIn() throws Exception {
        Steps.loggedOut();
        MyApplication.isCpa = "1"; // the channel's CPA flag from ExtApi/isCpa
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        CapRegisterActivity cap = Steps.follow(login, CapRegisterActivity.class);
        type(cap, R.id.et_username, "13400040202");
        click(cap, R.id.btn_get_identifycode);
        type(cap, R.id.et_pwd, "pass1234");
        type(cap, R.id.et_yzm, AppStart.server.lastSms("13400040202"));
        click(cap, R.id.btn_register);
        assertEquals("注册成功", toast());
        assertEquals("13400040202", MyApplication.username);
        assertEquals(200, shadowOf(cap).getResultCode());
        // isCpa is static state shared by all tests, so it is set back to "0" after this run.
        MyApplication.isCpa = "0";
    }

    @Test
    public void refusedRegistrations() throws Exception {
        Steps.loggedOut();
        // The name is registered directly on the server first, so the form's attempt with that
        // name is refused as taken.
        Steps.post("user/GeneralReg", "user_login=i4reg03&password=pass1234");
        RegisterActivity reg = openRegister();
        View name = page(reg, 0);
        type(name, R.id.et_username, "i4reg03");
        type(name, R.id.et_yzm, "pass1234");
        type(name, R.id.et_pwd, "pass9999");
        click(name, R.id.btn_register);
        assertEquals("请保证前后输入的密码一致", toast());
        // With the two passwords matching, the refusal now comes from the server, for the taken
        // name.
        type(name, R.id.et_pwd, "pass1234");
        click(name, R.id.btn_register);
        assertEquals("用户名已存在", toast());
        // Clicking the agreement box unticks it, so a new, free name is refused before any
        // request.
        name.findViewById(R.id.aggrenCheckBtn).performClick();
        type(name, R.id.et_username, "i4reg04");
        click(name, R.id.btn_register);
        assertEquals("请阅读《用户协议》和《隐私政策》", toast());

        View phone = page(reg, 1);
        type(phone, R.id.et_username, "13400040203");
        click(phone, R.id.btn_get_identifycode);
        type(phone, R.id.et_yzm, "000000"); // the stand-in's codes run 100000-999999
        type(phone, R.id.et_pwd, "pass1234");
        click(phone, R.id.btn_register);
        assertEquals("验证码错误", toast());
        // After each refusal no user may be logged in, and the register screen must stay open.
        assertFalse(MyApplication.isLogined);
        assertFalse(reg.isFinishing());
    }
}
