/*
 * Opens customer service from the mine tab for a logged-in account and checks the phone and QQ
 * texts shown. It then clicks each contact button and checks the intent it starts: a dial intent
 * whose number keeps only the digits, and data ending in the QQ number or the group key.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Intent;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X3: customer service from the mine page's 联系客服, with the stand-in's contact details. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {
    @Test
    public void minePageServiceShowsContactsAndDials() throws Exception {
        // Logging out before launch means the session comes only from the login below.
        MyApplication.logout();
        Activity main = AppStart.launch();
        Steps.login("i9kefu01", "pass1234");
        ServiceActivity s = Steps.click(Steps.mineTab(main), R.id.btn_service, ServiceActivity.class);
        List<String> texts = AppStart.visibleTexts(s);
        assertTrue(texts.toString(), texts.contains("客服电话: 400-000-0000") && texts.contains("客服QQ: 800000000"));

        s.findViewById(R.id.service_btn_tel).performClick();
        // getNextStartedActivity consumes the intent it returns, so each click's intent is read
        // straight after that click.
        Intent dial = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        s.findViewById(R.id.service_btn_qq).performClick();
        assertTrue(shadowOf(s).getNextStartedActivity().getDataString().endsWith("uin=800000000"));
        s.findViewById(R.id.service_btn_group).performClick();
        assertTrue(shadowOf(s).getNextStartedActivity().getDataString().endsWith("k%3Dstub-group-key"));
    }
}
