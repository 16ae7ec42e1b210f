package com.bt17.gamebox.business.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gold-coin hall from the mine tab: its web page, and the recharge reward it claims on each visit. */
@RunWith(RobolectricTestRunner.class)
public class JinbiActivityTest {
    /** i7pay01 recharged 30 yuan inside a game today (the tests' data, stubserver-users.json): the hall claims the daily recharge reward once. */
    @Test
    public void hallClaimsRechargeRewardOnce() throws Exception {
        Activity main = AppStart.launch();
        Steps.login("i7pay01", "pass1234");
        Steps.mineTab(main);
        JinbiActivity hall = Steps.click(main, R.id.my_jb_parent, JinbiActivity.class);
        String url = shadowOf((WebView) hall.findViewById(R.id.contentWebView)).getLastLoadedUrl();
        assertTrue(url, url.contains("app/renwu/dating/index.html?userid="));
        List<String> texts = AppStart.visibleTexts(hall);
        assertTrue(texts.toString(), texts.contains("任务完成"));
        assertEquals(20, Steps.gold(MyApplication.getUserid()));

        JinbiActivity again = Steps.click(main, R.id.my_jb_parent, JinbiActivity.class);
        assertFalse(AppStart.visibleTexts(again).contains("任务完成"));
        assertEquals(20, Steps.gold(MyApplication.getUserid()));
    }

    /** i7cap01 used up today's claims (the tests' data, stubserver-users.json): the claim answers -110, the captcha runs, then the claim goes through. */
    @Test
    public void rechargeRewardAfterCaptcha() throws Exception {
        Activity main = AppStart.launch();
        Steps.login("i7cap01", "pass1234");
        Steps.mineTab(main);
        JinbiActivity hall = Steps.click(main, R.id.my_jb_parent, JinbiActivity.class);
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请完成验证", shadowOf(captcha).getMessage().toString());
        assertEquals(0, Steps.gold(MyApplication.getUserid()));
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.run(2500);
        assertTrue(AppStart.visibleTexts(hall).contains("任务完成"));
        assertEquals(20, Steps.gold(MyApplication.getUserid()));
    }
}
