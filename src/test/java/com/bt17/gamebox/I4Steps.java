package com.bt17.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bt17.gamebox.util.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by issue 4's account tests. */
public class I4Steps {
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Clicks and lets the network answer. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppStart.run(1200);
    }

    public static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the screen the activity started last (for a result or not), checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, i).setup().get();
        AppStart.run(800);
        return a;
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppStart.run(1200);
    }

    /** An account registered with a phone and SMS code on the stand-in, as another device would. */
    public static void registerPhone(String phone, String password) throws Exception {
        AppStart.startServer();
        post("user/yzm", "type=4&val=" + phone);
        post("user/register", "phone=" + phone + "&password=" + password + "&yzm=" + AppStart.server.lastSms(phone));
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.server.base() + "/cdcloud/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        c.getInputStream().close();
    }

    public static void loggedOut() {
        AppStart.startServer();
        MyApplication.logout();
    }
}
