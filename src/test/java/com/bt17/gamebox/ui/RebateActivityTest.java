package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.MoneySteps;
import com.bt17.gamebox.R;
import com.bt17.gamebox.zero.MainZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** M4: rebates for the recharges made in games: eligible games, applying, records. */
@RunWith(RobolectricTestRunner.class)
public class RebateActivityTest {
    @Test
    public void applyForARechargeDayAndSeeTheRecord() throws Exception {
        AppStart.startServer();
        MainZActivity main = MoneySteps.mine(MoneySteps.DEMO, MoneySteps.DEMO_PWD);
        Activity rebate = MoneySteps.open(main, R.id.btn_rebate);
        assertEquals(RebateActivity.class, rebate.getClass());
        List<String> texts = AppStart.visibleTexts(rebate);
        assertTrue(texts.toString(), texts.contains("龙城霸业") && texts.contains("30.0") && texts.contains("剑影仙踪"));

        MoneySteps.inRow(rebate, "龙城霸业", R.id.button_rebate_apply).performClick();
        Activity apply = MoneySteps.next(rebate);
        assertEquals(RebateInfoActivity.class, apply.getClass());
        apply.findViewById(R.id.rebate_submit).performClick();
        assertEquals("请填写区服名称", MoneySteps.toast());
        ((EditText) apply.findViewById(R.id.rebate_server)).setText("双线2服");
        ((EditText) apply.findViewById(R.id.rebate_roleid)).setText("88001");
        ((EditText) apply.findViewById(R.id.rebate_rolename)).setText("龙城小将");
        apply.findViewById(R.id.rebate_submit).performClick();
        AppStart.run(1500);
        assertEquals("申请已提交，请等待审核", MoneySteps.toast());
        assertTrue(apply.isFinishing());

        rebate = MoneySteps.open(main, R.id.btn_rebate);
        // the day applied for leaves the apply list and shows in the records, under review
        assertEquals("审核中", ((android.widget.TextView) MoneySteps.inRow(rebate, "龙城霸业", R.id.text_apply_status)).getText().toString());
        assertTrue(AppStart.visibleTexts(rebate).contains("三国战魂"));
    }

    /** The server takes no application for a game and day without a recharge (e.g. an old list row). */
    @Test
    public void noRechargeThatDayIsRefused() throws Exception {
        AppStart.startServer();
        MoneySteps.login("i8reb001", "pass1234");
        Activity apply = MoneySteps.start(new Intent(RuntimeEnvironment.getApplication(), RebateInfoActivity.class)
                .putExtra("username", "i8reb001").putExtra("date", "2020-01-01").putExtra("gid", "1")
                .putExtra("amount", "100").putExtra("gamename", "剑影仙踪"));
        ((EditText) apply.findViewById(R.id.rebate_server)).setText("双线1服");
        ((EditText) apply.findViewById(R.id.rebate_roleid)).setText("1");
        apply.findViewById(R.id.rebate_submit).performClick();
        assertEquals("请填写角色名", MoneySteps.toast());
        ((EditText) apply.findViewById(R.id.rebate_rolename)).setText("小号");
        apply.findViewById(R.id.rebate_submit).performClick();
        AppStart.run(1500);
        assertEquals("该游戏当日没有可申请返利的充值", MoneySteps.toast());
        assertFalse(apply.isFinishing());
    }
}
