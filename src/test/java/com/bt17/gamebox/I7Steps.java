package com.bt17.gamebox;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.util.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by issue 7's tests (gifts, coins, tasks, sign-in, mall). */
public class I7Steps {
    /** The whole start, logged in as the user, on the mine tab. */
    public static Activity mineTab(String user) throws Exception {
        Activity main = AppStart.launch();
        MyApplication.logout();
        Users.login(user, "pass1234");
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(3).select();
        AppStart.run(1500);
        return main;
    }

    /** Clicks the view and opens the screen the click started, as Android would. */
    public static <T extends Activity> T click(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return follow(from, expected);
    }

    /** Opens the screen the activity started last, checking it is the expected one. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        AppStart.run(500);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return open(expected, i);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent i) {
        T a = Robolectric.buildActivity(cls, i == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : i).setup().get();
        AppStart.run(2000);
        return a;
    }

    /** The list's row at the position, after laying the list out so its rows exist. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** The list's row showing the text in the TextView with the id. */
    public static View row(RecyclerView rv, int textId, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i).findViewById(textId);
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
                return row(rv, i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Asks the backend stand-in directly (as another client would): form POST, JSON reply. */
    public static com.alibaba.fastjson.JSONObject ask(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppStart.server.base() + "/cdcloud/" + path).openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return com.alibaba.fastjson.JSON.parseObject(in.next());
        }
    }

    /** The logged-in user's gold coins on the stand-in. */
    public static int gold() throws Exception {
        return ask("user/get_money", "uid=" + MyApplication.getUserid()).getJSONObject("c").getIntValue("gold");
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip() == null ? null : cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
