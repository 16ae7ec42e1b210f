package com.bt17.gamebox.i5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.ui.*;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.zero.bius.activity.KaifuListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Explore2I5Test {
    void show(Class<? extends Activity> c, Intent i, String name) throws Exception {
        AppStart.startServer();
        if (i == null) i = new Intent(RuntimeEnvironment.getApplication(), c);
        try {
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            AppStart.run(3000);
            System.out.println("SCREEN " + name + " " + AppStart.visibleTexts(a));
            System.out.println("TOAST " + name + " " + ShadowToast.getTextOfLatestToast());
            AppStart.screenshot(a, new File("/tmp/i5_" + name + ".png"));
        } catch (Throwable t) {
            System.out.println("SCREEN " + name + " FAILED " + t);
            t.printStackTrace(System.out);
        }
    }

    Intent in(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void all() throws Exception {
        show(MainActivity.class, null, "main");
        show(AllGameActivity.class, null, "allgame");
        show(AllGameWithLebActivity.class, in(AllGameWithLebActivity.class).putExtra("keysChats", "BT"), "leb");
        show(AllGameS2Activity.class, in(AllGameS2Activity.class).putExtra("k_edition", 0), "alls2");
        show(LTSearchActivity.class, null, "search");
        show(RankActivity.class, in(RankActivity.class), "rank");
        show(ServerActivity.class, null, "server");
        show(KaifuListActivity.class, in(KaifuListActivity.class).putExtra("gid", "1"), "kaifu");
        show(OpenServiceListActivity.class, in(OpenServiceListActivity.class).putExtra("gid", "1"), "openservice");
        show(NewGameListActivity.class, null, "newgame");
        show(EventActivity.class, null, "event");
        show(MessageDetailsActivity.class, in(MessageDetailsActivity.class).putExtra("url", com.bt17.gamebox.network.HttpUrl.getHost() + "themes/simplebootx/Public/appi/news/index.html?id=1"), "msgdetail");
    }
}
