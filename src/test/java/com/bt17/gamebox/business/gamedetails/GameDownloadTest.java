/*
 * Robolectric test of a game download from the game's page. The page button starts the download
 * and pauses it, and the download list resumes it to completion. The page then installs and opens
 * the game, and the downloads manager lists the APK and deletes it. A toast shadow accepts a null
 * text, and a @Before step clears FileProvider's static root cache so each test's new storage
 * folders resolve. Helpers poll a TextView until it matches a pattern, fetch a URL's bytes, and
 * drain started intents looking for an install request for a given file.
 */
package com.bt17.gamebox.business.gamedetails;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.GameManageActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D2: download a game from its page (progress, pause, continue), install and open it; the download list; the downloaded APKs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameDownloadTest.NullTextToast.class)
public class GameDownloadTest {
    /** Android takes Toast.makeText(ctx, null, d) and a later setText, as the download button does; Robolectric's shadow does not. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        /**
         * Turns a null text into an empty string before delegating, so the app's later setText on
         * the same toast runs under Robolectric.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /**
     * Polls up to 60 times with 100 ms of looper time each, about six seconds. It returns the last
     * text whether or not it matched, so callers assert on the result.
     */
    static String waitText(TextView t, String regex) {
        for (int i = 0; i < 60 && !t.getText().toString().matches(regex); i++) AppStart.run(100);
        return t.getText().toString();
    }

    static byte[] fetchBytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            byte[] b = new byte[65536];
            // Copies through a 64 KiB buffer until read returns -1 or 0, then returns the whole
            // body.
            for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
            return o.toByteArray();
        }
    }

    /** The install screen asked for with the file, among the activities started since. */
    static boolean installAsked(Activity from, File apk) {
        boolean asked = false;
        // Drains every pending started intent, so a later call sees only intents started after
        // this one. The |= keeps true once any intent has ACTION_VIEW, the APK MIME type and a
        // data path ending in "/" plus the file name.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            asked |= Intent.ACTION_VIEW.equals(i.getAction()) && "application/vnd.android.package-archive".equals(i.getType())
                    && i.getData().getPath().endsWith("/" + apk.getName());
        }
        return asked;
    }

    /**
     * Robolectric gives each test its own storage folders, while the support library's FileProvider keeps the
     * folders it first saw for the whole process (one per JVM here): forget them, as a new app process would.
     */
    @Before
    public void freshFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void d2DownloadPauseContinueInstallAndOpen() throws Exception {
        Activity main = AppStart.launch();
        grantStorage(); // the user allows storage when asked
        String name = Steps.homeGame(main);
        Steps.tap(main.getWindow().getDecorView(), name);
        // The page is built from the recorded intent rather than through Steps.follow, so the test
        // keeps the controller to pause and resume the page later.
        Intent it = shadowOf(main).getNextStartedActivity();
        ActivityController<GameDetailsLI3Activity> pageC = Robolectric.buildActivity(GameDetailsLI3Activity.class, it).setup();
        GameDetailsLI3Activity page = pageC.get();
        AppStart.run(2500);
        String gid = it.getStringExtra("gid");
        TextView button = page.findViewById(R.id.text_download);
        assertTrue(button.getText().toString().startsWith("下载("));

        button.performClick();
        // The toast is made with a null text and filled in by setText afterwards. NullTextToast is
        // what lets that first call succeed.
        assertEquals("正为主人准备专属安装包哦~稍后将自动下载~", ShadowToast.getTextOfLatestToast());
        // The pattern needs a nonzero percentage with two decimals. "已下载12.34%" matches, while
        // "已下载0.50%" fails because the first digit must be 1-9. The wait therefore lasts until at
        // least one percent has arrived.
        assertTrue(waitText(button, "已下载[1-9]\\d*\\.\\d\\d%").matches("已下载[1-9]\\d*\\.\\d\\d%"));
        // A second click on the running download pauses the task. The task is then found in
        // OkDownload under the game's gid.
        button.performClick();
        AppStart.run(500);
        DownloadTask task = OkDownload.getInstance().getTask(gid);
        assertEquals("继续下载", button.getText().toString());
        assertEquals(Progress.PAUSE, task.progress.status);
        File apk = new File(task.progress.filePath);
        // The file length is sampled, then compared after another second to show nothing is
        // written while paused. It must also be short of totalSize.
        long partial = apk.length();
        AppStart.run(1000);
        assertEquals(partial, apk.length());
        assertTrue(partial < task.progress.totalSize);

        // the download list continues it
        page.findViewById(R.id.icon_downList).performClick();
        Activity list = Steps.follow(page, GameDownloadActivity.class);
        // The joined texts must hold the game name followed by a separator, plus the paused status
        // next to its continue button.
        assertTrue(Steps.texts(list), Steps.texts(list).contains(name + "|") && Steps.texts(list).contains("|暂停中|继续"));
        Steps.tap(list.findViewById(R.id.recyclerView), "继续");
        assertEquals("安装", waitText((TextView) list.findViewById(R.id.text_button), "安装"));
        assertTrue(Steps.texts(list).contains("下载完成"));
        // The finished file must equal, byte for byte, what the task's URL serves, not just match
        // in length.
        assertTrue(Arrays.equals(fetchBytes(task.progress.url), Files.readAllBytes(apk.toPath())));
        // The page, still alive, asked for the install when the download finished. This check also
        // drains the page's recorded intents.
        assertTrue("installs on finish", installAsked(page, apk));
        Steps.tap(list.findViewById(R.id.recyclerView), "安装");
        assertTrue(installAsked(list, apk));

        // back on the page: install (the user is sent to allow installs from the box first), then open
        pageC.pause().resume();
        // The pause and resume make the page read the finished task again and relabel its button.
        assertEquals("安装", button.getText().toString());
        button.performClick();
        // Until installs from unknown sources are allowed, the tap shows this toast and opens the
        // unknown-sources settings for this package.
        assertEquals("请授予盒子安装未知来源应用的权限", ShadowToast.getTextOfLatestToast());
        Intent allow = shadowOf(page).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        assertEquals("package:" + page.getPackageName(), allow.getDataString());
        // Allowing installs on the shadow package manager lets the next tap send the install
        // intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        button.performClick();
        assertTrue(installAsked(page, apk));
        String pkg = Steps.game(gid).getString("apkname");
        // Registers a package under the catalogue's apkname with a launcher activity. The page
        // then finds the game installed and can resolve a launch intent.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".MainActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        pageC.pause().resume();
        // After resuming, the label switches to the open text, and clicking starts an activity in
        // the game's package.
        assertEquals("打开", button.getText().toString());
        button.performClick();
        assertEquals(pkg, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());

        // the downloaded APKs
        Activity manage = Robolectric.buildActivity(GameManageActivity.class).setup().get();
        AppStart.run(500);
        ListView files = manage.findViewById(R.id.lv_download);
        // The row shows the file name without its .apk suffix.
        assertEquals(apk.getName(), ((TextView) files.getChildAt(0).findViewById(R.id.tv_content)).getText() + ".apk");
        // The row's button asks to install that same file again.
        files.getChildAt(0).findViewById(R.id.btn_download).performClick();
        assertTrue(installAsked(manage, apk));

        // delete from the download list
        list.findViewById(R.id.text_manger).performClick();
        AppStart.run(500);
        // The manage toggle puts rows into delete mode. Deleting then needs the confirm dialog's
        // positive button.
        Steps.tap(list.findViewById(R.id.recyclerView), "删除");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.run(500);
        // Deleting removes both the list row and the file on disk.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(apk.exists());
    }
}
