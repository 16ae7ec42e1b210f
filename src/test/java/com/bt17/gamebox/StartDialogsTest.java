/*
 * Checks what the main screen shows as it starts: the event popup, the quick-login bar for an
 * account the device remembers, the daily login reward and the captcha it asks for once the day's
 * claims are used, and the re-install reward. Accounts are prepared by logging in and out through
 * Steps and by posting to the stub server directly. dialogWith finds the showing dialog that holds
 * a given view, because several dialogs can be open at once and the latest one is not always the
 * wanted one.
 */
package com.bt17.gamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bt17.gamebox.ui.LTSimWebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.AppDataShared;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S4: the dialogs the main screen opens at start. */
@RunWith(RobolectricTestRunner.class)
public class StartDialogsTest {
    @Before
    public void setUp() throws Exception {
        MyApplication.logout();
        Steps.newProcess();
    }

    /** The dialog showing a view with this id (the start can show more than one). */
    static Dialog dialogWith(int id) {
        // Dismissed dialogs stay in Robolectric's shown list, hence the isShowing check; null
        // means no open dialog holds the view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void popupQuickLoginAndLoginReward() throws Exception {
        Steps.login("i3quick01", "pass123"); // this device keeps the account
        // Logging out keeps the remembered account, so the next start offers it for quick login.
        MyApplication.logout();
        Activity main = AppStart.launch();

        Dialog popup = dialogWith(R.id.ivHuodong);
        // Tapping the popup image opens its page in LTSimWebActivity and closes the popup.
        popup.findViewById(R.id.ivHuodong).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(LTSimWebActivity.class.getName(), page.getComponent().getClassName());
        assertFalse(popup.isShowing());

        assertTrue(AppStart.visibleTexts(main).contains("默认账号：i3quick01"));
        main.findViewById(R.id.btnFxSuccess).performClick(); // 登录
        // Three seconds cover the login request and the reward claim that follows it.
        AppStart.run(3000);
        assertTrue(MyApplication.isLogined);
        List<String> texts = AppStart.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("任务完成") && texts.contains("+10"));
        // Gold is read from the server: 10 after the single login reward of a fresh account.
        assertEquals(10, Steps.gold(MyApplication.getUserid()));
        assertEquals("3", MyApplication.getFuliMode()); // welfare mode and CPA flag of the default channel
        assertEquals("0", MyApplication.isCpa);
    }

    @Test
    public void loginRewardAsksCaptchaWhenTodaysClaimsAreUsed() throws Exception {
        Steps.login("i3capt01", "pass123");
        String uid = MyApplication.getUserid();
        // The day's quota is filled before launch, so the start must ask for a captcha instead of
        // paying the login reward directly.
        useUpTodaysClaims(uid, "13900003301");
        Activity main = AppStart.launch();

        // the game downloaded through the box earlier brings the re-install reward
        Dialog reins = dialogWith(R.id.tv_jiangli);
        assertEquals("激活奖励", ((TextView) reins.findViewById(R.id.miaoshu)).getText().toString());
        assertEquals("20", ((TextView) reins.findViewById(R.id.tv_jiangli)).getText().toString());

        // No reward text yet: the claim waits for the captcha to be answered.
        assertFalse(AppStart.visibleTexts(main).contains("任务完成"));
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("安全验证", shadowOf(captcha).getTitle().toString());
        // The balance is read before accepting, so the check below compares against it whatever
        // the re-install reward added.
        int gold = Steps.gold(uid);
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.run(3000);
        assertTrue(AppStart.visibleTexts(main).contains("+10"));
        assertEquals(gold + 10, Steps.gold(uid));
    }

    @Test
    public void quickLoginWithTheSavedSession() throws Exception {
        Steps.login("i3sessq1", "pass123");
        // an account that logged in by SMS code keeps no password, only its session
        AppDataShared.fx(RuntimeEnvironment.getApplication()).saveUserLoginKey("i3sessq1", "");
        // With the empty password saved just above, quick login can rely only on the saved
        // session.
        MyApplication.logout();
        Activity main = AppStart.launch();
        assertTrue(AppStart.visibleTexts(main).contains("默认账号：i3sessq1"));
        main.findViewById(R.id.btnFxSuccess).performClick();
        AppStart.run(2000);
        assertTrue(MyApplication.isLogined);
        assertEquals("i3sessq1", MyApplication.username);

        MyApplication.logout();
        Steps.post("user/login", "username=i3sessq1&password=pass123"); // its session ends elsewhere
        // The new process makes the next launch read the remembered account again after its
        // session was replaced on the server.
        Steps.newProcess();
        main = AppStart.launch();
        main.findViewById(R.id.btnFxSuccess).performClick();
        AppStart.run(2000);
        // With the session gone, quick login fails with a toast and sends the user to
        // LoginActivity.
        assertFalse(MyApplication.isLogined);
        assertEquals("快速登录失效，请使用其他登录方式", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(LoginActivity.class.getName()), Steps.started(main));
    }

    /** The user claims six rewards today on another device: the stand-in's daily quota. */
    static void useUpTodaysClaims(String uid, String phone) throws Exception {
        // Each post completes one profile task on the server; the phone binding uses the code the
        // server recorded for that number, read through lastSms.
        Steps.post("user/setName", "uid=" + uid + "&name=i3昵称");
        Steps.post("user/setqq", "uid=" + uid + "&qq=12345678");
        Steps.post("user/setweixin", "uid=" + uid + "&weixin=i3wx");
        Steps.post("user/idcheck", "id=" + uid + "&r=张三&i=110101199003070011");
        Steps.post("user/yzm", "type=1&val=" + phone);
        Steps.post("user/phoneBinding", "uid=" + uid + "&phone=" + phone + "&yzm=" + AppStart.server.lastSms(phone));
        // Records a download of game 1 for this device's id, which brings the re-install reward
        // checked in the captcha test.
        Steps.post("ExtApi/viewOrDownGame", "type=2&gameid=1&bt17id=" + MyApplication.getBt17uuid());
        for (String tid : new String[]{"15", "35", "36", "18", "17", "58"}) {
            // Each claim must answer "a":"1"; a refused claim means the quota or the profile steps
            // no longer match what the tests expect.
            assertTrue(Steps.post("Task/achieve", "uid=" + uid + "&tid=" + tid).contains("\"a\":\"1\""));
        }
    }
}
