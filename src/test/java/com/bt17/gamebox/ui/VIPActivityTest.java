package com.bt17.gamebox.ui;

import android.app.Activity;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.MainZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The VIP screen (started as the legacy user tab's VIP entry does) and the VIP web pages of the mine tab. */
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
        assertTrue(Steps.login("i8vip001", "pass1234"));
        MainZActivity main = Steps.mineTab(Robolectric.buildActivity(MainZActivity.class).setup().get());
        String card = page(Steps.click(main, R.id.btn_vipCard, LTSim3WebActivity.class));
        assertTrue(card, card.contains("b1vip/main.html?sessionid=" + MyApplication.getSessionid()));
        assertTrue(page(Steps.click(main, R.id.llVipinfoBox, LTSim3WebActivity.class)).contains("b1vip/vipqa.html"));

        Activity vip = Steps.start(VIPActivity.class, null);
        List<String> texts = AppStart.visibleTexts(vip);
        assertTrue(texts.toString(), texts.contains("会员等级: VIP0") && texts.contains("会员积分: 0"));
        // the level follows the account's recharges: demo2024 paid 308 yuan inside games, 10 exp a yuan (site.json)
        assertTrue(Steps.login(Steps.DEMO, Steps.DEMO_PWD));
        List<String> paid = AppStart.visibleTexts(Steps.start(VIPActivity.class, null));
        assertTrue(paid.toString(), paid.contains("会员等级: VIP2") && paid.contains("会员积分: 3080"));
        vip.findViewById(R.id.vip_open).performClick();
        assertTrue(page(Steps.follow(vip, LTSim3WebActivity.class)).contains("b1vip/main.html"));
        vip.findViewById(R.id.vip_qa).performClick();
        assertTrue(page(Steps.follow(vip, LTSim3WebActivity.class)).contains("b1vip/vipqa.html?sessionid="));
    }
}
