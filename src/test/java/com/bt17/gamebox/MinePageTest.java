/*
 * Drives the mine tab through AppStart.launch against the stub server, once for a seeded account
 * and once with nobody logged in. The logged-in test first changes the account on the server with
 * direct posts, so the tab's numbers reflect them. It then checks the header texts and the VIP
 * views and taps every entry, expecting exactly one activity to start per tap. The logged-out test
 * expects each tapped entry to start LoginActivity instead.
 */
package com.bt17.gamebox;

import android.app.Activity;
import android.view.View;

import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.ui.AccountRecycleActivity;
import com.bt17.gamebox.ui.DealActivity;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.LTSim3WebActivity;
import com.bt17.gamebox.ui.LTSimWebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.MarketActivity;
import com.bt17.gamebox.ui.MessageActivity;
import com.bt17.gamebox.ui.MyGiftActivity;
import com.bt17.gamebox.ui.PaymentsRecordActivity;
import com.bt17.gamebox.ui.PtbActivity;
import com.bt17.gamebox.ui.RebateActivity;
import com.bt17.gamebox.ui.SafeActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A7: the mine tab, logged in (balances, VIP badge, every entry) and logged out. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    @Before
    public void setUp() throws Exception {
        // Logging out before Steps.newProcess keeps a login that an earlier test left in
        // MyApplication's static state from carrying into this one.
        MyApplication.logout();
        Steps.newProcess();
    }

    @Test
    public void balancesBadgeAndEveryEntry() throws Exception {
        Steps.login("i3mine01", "pass123");
        Steps.post("user/setqq", "uid=" + MyApplication.getUserid() + "&qq=12345678");
        Steps.post("Task/achieve", "uid=" + MyApplication.getUserid() + "&tid=35"); // 10 gold coins
        Activity main = Steps.mineTab(AppStart.launch()); // + 10 for today's login reward
        List<String> texts = AppStart.visibleTexts(main);
        // "20" is the gold balance: 10 from task 35 plus 10 from the login reward claimed at
        // launch.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("账号:i3mine01", "20", "金币", "成长值: ")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vipBox).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_VipZSKF).getVisibility()); // level 0: no VIP support

        // Each row pairs an entry's view id with the only activity class a tap on it may start;
        // several entries share the same web activity, so this checks routing, not which page that
        // activity loads.
        Object[][] entries = {{R.id.my_ptb_parent, PtbActivity.class}, {R.id.my_jb_parent, JinbiActivity.class},
                {R.id.my_jf_parent, LTSimWebActivity.class}, {R.id.btn_vipCard, LTSim3WebActivity.class},
                {R.id.llVipinfoBox, LTSim3WebActivity.class}, {R.id.btn_market, MarketActivity.class},
                {R.id.btn_task, LTSim3WebActivity.class}, {R.id.btn_gift, MyGiftActivity.class},
                {R.id.btn_download, GameDownloadActivity.class}, {R.id.btn_bills, PaymentsRecordActivity.class},
                {R.id.btn_rebate, RebateActivity.class}, {R.id.btn_deal, DealActivity.class},
                {R.id.btn_huishou, AccountRecycleActivity.class}, {R.id.btn_zhuanyou, LTSim3WebActivity.class},
                {R.id.btn_service, ServiceActivity.class}, {R.id.iv_msg, MessageActivity.class},
                {R.id.btn_jieshao, LTSimWebActivity.class}, {R.id.iv_setting, SafeActivity.class},
                {R.id.cv_user, SafeActivity.class}};
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            // The market entry gets 1500 ms before the check; every other entry is expected to
            // start its activity within 100 ms.
            AppStart.run((Integer) e[0] == R.id.btn_market ? 1500 : 100);
            // The resource entry name is the failure message, so a broken entry is reported by its
            // id name; expecting a single name per tap holds only if Steps.started does not return
            // activities started by earlier taps.
            assertEquals(main.getResources().getResourceEntryName((Integer) e[0]),
                    Collections.singletonList(((Class<?>) e[1]).getName()), Steps.started(main));
        }
    }

    @Test
    public void loggedOutEntriesAskToLogIn() throws Exception {
        Activity main = Steps.mineTab(AppStart.launch());
        assertTrue(AppStart.visibleTexts(main).contains("点击立即登录"));
        // With no login, the login prompt and four guarded entries must each start only
        // LoginActivity.
        for (int id : new int[]{R.id.f_loginnot, R.id.my_ptb_parent, R.id.btn_gift, R.id.btn_service, R.id.iv_setting}) {
            main.findViewById(id).performClick();
            assertEquals(Collections.singletonList(LoginActivity.class.getName()), Steps.started(main));
        }
    }
}
