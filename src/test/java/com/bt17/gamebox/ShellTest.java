/*
 * Covers the app shell: the bottom tabs of MainZActivity and the broadcast that switches them, tab
 * switching after the activity is recreated from saved state, the targets SplashActivity opens
 * from its extras, the double back press before leaving, push notifications arriving and being
 * opened, and the older MainActivity shell. splash() builds SplashActivity with given extras and
 * waits a second, so each launch-target test reads what was started through Steps.started. Tab 2
 * never stays selected: tapping it starts ServiceActivity and leaves tab 0 selected.
 */
package com.bt17.gamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.receiver.MainZChangePageRecriver;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MainActivity;
import com.bt17.gamebox.ui.PaymentsRecordActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.SplashActivity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.MainZActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S2 bottom tabs, S3 launch targets, S7 exit, S8 push, S9 the older five-tab shell. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Before
    public void setUp() throws Exception {
        MyApplication.logout();
        Steps.newProcess();
    }

    /** Launches SplashActivity as the launcher (or a push or link) would, with these extras. */
    static Activity splash(Intent extras) {
        // The server is started first, as in launch(), so requests made while the activities are
        // set up reach it.
        AppStart.startServer();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtras(extras);
        Activity s = Robolectric.buildActivity(SplashActivity.class, i).setup().get();
        AppStart.run(1000);
        return s;
    }

    @Test
    public void bottomTabsAndPageBroadcast() throws Exception {
        // launch follows the splash to the last activity started; the cast holds only while that
        // is MainZActivity.
        MainZActivity main = (MainZActivity) AppStart.launch();
        TabLayout tabs = main.findViewById(R.id.main_tab);
        Steps.tap(tabs, 1);
        // Tab 1 shows the category page with its sub-tab and sort labels, and the home page's
        // search text is no longer visible.
        assertTrue(AppStart.visibleTexts(main).containsAll(Arrays.asList("全部游戏", "开服表", "新游首发", "默认排序")));
        assertFalse(AppStart.visibleTexts(main).contains("搜索游戏"));
        Steps.tap(tabs, 2);
        // Tab 2 opens ServiceActivity instead of a page and the selection returns to tab 0.
        assertEquals(Collections.singletonList(ServiceActivity.class.getName()), Steps.started(main));
        assertEquals(0, tabs.getSelectedTabPosition());
        Steps.tap(tabs, 3);
        assertTrue(AppStart.visibleTexts(main).contains("点击立即登录"));

        // a "more" button asks for category -> new games
        MainZChangePageRecriver.qieye(main, "2", "3");
        // The broadcast values are one-based: "2" with "3" lands on tab position 1 and pager item
        // 2, "4" lands on position 3, and "3" is the service tab, which acts like tapping it.
        AppStart.run(800);
        assertEquals(1, tabs.getSelectedTabPosition());
        // The category pager is reached through the fragment tagged fenleiFragment, so the lookup
        // depends on that tag.
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("fenleiFragment").getView().findViewById(R.id.rank_viewpager);
        assertEquals(2, pager.getCurrentItem());
        MainZChangePageRecriver.qieye(main, "4", "");
        AppStart.run(500);
        assertEquals(3, tabs.getSelectedTabPosition());
        MainZChangePageRecriver.qieye(main, "3", "");
        AppStart.run(500);
        assertEquals(Collections.singletonList(ServiceActivity.class.getName()), Steps.started(main));
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /** Recreated (a rotation, a restored process): the tabs switch the fragments the manager restored. */
    @Test
    public void tabsSwitchAfterRecreation() throws Exception {
        AppStart.startServer();
        Bundle state = new Bundle();
        // One full lifecycle fills the bundle as a rotation would, and the second activity is set
        // up from it, so its fragment manager restores the earlier fragments and the tabs must
        // work with those.
        Robolectric.buildActivity(MainZActivity.class).setup().pause().saveInstanceState(state).stop().destroy();
        MainZActivity main = Robolectric.buildActivity(MainZActivity.class).setup(state).get();
        AppStart.run(1000);
        Steps.tap((TabLayout) main.findViewById(R.id.main_tab), 3);
        assertTrue(AppStart.visibleTexts(main).contains("点击立即登录"));
    }

    @Test
    public void launchTargetOpensOverTheMainScreen() {
        // openActv "fanli" starts the main screen, then RebateActivity, and finishes the splash.
        Activity s = splash(new Intent().putExtra("openActv", "fanli"));
        assertEquals(Arrays.asList(MainZActivity.class.getName(), RebateActivity.class.getName()), Steps.started(s));
        assertTrue(s.isFinishing());

        // actionId 3 with a gid opens game details for that gid; its intent is taken off the
        // started list first, leaving only the main screen for Steps.started.
        s = splash(new Intent().putExtra("actionId", 3).putExtra("gid", "2"));
        Intent game = shadowOf(s).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), game.getComponent().getClassName());
        assertEquals("2", game.getStringExtra("gid"));
        assertEquals(Collections.singletonList(MainZActivity.class.getName()), Steps.started(s));

        // actionId 5 needs a login, so with none it shows the top-up toast and starts
        // LoginActivity after the main screen.
        s = splash(new Intent().putExtra("actionId", 5));
        assertEquals(Arrays.asList(MainZActivity.class.getName(), LoginActivity.class.getName()), Steps.started(s));
        assertEquals("只有登录后才能充值平台币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownLaunchTargetJustStarts() {
        // An unknown openActv name and an unknown actionId both fall back to starting only the
        // main screen.
        for (Intent extras : new Intent[]{new Intent().putExtra("openActv", "act_nosuch"), new Intent().putExtra("actionId", 42)}) {
            Activity s = splash(extras);
            assertEquals(Collections.singletonList(MainZActivity.class.getName()), Steps.started(s));
            assertTrue(s.isFinishing());
        }
    }

    @Test
    public void backTwiceAsksToLeave() throws Exception {
        Activity main = AppStart.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the hint toast; the second one opens the
        // leave dialog.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你真的想离开了么？", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 再看看
        AppStart.run(100);
        assertFalse(ask.isShowing());
        // The positive button keeps the user in the app: the dialog closes and the activity does
        // not finish.
        assertFalse(main.isFinishing());
    }

    @Test
    public void pushNotificationOpensItsTargetThroughSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // what the push service broadcasts when a notification arrives, then when the user opens it
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "账单提醒")
                .putExtra("cn.jpush.android.ALERT", "你有一笔新的充值记录"));
        // After the received broadcast, the app posts its own notification under the pushed id 7,
        // with a title ending in the pushed title.
        AppStart.run(300);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(shadowOf(nm).getNotification(7)).getContentTitle().toString().endsWith("账单提醒"));

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"openActv\":\"act_zhangdanjilu\"}"));
        // The opened broadcast carries the target as JSON in the push extra; the app starts
        // SplashActivity with it, and passing that intent to splash() shows act_zhangdanjilu leads
        // to PaymentsRecordActivity.
        AppStart.run(300);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        Activity s = splash(opened);
        assertEquals(Arrays.asList(MainZActivity.class.getName(), PaymentsRecordActivity.class.getName()), Steps.started(s));
    }

    @Test
    public void olderFiveTabShellByIntent() {
        AppStart.startServer();
        // MainActivity is built directly because the launcher leads to MainZActivity; its tabs 1,
        // 2 and 4 show the category, gold and mine pages, and a guarded entry still asks for a
        // login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.run(1500);
        TabLayout tabs = main.findViewById(R.id.main_tab);
        assertTrue(AppStart.visibleTexts(main).contains("新游首发"));
        Steps.tap(tabs, 1);
        assertTrue(AppStart.visibleTexts(main).contains("默认排序"));
        Steps.tap(tabs, 2);
        assertTrue(AppStart.visibleTexts(main).contains("我的金币："));
        Steps.tap(tabs, 4);
        assertTrue(AppStart.visibleTexts(main).containsAll(Arrays.asList("点击立即登录", "我的礼包", "用户协议")));
        main.findViewById(R.id.btn_gift).performClick();
        assertEquals(Collections.singletonList(LoginActivity.class.getName()), Steps.started(main));
    }
}
