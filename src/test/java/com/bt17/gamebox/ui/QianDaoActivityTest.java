/*
 * Checks both sign-in paths for one logged-in account. The hub's sign-in tile opens a web page
 * whose URL must carry the username, a login time, a 32-hex-digit sign and the user id; the page
 * is then fetched to check its title. The mall's daily screen signs in with a success toast, and a
 * reopened daily screen shows the signed-in label and 5 points.
 */
package com.bt17.gamebox.ui;

import android.webkit.WebView;
import android.widget.TextView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in: the web sign-in page (QianDaoActivity, from the task hub) and the mall sign-in (DaliyActivity). */
@RunWith(RobolectricTestRunner.class)
public class QianDaoActivityTest {
    @Test
    public void webAndMallSignIn() throws Exception {
        AppStart.launch();
        // Logging out first keeps a session left over from another test from deciding which
        // account is used.
        MyApplication.logout();
        Steps.login("i7sign01", "pass1234");
        Task2Activity hub = Steps.start(Task2Activity.class, null);
        QianDaoActivity web = Steps.click(hub, R.id.cl_sign, QianDaoActivity.class);
        assertEquals("签到", ((TextView) web.findViewById(R.id.navigation_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.wv_lottery)).getLastLoadedUrl();
        assertTrue(url, url.contains("app/renwu/day/index.html?username=i7sign01&logintime="));
        // The user id is read after login, so the URL must contain the id of the account that just
        // signed in.
        assertTrue(url, url.matches(".*&sign=[0-9a-f]{32}&uid=" + MyApplication.getUserid() + "&.*"));
        // The "\\A" delimiter makes next() return the whole response as one token.
        // Try-with-resources closes the Scanner and the stream under it.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("<title>每日签到</title>"));
        }

        MallActivity mall = Steps.start(MallActivity.class, null);
        DaliyActivity daily = Steps.click(mall, R.id.mall_ll_daliy, DaliyActivity.class);
        assertEquals("签到", ((TextView) daily.findViewById(R.id.daliy_btn)).getText().toString());
        daily.findViewById(R.id.daliy_btn).performClick();
        // 1500 ms lets the sign-in request answer before the toast is read.
        AppStart.run(1500);
        assertEquals("签到成功，获得5积分", Steps.toast());
        // Clicking the mall entry again builds a new screen, so the button label and points come
        // from a fresh load, not from the screen that was clicked.
        DaliyActivity again = Steps.click(mall, R.id.mall_ll_daliy, DaliyActivity.class);
        assertEquals("已签到", ((TextView) again.findViewById(R.id.daliy_btn)).getText().toString());
        assertEquals("5", ((TextView) again.findViewById(R.id.daliy_tv_integral)).getText().toString());
    }
}
