/*
 * Covers the rebate flow from the mine tab. The demo account's list shows eligible games, and
 * applying for one opens RebateInfoActivity, whose submit checks the required fields before
 * sending. After a successful submit, the reopened list shows that game as under review. A second
 * account with no paid orders sees the empty apply tab. An application started directly with a
 * chosen date and game is refused by the server, and the form stays open.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rebates for the recharges made in games: eligible games, applying, records. */
@RunWith(RobolectricTestRunner.class)
public class RebateActivityTest {
    @Test
    public void applyForARechargeDayAndSeeTheRecord() throws Exception {
        AppStart.startServer();
        assertTrue(Steps.login(Steps.DEMO, Steps.DEMO_PWD));
        MainZActivity main = Steps.mineTab(Robolectric.buildActivity(MainZActivity.class).setup().get());
        Activity rebate = Steps.click(main, R.id.btn_rebate, RebateActivity.class);
        assertEquals(RebateActivity.class, rebate.getClass());
        List<String> texts = AppStart.visibleTexts(rebate);
        // The whole text list is the failure message, so a mismatch shows what the screen actually
        // listed.
        assertTrue(texts.toString(), texts.contains("龙城霸业") && texts.contains("30.0") && texts.contains("剑影仙踪"));

        // Steps.row finds the row by its game name, so the apply button belongs to that game.
        Steps.row(rebate, "龙城霸业").findViewById(R.id.button_rebate_apply).performClick();
        Activity apply = Steps.follow(rebate, RebateInfoActivity.class);
        assertEquals(RebateInfoActivity.class, apply.getClass());
        // Submitting with every field empty brings the server-name prompt, which shows the server
        // name is checked before the role fields.
        apply.findViewById(R.id.rebate_submit).performClick();
        assertEquals("请填写区服名称", Steps.toast());
        ((EditText) apply.findViewById(R.id.rebate_server)).setText("双线2服");
        ((EditText) apply.findViewById(R.id.rebate_roleid)).setText("88001");
        ((EditText) apply.findViewById(R.id.rebate_rolename)).setText("龙城小将");
        // With all three fields filled the form goes to the server; 1500 ms lets the reply arrive
        // before the toast and the finishing state are checked.
        apply.findViewById(R.id.rebate_submit).performClick();
        AppStart.run(1500);
        assertEquals("申请已提交，请等待审核", Steps.toast());
        assertTrue(apply.isFinishing());

        // Opening the list through the button again, instead of reusing the old screen, loads the
        // records after the application.
        rebate = Steps.click(main, R.id.btn_rebate, RebateActivity.class);
        // the day applied for leaves the apply list and shows in the records, under review
        assertEquals("审核中", ((android.widget.TextView) Steps.row(rebate, "龙城霸业").findViewById(R.id.text_apply_status)).getText().toString());
        assertTrue(AppStart.visibleTexts(rebate).contains("三国战魂"));
    }

    /** The server takes no application for a game and day without a recharge (e.g. an old list row). */
    @Test
    public void noRechargeThatDayIsRefused() throws Exception {
        AppStart.startServer();
        assertTrue(Steps.login("i8reb001", "pass1234"));
        // no paid order yet: the apply tab says so instead of staying blank
        MainZActivity main = Steps.mineTab(Robolectric.buildActivity(MainZActivity.class).setup().get());
        Activity rebate = Steps.click(main, R.id.btn_rebate, RebateActivity.class);
        // The message gives the raw values of VISIBLE and GONE, so a failure printed as an int can
        // be read.
        assertEquals("empty view of the apply tab (0 shown, 8 gone)", android.view.View.VISIBLE, rebate.findViewById(R.id.empty_root).getVisibility());
        assertTrue(Steps.texts(rebate), AppStart.visibleTexts(rebate).contains("暂无可申请返利的游戏"));
        // The extras carry what a list row would pass: user, date, game id, amount and game name.
        Activity apply = Steps.start(RebateInfoActivity.class, new Intent()
                .putExtra("username", "i8reb001").putExtra("date", "2020-01-01").putExtra("gid", "1")
                .putExtra("amount", "100").putExtra("gamename", "剑影仙踪"));
        ((EditText) apply.findViewById(R.id.rebate_server)).setText("双线1服");
        ((EditText) apply.findViewById(R.id.rebate_roleid)).setText("1");
        // Server and role id are filled but the role name is empty, so this submit stops at the
        // role-name prompt without reaching the server.
        apply.findViewById(R.id.rebate_submit).performClick();
        assertEquals("请填写角色名", Steps.toast());
        ((EditText) apply.findViewById(R.id.rebate_rolename)).setText("小号");
        apply.findViewById(R.id.rebate_submit).performClick();
        AppStart.run(1500);
        assertEquals("该游戏当日没有可申请返利的充值", Steps.toast());
        // Not finishing after the refusal keeps the form open with what was typed.
        assertFalse(apply.isFinishing());
    }
}
