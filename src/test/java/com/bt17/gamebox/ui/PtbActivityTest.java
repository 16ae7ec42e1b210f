/*
 * Drives the platform-coin recharge screen under Robolectric. open() starts the local server, logs
 * in a fixed account and reaches PtbActivity through the mine tab's entry. charge() picks an
 * amount button, presses charge, lets time pass and returns the latest toast. The tests check the
 * toast that each payment route ends in, that the coin balance stays at "0" when nothing is paid,
 * that custom amounts under ten coins are refused, and that a paid result is logged as a purchase
 * with its amount. One test posts the WeChat success event straight onto the EventBus and counts
 * "purchase" log lines to see how many screens react to it.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.zero.MainZActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharging platform coins from the mine tab; the payment stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PtbActivityTest {
    /**
     * The server is started before login so that the asserted login has something to answer it.
     * Steps.click returns whatever activity the click started, so the class assertion catches a
     * different screen opening.
     */
    private Activity open() throws Exception {
        AppStart.startServer();
        assertTrue(Steps.login("i8ptb001", "pass1234"));
        Activity ptb = Steps.click(Steps.mineTab(Robolectric.buildActivity(MainZActivity.class).setup().get()), R.id.my_ptb_parent, PtbActivity.class);
        assertEquals(PtbActivity.class, ptb.getClass());
        return ptb;
    }

    /**
     * The amount button is clicked before charge so that the order is placed with that amount.
     * Running 2500 ms gives the order request and the payment result time to finish before the
     * latest toast is read.
     */
    private String charge(Activity ptb, int buttonId) {
        ptb.findViewById(buttonId).performClick();
        ptb.findViewById(R.id.ptb_btn_charge).performClick();
        AppStart.run(2500);
        return Steps.toast();
    }

    @Test
    public void rechargeFromMineTabEndsUnpaid() throws Exception {
        Activity ptb = open();
        // The balance shows "0" and the account field shows the login name, which confirms the
        // screen loaded this user's data.
        assertEquals("0", ((TextView) ptb.findViewById(R.id.tv_ptb_content)).getText().toString());
        assertEquals("i8ptb001", ((TextView) ptb.findViewById(R.id.tv_count_content)).getText().toString());
        // WeChat (the default) through its real SDK: not installed here
        assertEquals("请安装微信后在进行授权登录", charge(ptb, R.id.ptb_btn_300));
        // Switching the payment channel only changes what the next charge uses; the amount is
        // picked again inside charge().
        ptb.findViewById(R.id.btn_zfb).performClick();
        assertEquals("支付失败", charge(ptb, R.id.ptb_btn_300));
        // The failed payment leaves the displayed balance unchanged at "0".
        assertEquals("0", ((TextView) ptb.findViewById(R.id.tv_ptb_content)).getText().toString());
    }

    @Test
    public void reopenedScreenReportsAWeChatPaymentOnce() throws Exception {
        assertTrue(Steps.login("i8ptb001", "pass1234"));
        Activity mine = Steps.mineTab(Robolectric.buildActivity(MainZActivity.class).setup().get());
        mine.findViewById(R.id.my_ptb_parent).performClick();
        // The screen is built from the intent the mine page actually fired, which gives the test a
        // controller it can pause, stop and destroy itself.
        ActivityController<PtbActivity> first = Robolectric.buildActivity(PtbActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
        int once = wxpaySuccessReports(); // screens other tests left open count too
        first.get().onBackPressed();
        first.pause().stop().destroy(); // closed, as Android ends a finished screen
        // A second screen is opened after the first is destroyed. The count must equal the one
        // taken while the first was open, so the destroyed screen adds no report of its own.
        Steps.click(mine, R.id.my_ptb_parent, PtbActivity.class);
        assertEquals("the closed screen reports the payment too", once, wxpaySuccessReports());
    }

    /** Posts a paid WeChat order as WXPayEntryActivity does; how many purchase reports went out. */
    private int wxpaySuccessReports() {
        // Clearing the log first means only reports caused by this one post are counted; the 300
        // ms run lets the subscribers handle the event.
        ShadowLog.clear();
        EventBus.getDefault().post(new MessageWrap("wxpaySuccess", 0));
        AppStart.run(300);
        int n = 0;
        // Each log message starting with "purchase" counts as one report, whichever screen wrote
        // it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) n += item.msg.startsWith("purchase") ? 1 : 0;
        return n;
    }

    @Test
    public void customAmountNeedsTenCoins() throws Exception {
        Activity ptb = open();
        ptb.findViewById(R.id.btn_zfb).performClick();
        EditText amount = (EditText) ptb.findViewById(R.id.ptb_et);
        // "9" is under the ten-coin minimum and "abc" is not a number, and both must get the same
        // minimum-amount toast. The refused input is the assertion message, so a failure names it.
        for (String refused : new String[]{"9", "abc"}) {
            amount.setText(refused);
            assertEquals(refused, "最少充值10个平台币（一元）谢谢！", charge(ptb, R.id.ptb_ll_4));
        }
        amount.setText("10"); // one yuan: the server takes the order, Alipay's stand-in leaves it unpaid
        assertEquals("支付失败", charge(ptb, R.id.ptb_ll_4));
    }

    @Test
    public void paidAlipayShowsSuccessAndReportsAmount() throws Exception {
        Activity ptb = open();
        ptb.findViewById(R.id.btn_zfb).performClick();
        // Makes the Alipay result answer "9000" for this test only. The finally block resets it to
        // null so that later tests in the same process see the default again.
        Steps.alipayAnswers("9000");
        try {
            ShadowLog.clear();
            assertEquals("支付成功！", charge(ptb, R.id.ptb_btn_100));
            // the purchase is reported with the 10 yuan paid, not the fallback 1
            boolean reported = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // With |=, reported stays true once any line both starts with "purchase" and ends
                // in the given suffix carrying 10.
                reported |= item.msg.startsWith("purchase") && item.msg.endsWith("支付宝, ¥, true, 10]");
            }
            assertTrue(reported);
        } finally {
            Steps.alipayAnswers(null);
        }
    }
}
