package com.bt17.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bt17.gamebox.network.API;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.zero.MainZActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import static org.robolectric.Shadows.shadowOf;

/** Test steps of issue 8 (money and trading): log in, open an entry of the mine tab, follow started screens. */
public class MoneySteps {
    /** The seeded account of the backend stand-in (site.json demoUsers) with recharges made inside games. */
    public static final String DEMO = "demo2024", DEMO_PWD = "demo123456", DEMO_PHONE = "13900002024";

    /** Logs out whoever is logged in (static app state outlives a test) and logs in as user. */
    public static void login(String user, String pwd) throws Exception {
        MyApplication.logout();
        Users.login(user, pwd);
        if (!MyApplication.isLogined) throw new AssertionError("login failed: " + user);
    }

    /** Logs in, opens the main screen's mine tab and taps the entry; returns the screen it starts. */
    public static Activity fromMine(String user, String pwd, int entryId) throws Exception {
        return open(mine(user, pwd), entryId);
    }

    /** Logs in and opens the main screen at its mine tab. */
    public static MainZActivity mine(String user, String pwd) throws Exception {
        login(user, pwd);
        MainZActivity main = Robolectric.buildActivity(MainZActivity.class).setup().get();
        AppStart.run(500);
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(3).select();
        AppStart.run(1000);
        return main;
    }

    /** Taps an entry of the mine tab; returns the screen it starts. */
    public static Activity open(MainZActivity main, int entryId) {
        main.findViewById(entryId).performClick();
        return next(main);
    }

    /** Starts the screen the activity started last (as Android would) and lets it load. */
    public static Activity next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        return start(started);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            AppStart.run(1500);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The SMS code the stand-in last sent to the phone. */
    public static String sms(String phone) {
        return AppStart.server.lastSms(phone);
    }

    /** The view with this id inside the first row (of any list on screen) that shows the text. */
    public static View inRow(Activity a, String text, int id) {
        return row(a, text).findViewById(id);
    }

    /** The first row (of any list on screen) that shows the text. */
    public static View row(Activity a, String text) {
        View row = row(a.getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no row shows " + text + ": " + AppStart.visibleTexts(a));
        return row;
    }

    private static View row(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View child = ((RecyclerView) v).getChildAt(i);
                if (shows(child, text)) return child;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
