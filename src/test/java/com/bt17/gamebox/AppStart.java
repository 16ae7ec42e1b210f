package com.bt17.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does what Android would do for this app, under Robolectric. With the backend stand-in running
 * and the app pointed at it, it lets Robolectric create the Application the manifest names, starts the
 * manifest's launcher activity, follows the activities each one starts until the main screen, prints the
 * texts that screen shows and writes a screenshot to target/start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {
    static StubServer server;

    /** Starts the backend stand-in once and points the app's hosts at it (before HttpUrl is first read). */
    public static void startServer() {
        // frames come only as the clock moves on, so a looping animation (the home ticker) can't keep idle() busy
        ShadowChoreographer.setPaused(true);
        if (server == null) {
            // the tests' own seeded accounts (paid orders, used claim quota, points) beside the shipped data
            System.setProperty("stubserver.users", new File(AppStart.class.getResource("/stubserver-users.json").getFile()).getPath());
            server = StubServer.start(0);
            server.props();
        }
    }

    /** Runs the main looper, letting the network threads answer, for about the given time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity of the manifest and follows the started activities to the last one. */
    public static Activity launch() throws Exception {
        startServer();
        // Android gives every installed app a native library folder; Fresco's loader reads it
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = new File("target").getAbsolutePath();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Intent next = main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        Activity current = null;
        while (next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            current = controller.get();
            next = null;
            for (int i = 0; i < 30 && next == null; i++) {
                run(100);
                for (Intent started; next == null && (started = shadowOf(current).getNextStartedActivity()) != null; ) {
                    System.out.println("-> " + started);
                    next = started.getComponent() != null ? started : null;
                }
            }
        }
        run(3000);
        return current;
    }

    /** The texts the user can see on the activity's screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        return decor.isShown() ? visibleTexts(decor) : new ArrayList<>();
    }

    /** The texts of the visible views under the view (shown or not yet placed in a window), top to bottom. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("== " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println(text);
        }
        File png = new File("target/start.png");
        screenshot(screen, png);
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
