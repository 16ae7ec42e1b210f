package com.bt17.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.ui.ext.MainExtDialog2Ctrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by issue 3's shell, start-up and mine-page tests. */
public class I3Steps {
    /** A form POST to the stand-in, as another device or the server's own side would send it. */
    public static String post(String path, String form) throws Exception {
        AppStart.startServer();
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.server.base() + "/cdcloud/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The user's gold coins as the stand-in holds them. */
    public static int gold(String uid) throws Exception {
        return JSON.parseObject(post("user/get_money", "uid=" + uid)).getJSONObject("c").getIntValue("gold");
    }

    public static String apkUrl() {
        AppStart.startServer();
        return AppStart.server.base() + "/apk/gamebox.apk";
    }

    /** Taps bottom tab i as a user does and lets the page load. */
    public static void tap(TabLayout tabs, int i) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        AppStart.run(1200);
    }

    /** Class names of the app's activities started since the last call, oldest first. */
    public static List<String> started(Activity from) {
        List<String> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && !i.getComponent().getClassName().startsWith("android")) {
                out.add(0, i.getComponent().getClassName());
            }
        }
        return out;
    }

    /** Starts the activity an intent names, as Android would. */
    public static Activity open(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        AppStart.run(800);
        return a;
    }

    /** Fresh process state for the start-up dialog chain (its once-per-process flags). */
    public static void newProcess() throws Exception {
        MainExtDialog2Ctrl.oncekLoginJinbiS1 = false;
        for (String f : new String[]{"onceVideoFl", "onceVideoLqFl"}) {
            Field field = MainExtDialog2Ctrl.class.getDeclaredField(f);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        // FileProvider keeps its path roots per process; each test has new storage folders
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = new File("target").getAbsolutePath();
    }

    /** Sets the app version installed on this device. */
    public static void installedVersion(int code) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = code;
    }
}
