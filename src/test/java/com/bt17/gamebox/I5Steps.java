package com.bt17.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** Test steps of the catalogue jobs (issue 5): what a user sees and does on the lists. */
public class I5Steps {
    /** Texts of the shown views under v, top to bottom. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The shown TextView under root with exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the nearest clickable view holding the text (as a finger on it would). */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\" in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppStart.run(1500);
    }

    /** Scrolls the list down step by step to its end (load-more fires there), collecting what it shows. */
    public static List<String> scrollThrough(RecyclerView rv) {
        Set<String> seen = new LinkedHashSet<>(texts(rv));
        for (int i = 0; i < 60 && rv.canScrollVertically(1); i++) {
            rv.smoothScrollBy(0, rv.getHeight() / 2 + 1); // a settling scroll: lists that page on scroll-state changes see it too
            AppStart.run(500);
            seen.addAll(texts(rv));
        }
        return new ArrayList<>(seen);
    }

    /** Pulls the list's refresh layout down and lets go, as a finger would (the caller lets the server answer). */
    public static void pullToRefresh(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 620; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 620, 0));
    }

    /** Starts an activity as Android would for the intent and lets its requests answer. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        AppStart.startServer();
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        AppStart.run(2500);
        return a;
    }

    /** Starts the activity the screen last asked for (it must be cls). */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return start(cls, next);
    }

    /** The stand-in's catalogue (stubs/server/data/games.json). */
    public static JSONArray games() throws Exception {
        return JSON.parseArray(new String(Files.readAllBytes(new File("stubs/server/data/games.json").toPath()), "UTF-8"));
    }

    public static JSONObject game(String id) throws Exception {
        for (Object o : games()) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        return null;
    }

    /** Names of the catalogue's games passing the filter. */
    public static List<String> names(java.util.function.Predicate<JSONObject> f) throws Exception {
        List<String> out = new ArrayList<>();
        for (Object o : games()) if (f.test((JSONObject) o)) out.add(((JSONObject) o).getString("gamename"));
        return out;
    }
}
