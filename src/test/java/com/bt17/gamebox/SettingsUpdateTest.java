/*
 * Exercises SettingActivity and the app update check against the stub server. The first test
 * checks the version and channel texts, that each agreement row opens UserConcalActivity with its
 * page loaded in the web view, and that logging out clears the login and the H5 token and finishes
 * Settings. The update tests set an older installed version code with Steps.installedVersion: at
 * 110 Settings offers the update and accepting it leads to an install intent for the APK, at 105
 * the main screen's offer can be cancelled, and at 90 the offer cannot be cancelled or closed with
 * back.
 */
package com.bt17.gamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.ui.SettingActivity;
import com.bt17.gamebox.ui.UserConcalActivity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A6 settings and S5 app update (from Settings and on the main screen's resume). */
@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateTest {
    @Before
    public void setUp() throws Exception {
        MyApplication.logout();
        Steps.newProcess();
    }

    @Test
    public void settingsShowVersionAgreementsAndLogOut() throws Exception {
        Steps.login("i3set001", "pass123");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version text ends in 115, the same code the stub server publishes, so the first
        // update check below finds nothing newer.
        assertTrue(AppStart.visibleTexts(s).containsAll(Arrays.asList("V2.2.7.115", "cps001")));

        s.findViewById(R.id.user_concal).performClick();
        Activity page = Steps.follow(s, UserConcalActivity.class);
        assertEquals(UserConcalActivity.class, page.getClass());
        assertTrue(AppStart.visibleTexts(page).contains("用户协议"));
        // Both agreement rows open the same activity; only the title text and the URL taken from
        // HttpUrl tell them apart.
        assertEquals(HttpUrl.pageurl_yhxy(), shadowOf((WebView) page.findViewById(R.id.concal_web)).getLastLoadedUrl());
        s.findViewById(R.id.user_zhengce).performClick();
        page = Steps.follow(s, UserConcalActivity.class);
        assertTrue(AppStart.visibleTexts(page).contains("隐私政策"));
        assertEquals(HttpUrl.pageurl_yszc(), shadowOf((WebView) page.findViewById(R.id.concal_web)).getLastLoadedUrl());

        assertNotNull(MyApplication.bt17Token); // the H5 games' token came with the login
        s.findViewById(R.id.btn_logout).performClick();
        assertFalse(MyApplication.isLogined);
        assertNull("an H5 game opened now would play as the previous account", MyApplication.bt17Token);
        // Logging out also finishes Settings.
        assertTrue(s.isFinishing());
    }

    @Test
    public void updateFromSettingsDownloadsTheNewApk() {
        // Only the server is started here; the update check needs no login.
        AppStart.startServer();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.setting_rL_versionupdate).performClick();
        AppStart.run(1000);
        // With the installed code equal to the published 115, the check only reports that the
        // version is current.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        Steps.installedVersion(110); // an older install: the stand-in publishes 115
        s.findViewById(R.id.setting_rL_versionupdate).performClick();
        AppStart.run(1000);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.2.7", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 升级
        Intent install = null;
        // The download takes time, so this polls up to 50 times at 100 ms, about five seconds,
        // until an activity intent is started on the application.
        for (int i = 0; i < 50 && install == null; i++) {
            AppStart.run(100);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the APK MIME type and a file path ending in the downloaded
        // name.
        assertTrue(install.getData().getPath().endsWith("17bt.apk"));
    }

    @Test
    public void refusedAndForcedUpdateOnTheMainScreen() throws Exception {
        // 105 is older than the published 115 but not below the minimum 100, so the main screen
        // offers an optional update.
        Steps.installedVersion(105);
        AppStart.launch();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.2.7", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 取消
        AppStart.run(1500);
        assertFalse(offer.isShowing());
        // Cancelling starts nothing, so no download or install follows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Steps.installedVersion(90); // older than the stand-in's minversioncode 100: forced
        // A new MainZActivity runs the check again with installed code 90.
        Robolectric.buildActivity(com.bt17.gamebox.zero.MainZActivity.class).setup();
        AppStart.run(1000);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog object shows that a new offer was built rather than the cancelled one
        // being shown again.
        assertTrue(forced != offer && forced.isShowing());
        // The forced offer hides its cancel button and stays showing after back is pressed.
        assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }
}
