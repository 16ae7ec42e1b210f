/*
 * Checks the server-opening lists against the game data. ServerActivity holds
 * PerOpenServiceFragment pages for today, yesterday and the coming days; each is a paged recycler
 * whose rows are compared by their "MM-dd HH:mm" times. Item counts are matched to the number of
 * server entries whose prefix is the day offset. day() formats dates relative to the current
 * clock, so the expectations move with the run date. A second test opens one game's server list
 * from its detail page and then the grouped list for the same game.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.fragment.PerOpenServiceFragment;
import com.bt17.gamebox.zero.bius.activity.KaifuListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G6: the server-opening lists (today / yesterday / coming), one game's servers from its page, grouped by date. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerOpeningTest {

    /**
     * The offset is in days from today, and Calendar carries across month ends: on 01-31, day(1)
     * gives "02-01".
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("MM-dd").format(c.getTime());
    }

    /** The distinct "MM-dd HH:mm" texts of the list's rows, all pages. */
    private static List<String> times(View page) {
        List<String> out = new ArrayList<>();
        // scrollThrough returns every text seen while scrolling, and the pattern keeps only the
        // time stamps.
        for (String t : Steps.scrollThrough((RecyclerView) page.findViewById(R.id.recycler_service))) {
            if (t.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d")) out.add(t);
        }
        return out;
    }

    private static int serversOn(int dayOffset) throws Exception {
        int n = 0;
        // Each server entry starts with its day offset and a space, so "-1 " counts yesterday's
        // entries. The space matters: the "1 " prefix does not match an entry starting "10 ".
        for (Object o : Steps.games()) for (Object s : ((JSONObject) o).getJSONArray("servers")) if (((String) s).startsWith(dayOffset + " ")) n++;
        return n;
    }

    @Test
    public void todayYesterdayAndComingOpeningsPageToTheEnd() throws Exception {
        Steps.login("i5srv01", "pass1234"); // the home menu opens the list for logged-in users
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServerActivity.startSelf(host);
        ServerActivity s = Steps.follow(host, ServerActivity.class);
        List<View> pages = new ArrayList<>();
        // The tests read index 0, 1 and 2 as today, yesterday and coming, which depends on the
        // order the fragment manager returns the fragments.
        for (Fragment f : s.getSupportFragmentManager().getFragments()) if (f instanceof PerOpenServiceFragment) pages.add(f.getView());

        List<String> today = times(pages.get(0));
        RecyclerView rv = pages.get(0).findViewById(R.id.recycler_service);
        // times() has already scrolled through every page, so the adapter now holds all of today's
        // servers.
        assertEquals(serversOn(0), rv.getAdapter().getItemCount()); // two pages
        for (String t : today) assertTrue(t, t.startsWith(day(0)));
        // Scrolling past the end must not load another page. It shows the all-loaded toast
        // instead, and the count stays the same.
        rv.smoothScrollBy(0, 300);
        AppStart.run(1000);
        assertEquals("数据已加载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(serversOn(0), rv.getAdapter().getItemCount());

        // Each tab click switches the page, and 500 ms lets that page load before it is scrolled.
        s.findViewById(R.id.tab_y_day).performClick();
        AppStart.run(500);
        List<String> yesterday = times(pages.get(1));
        assertEquals(serversOn(-1), ((RecyclerView) pages.get(1).findViewById(R.id.recycler_service)).getAdapter().getItemCount());
        for (String t : yesterday) assertTrue(t, t.startsWith(day(-1)));
        s.findViewById(R.id.tab_f_day).performClick();
        AppStart.run(500);
        List<String> coming = times(pages.get(2));
        // The last coming entry must fall a week from today, which shows the coming list reaches
        // that far.
        assertTrue(coming.toString(), coming.get(coming.size() - 1).startsWith(day(7)));
        // None of the coming times may fall on any of the past three days.
        for (String t : coming) assertTrue(t, !t.startsWith(day(-1)) && !t.startsWith(day(-2)) && !t.startsWith(day(-3)));

        Steps.tap(pages.get(2).findViewById(R.id.recycler_service), coming.get(coming.size() - 1));
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("23", open.getStringExtra("gid")); // the last to open: 萌三国H5 in a week
    }

    @Test
    public void aGamesServersFromItsPageAndGroupedByDate() throws Exception {
        GameDetailsLI3Activity page = Steps.start(GameDetailsLI3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameDetailsLI3Activity.class).putExtra("gid", "1"));
        // The more button is looked up inside kaifuView, because the id on its own could match
        // another view.
        page.findViewById(R.id.kaifuView).findViewById(R.id.btnMore).performClick();
        KaifuListActivity list = Steps.follow(page, KaifuListActivity.class);
        ListView lv = list.findViewById(R.id.list_view);
        // There is one list row per entry in game 1's "servers" array.
        assertEquals(Steps.game("1").getJSONArray("servers").size(), lv.getAdapter().getCount());
        List<String> t = AppStart.visibleTexts(lv);
        assertTrue(t.toString(), t.contains("已开服") && t.contains("未开服") && t.contains(day(1) + " 11:00"));

        // the same servers under 即将开服 / 今天开服 / 已开服
        OpenServiceListActivity grouped = Steps.start(OpenServiceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenServiceListActivity.class).putExtra("gid", "1"));
        List<String> g = AppStart.visibleTexts(grouped.findViewById(R.id.recycler_view));
        assertEquals("即将开服", g.get(0));
        // The required order is: the upcoming header first, tomorrow's 11:00 before today's
        // header, today's header before the opened header, and that header before the entry from
        // three days ago at 09:00.
        assertTrue(g.toString(), g.indexOf(day(1) + " 11:00") < g.indexOf("今天开服") && g.indexOf("今天开服") < g.indexOf("已开服")
                && g.indexOf("已开服") < g.indexOf(day(-3) + " 09:00"));
    }
}
