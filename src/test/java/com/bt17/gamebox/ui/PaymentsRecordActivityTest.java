/*
 * Logs in the demo account and starts a 5000 coin top-up that ends unpaid, then opens the payment
 * records from the mine tab. The records screen must show the new coin order as unpaid, the
 * account's game recharges as paid, and its no-more-records line. Its second button must set the
 * payway label to game recharge.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.zero.MainZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The payment records of the mine tab, by payment (platform coins) and by game. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsRecordActivityTest {
    @Test
    public void recordsShowUnpaidCoinOrderAndGameRecharges() throws Exception {
        AppStart.startServer();
        assertTrue(Steps.login(Steps.DEMO, Steps.DEMO_PWD));
        MainZActivity main = Steps.mineTab(Robolectric.buildActivity(MainZActivity.class).setup().get());
        Activity ptb = Steps.click(main, R.id.my_ptb_parent, PtbActivity.class);
        // Payment way, amount and charge are clicked in this order, so the order is made for 5000
        // coins through zfb.
        ptb.findViewById(R.id.btn_zfb).performClick();
        ptb.findViewById(R.id.ptb_btn_5000).performClick();
        ptb.findViewById(R.id.ptb_btn_charge).performClick();
        AppStart.run(2500);
        assertEquals("支付失败", Steps.toast());

        Activity records = Steps.click(main, R.id.btn_bills, PaymentsRecordActivity.class);
        assertEquals(PaymentsRecordActivity.class, records.getClass());
        // Gives both record lists time to load before their texts are read.
        AppStart.run(1500);
        List<String> texts = AppStart.visibleTexts(records);
        // by payment: the coin order just made, unpaid; by game: the recharges made in the games
        assertTrue(texts.toString(), texts.contains("5000平台币") && texts.contains("未支付"));
        assertTrue(texts.toString(), texts.contains("剑影仙踪") && texts.contains("三国战魂") && texts.contains("支付成功"));
        assertTrue(texts.toString(), texts.contains("没有更多的记录了"));
        records.findViewById(R.id.payment_btn2).performClick();
        assertEquals("充值游戏", ((android.widget.TextView) records.findViewById(R.id.payments_tv_payway)).getText().toString());
    }
}
