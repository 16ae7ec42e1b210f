package com.bt17.gamebox;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.network.API;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.ext.MainExtDialog2Ctrl;
import com.bt17.gamebox.util.MyApplication;

import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by the tests: the stand-in, logins, the mine tab, started screens, what a user sees and does. */
public class Steps {
    /** The seeded account of the backend stand-in (site.json demoUsers) with recharges made inside games. */
    public static final String DEMO = "demo2024", DEMO_PWD = "demo123456", DEMO_PHONE = "13900002024";

    /** A form POST to the stand-in, as another device or the server's own side would send it; returns the reply. */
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

    /** A page the stand-in serves, as a browser would fetch it. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** The user's gold coins as the stand-in holds them. */
    public static int gold(String uid) throws Exception {
        return JSON.parseObject(post("user/get_money", "uid=" + uid)).getJSONObject("c").getIntValue("gold");
    }

    /** The SMS code the stand-in last sent to the phone. */
    public static String sms(String phone) {
        return AppStart.server.lastSms(phone);
    }

    /** Logs out whoever is logged in (static app state outlives a test), registers the account on the stand-in
     *  (as another device would) unless it exists and logs in with it on LoginActivity, as a user would. */
    public static boolean login(String name, String password) throws Exception {
        MyApplication.logout();
        post("user/GeneralReg", "user_login=" + URLEncoder.encode(name, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, name);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 50 && !MyApplication.isLogined; i++) {
            AppStart.run(100);
        }
        return MyApplication.isLogined;
    }

    public static void loggedOut() {
        AppStart.startServer();
        MyApplication.logout();
    }

    /** An account registered with a phone and SMS code on the stand-in, as another device would. */
    public static void registerPhone(String phone, String password) throws Exception {
        post("user/yzm", "type=4&val=" + phone);
        post("user/register", "phone=" + phone + "&password=" + password + "&yzm=" + sms(phone));
    }

    /** Opens the main screen's mine tab and lets the page load. */
    public static <T extends Activity> T mineTab(T main) {
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(3).select();
        AppStart.run(1500);
        return main;
    }

    /** Taps bottom tab i as a user does and lets the page load. */
    public static void tap(TabLayout tabs, int i) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        AppStart.run(1200);
    }

    /** Starts an activity as Android would for the intent (a plain one without) and lets its requests answer. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        AppStart.startServer();
        T a = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
        AppStart.run(2500);
        return a;
    }

    /** Starts the screen the activity started last, as Android would, checking it is the expected one. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        AppStart.run(500);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return start(expected, i);
    }

    /** Clicks the view and opens the screen the click started, as Android would. */
    public static <T extends Activity> T click(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return follow(from, expected);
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

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppStart.run(1200);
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

    public static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip() == null ? null : cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The texts the user can see on the activity's screen, joined by "|". */
    public static String texts(Activity a) {
        return String.join("|", AppStart.visibleTexts(a));
    }

    /** The first catalogue game shown on the home feed. */
    public static String homeGame(Activity main) throws Exception {
        for (Object o : games()) {
            if (withText(main.getWindow().getDecorView(), ((JSONObject) o).getString("gamename")) != null) return ((JSONObject) o).getString("gamename");
        }
        throw new AssertionError("no game on the home feed");
    }

    /** Opens the page of the first catalogue game shown on the home feed, by tapping it. */
    public static GameDetailsLI3Activity openFromHome(Activity main) throws Exception {
        tap(main.getWindow().getDecorView(), homeGame(main));
        return follow(main, GameDetailsLI3Activity.class);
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
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\" in " + AppStart.visibleTexts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppStart.run(1500);
    }

    /** Scrolls the list down step by step to its end (load-more fires there), collecting what it shows. */
    public static List<String> scrollThrough(RecyclerView rv) {
        Set<String> seen = new LinkedHashSet<>(AppStart.visibleTexts(rv));
        for (int i = 0; i < 60 && rv.canScrollVertically(1); i++) {
            rv.smoothScrollBy(0, rv.getHeight() / 2 + 1); // a settling scroll: lists that page on scroll-state changes see it too
            AppStart.run(500);
            seen.addAll(AppStart.visibleTexts(rv));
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

    /** The list's row at the position, after laying the list out so its rows exist. */
    public static View row(RecyclerView rv, int position) {
        layOutTall(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private static void layOutTall(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
    }

    /** The first row (of any list on screen, laid out so its rows exist) that shows the text. */
    public static View row(Activity a, String text) {
        View row = findRow(a.getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no row shows " + text + ": " + AppStart.visibleTexts(a));
        return row;
    }

    private static View findRow(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof RecyclerView) {
            layOutTall((RecyclerView) v);
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View child = ((RecyclerView) v).getChildAt(i);
                if (withText(child, text) != null) return child;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findRow(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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

    /** On Android, Retrofit (the upload calls of API) answers on the main thread; on the JVM it needs that executor given. */
    public static void retrofitOnMainThread() throws Exception {
        Field client = API.class.getDeclaredField("client");
        Field api = API.class.getDeclaredField("retrofitAPI");
        client.setAccessible(true);
        api.setAccessible(true);
        Handler main = new Handler(Looper.getMainLooper());
        api.set(null, new Retrofit.Builder().baseUrl(HttpUrl.cdcloud()).addConverterFactory(ScalarsConverterFactory.create())
                .client((OkHttpClient) client.get(null)).callbackExecutor(main::post).build().create(API.RetrofitAPI.class));
    }

    /** Makes the Alipay stand-in answer with this resultStatus ("9000" paid), or as cancelled again with null. */
    public static void alipayAnswers(String status) throws Exception {
        Field f = PayTask.class.getDeclaredField("answer");
        f.setAccessible(true);
        Map<String, String> answer = null;
        if (status != null) {
            answer = new HashMap<>();
            answer.put("resultStatus", status);
            answer.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
            answer.put("memo", "");
        }
        f.set(null, answer);
    }
}
