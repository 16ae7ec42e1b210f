/*
 * Checks two entries of a logged-in user's app. The market button on the mine tab opens
 * MarketActivity, whose web view loads a shop page keyed by a per-user code. The welfare tab of a
 * freshly started MainActivity shows the coins that a completed task earned. Each test logs in its
 * own account, so coins and other server-side state don't carry over between the tests.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The partner market from the mine tab (H5 token), and the welfare tab (FuliFram in MainActivity, started by its intent). */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {
    @Test
    public void marketOpensWithH5Token() throws Exception {
        Activity main = AppStart.launch();
        Steps.login("i7market1", "pass1234");
        Steps.mineTab(main);
        MarketActivity market = Steps.click(main, R.id.btn_market, MarketActivity.class);
        String code = market.getIntent().getStringExtra("code");
        // The code is passed as the failure message, so a mismatch prints the actual value. The
        // expected prefix is "c" followed by the current user id.
        assertTrue(code, code.startsWith("c" + MyApplication.getUserid()));
        assertTrue(MyApplication.bt17Token.startsWith("h5"));
        String url = shadowOf((WebView) market.findViewById(R.id.contentWebView)).getLastLoadedUrl();
        assertEquals("https://game.11h5.com/shop/?code=" + code + "#/shop/real", url);

        // logged out, the mine tab's entries ask to log in first
        MyApplication.logout();
        Steps.click(main, R.id.btn_market, LoginActivity.class);
        Steps.click(main, R.id.btn_gift, LoginActivity.class);
        Steps.click(main, R.id.my_jb_parent, LoginActivity.class);
    }

    @Test
    public void welfareTabShowsCoinsAndEvents() throws Exception {
        Activity main = AppStart.launch();
        Steps.login("i7fuli01", "pass1234");
        Steps.mineTab(main);
        // The task is achieved before the welfare tab opens, so the coin count the tab loads
        // already includes the reward and reads 10.
        Steps.post("Task/achieve", "uid=" + MyApplication.getUserid() + "&tid=59"); // 10 gold
        // A new MainActivity is started so that its welfare tab, at index 2, fetches the coin
        // count after the reward.
        MainActivity old = Steps.start(MainActivity.class, null);
        ((TabLayout) old.findViewById(R.id.main_tab)).getTabAt(2).select();
        // Three seconds of run time let the tab's requests return before its text is read.
        AppStart.run(3000);
        assertEquals("10", ((TextView) old.findViewById(R.id.jb_text)).getText().toString());
        assertTrue(AppStart.visibleTexts(old).toString().contains("【官方公告】")); // the welfare events from the stand-in's news
        Steps.click(old, R.id.btn_glod, JinbiActivity.class);
    }
}
