package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Intent;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.MoneySteps;
import com.bt17.gamebox.R;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.MainZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** M7: the VIP screen (started as the legacy user tab's VIP entry does) and the VIP web pages of the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest {
    /** The page the web screen was opened with (it loads it, then calls the page's onResume()). */
    private static String page(Activity web) {
        assertEquals(LTSim3WebActivity.class, web.getClass());
        return web.getIntent().getStringExtra("urlK");
    }

    @Test
    public void vipLevelAndPages() throws Exception {
        AppStart.startServer();
        MainZActivity main = MoneySteps.mine("i8vip001", "pass1234");
        String card = page(MoneySteps.open(main, R.id.btn_vipCard));
        assertTrue(card, card.contains("b1vip/main.html?sessionid=" + MyApplication.getSessionid()));
        assertTrue(page(MoneySteps.open(main, R.id.llVipinfoBox)).contains("b1vip/vipqa.html"));

        Activity vip = MoneySteps.start(new Intent(RuntimeEnvironment.getApplication(), VIPActivity.class));
        List<String> texts = AppStart.visibleTexts(vip);
        assertTrue(texts.toString(), texts.contains("会员等级: VIP0") && texts.contains("会员积分: 0"));
        // the level follows the account's recharges: demo2024 paid 308 yuan inside games, 10 exp a yuan (site.json)
        MoneySteps.login(MoneySteps.DEMO, MoneySteps.DEMO_PWD);
        List<String> paid = AppStart.visibleTexts(MoneySteps.start(new Intent(RuntimeEnvironment.getApplication(), VIPActivity.class)));
        assertTrue(paid.toString(), paid.contains("会员等级: VIP2") && paid.contains("会员积分: 3080"));
        vip.findViewById(R.id.vip_open).performClick();
        assertTrue(page(MoneySteps.next(vip)).contains("b1vip/main.html"));
        vip.findViewById(R.id.vip_qa).performClick();
        assertTrue(page(MoneySteps.next(vip)).contains("b1vip/vipqa.html?sessionid="));
    }

    @Test
    public void loggedOutHasNoLevel() throws Exception {
        AppStart.startServer();
        MyApplication.logout();
        Activity vip = MoneySteps.start(new Intent(RuntimeEnvironment.getApplication(), VIPActivity.class));
        assertTrue(AppStart.visibleTexts(vip).contains("会员等级: 暂未开通"));
    }
}
