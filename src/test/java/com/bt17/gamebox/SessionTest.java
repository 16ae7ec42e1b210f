/*
 * Checks how the session id travels and ends. A VIP page opened from the mine tab must carry the
 * current session id in its extras and leave it unchanged. A second server login for the same
 * account must make the app's next use of the old session fail with a toast, a logout and
 * LoginActivity. The shared-data content provider must store login JSON written through update and
 * return it on query. openVipPage is the common path for the first two tests.
 */
package com.bt17.gamebox;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bt17.gamebox.ui.LTSim3WebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S6 session keep-alive and expiry, S10 the login shared with other apps through the provider. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Before
    public void setUp() throws Exception {
        MyApplication.logout();
        Steps.newProcess();
    }

    /** Starts the app, opens the mine tab and taps 我的会员 (a page that sends the session). */
    static Activity openVipPage() throws Exception {
        Activity main = Steps.mineTab(AppStart.launch());
        main.findViewById(R.id.btn_vipCard).performClick();
        // One second lets the tap's request and the activity start finish before callers inspect
        // them.
        AppStart.run(1000);
        return main;
    }

    @Test
    public void usingTheSessionExtendsIt() throws Exception {
        Steps.login("i3sess01", "pass123");
        String sid = MyApplication.getSessionidNoUpdate();
        Activity main = openVipPage();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(LTSim3WebActivity.class.getName(), page.getComponent().getClassName());
        // The session id is expected among the web page intent's extras, so the page opens already
        // logged in.
        assertTrue(page.getExtras().toString().contains("sessionid=" + sid));
        assertTrue(MyApplication.isLogined);
        // An unchanged id and nothing started on the application show that using the session kept
        // it and did not send the user to log in.
        assertEquals(sid, MyApplication.getSessionidNoUpdate());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        Steps.login("i3sess02", "pass123");
        Steps.post("user/login", "username=i3sess02&password=pass123"); // logged in on another device
        // The server now holds a newer session for this account, so the one the app sends for the
        // VIP page is rejected.
        openVipPage();
        assertEquals("登录已经过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.isLogined);
        // The login screen is expected to be started through the application, hence the
        // application's shadow rather than the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void providerReturnsTheLoginAnotherAppSaved() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://com.bt17.gamebox.appdatashared/datas1");
        // Before anything is written, the provider's first row holds "{}" in its first column.
        assertEquals("{}", first(app.getContentResolver().query(uri, null, null, null, null)));
        ContentValues v = new ContentValues();
        v.put("logininfo", "{\"loginname\":\"i3share01\",\"loginpass\":\"pass123\"}");
        app.getContentResolver().update(uri, v, null, null);
        assertEquals("{\"loginname\":\"i3share01\",\"loginpass\":\"pass123\"}", first(app.getContentResolver().query(uri, null, null, null, null)));
    }

    /**
     * Reads column 0 of the first row and closes the cursor in finally, even when reading throws.
     */
    static String first(Cursor c) {
        try {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            c.close();
        }
    }
}
