/*
 * Tests the category tab of the main screen against the games known to Steps. The first test
 * filters the all-games page by label, sort and size and compares the list with Steps.names for
 * the same rule, then checks the server-openings page and the launches page. The second test pages
 * through the whole list, checks that paging stops at the end, and that a new sort starts again
 * from one page. openCategoryTab has to run first, because it sets main, which page() reads to
 * find the tab's child fragments. GameTodayServer works out the expected date label and today's
 * first opening from Steps.games.
 */
package com.bt17.gamebox.zero.fragments.fenlei;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.fragment.NewGameFirstSendFragment;
import com.bt17.gamebox.fragment.PerOpenServiceFragment;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G2: the category tab: games by label with sort and size filters, today's server openings, launches by date. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryTabTest {
    /**
     * Set by openCategoryTab; page() reads it, so each test opens the tab before anything else.
     */
    private FragmentActivity main;

    /**
     * Searches the child fragments of the fragment tagged fenleiFragment and returns the view of
     * the first one of the given class, or fails with that class's name.
     */
    private View page(Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("fenleiFragment").getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName() + " not in the category tab");
    }

    private void openCategoryTab() throws Exception {
        MyApplication.logout();
        // Selects the second tab (index 1); 2000 ms lets its pages load their first data.
        main = (FragmentActivity) AppStart.launch();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        AppStart.run(2000);
    }

    /**
     * Rows are built through the adapter's getView, so a label is found even in a row that isn't
     * on screen; clicking that row with its position as id loads the label's games.
     */
    private static void pickLabel(View page, String label) {
        ListView types = page.findViewById(R.id.list_types);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View row = types.getAdapter().getView(i, null, types);
            if (AppStart.visibleTexts(row).contains(label)) {
                types.performItemClick(row, i, i);
                AppStart.run(1500);
                return;
            }
        }
        throw new AssertionError("no label " + label);
    }

    /** Game names the list holds, in order (scrolled through). */
    private static List<String> shown(RecyclerView rv) throws Exception {
        // Starts at the top, collects the texts met while scrolling, and keeps only those that are
        // game names, so buttons and other texts drop out while order is kept.
        rv.scrollToPosition(0);
        AppStart.run(300);
        List<String> out = Steps.scrollThrough(rv);
        out.retainAll(Steps.names(g -> true));
        return out;
    }

    /**
     * Keeps only the digits of gamesize, so "350M" gives 350; a size with no digits counts as 0.
     */
    private static int sizeMb(JSONObject g) {
        String s = g.getString("gamesize").replaceAll("[^0-9]", "");
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    @Test
    public void labelsSortAndSizeFilterTheGamesAndTheOtherPagesListServersAndLaunches() throws Exception {
        openCategoryTab();
        View all = page(AllGameZ1Fragment.class);
        RecyclerView rv = all.findViewById(R.id.rv_newserver);

        pickLabel(all, "BT");
        List<String> bt = Steps.names(g -> g.getJSONArray("labels").contains("BT"));
        List<String> got = shown(rv);
        // Checking containsAll both ways is set equality: the order and repeats are not checked
        // here.
        assertTrue(got + " vs " + bt, got.containsAll(bt) && bt.containsAll(got));

        Steps.tap(all, "默认排序");
        Steps.tap(all, "最新上架");
        // With 最新上架 chosen, the first row has to be 末日突围.
        assertEquals("末日突围", shown(rv).get(0)); // the BT game that came out last

        Steps.tap(all, "全部大小");
        Steps.tap(all, "200-500M");
        // The size filter keeps 200 to 500 MB inclusive, on top of the BT label that is still
        // chosen.
        List<String> mid = Steps.names(g -> g.getJSONArray("labels").contains("BT") && sizeMb(g) >= 200 && sizeMb(g) <= 500);
        got = shown(rv);
        assertTrue(got + " vs " + mid, got.containsAll(mid) && mid.containsAll(got) && !got.contains("末日突围"));
        Steps.tap(rv, got.get(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), open.getComponent().getClassName());
        // The size filter stays when the label changes, so 卡牌 returns an empty first page and the
        // end-of-list toast names the label.
        pickLabel(all, "卡牌"); // no 卡牌 game is 200-500M: its first page is empty
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("没有更多《卡牌》游戏了", ShadowToast.getTextOfLatestToast());

        // today's server openings, then launches grouped under their dates
        Steps.tap(main.findViewById(R.id.fl_Box), "开服表");
        View servers = page(PerOpenServiceFragment.class);
        // The server page has to show the game that GameTodayServer.first finds.
        assertTrue(AppStart.visibleTexts(servers).contains(GameTodayServer.first()));
        Steps.tap(main.findViewById(R.id.fl_Box), "新游首发");
        View launches = page(NewGameFirstSendFragment.class);
        List<String> t = Steps.scrollThrough((RecyclerView) launches.findViewById(R.id.recycler_view));
        JSONObject next = Steps.game("19"); // out tomorrow
        // Game 19 has to appear under tomorrow's date label, day(1).
        assertTrue(t.toString(), t.contains(next.getString("gamename")) && t.contains(GameTodayServer.day(1)));
        RecyclerView days = launches.findViewById(R.id.recycler_view);
        days.scrollToPosition(0);
        AppStart.run(300);
        // After the launches list scrolls back to the top, tapping game 23 by name has to open its
        // details with gid "23".
        Steps.tap(days, Steps.game("23").getString("gamename")); // the last to come out, on top
        assertEquals("23", shadowOf(main).getNextStartedActivity().getStringExtra("gid"));
    }

    @Test
    public void pagingStopsAtTheEndAndANewSortStartsFromTheFirstPage() throws Exception {
        openCategoryTab();
        View all = page(AllGameZ1Fragment.class);
        RecyclerView rv = all.findViewById(R.id.rv_newserver);
        pickLabel(all, "全部");
        // One page holds 20 games, so the first load has exactly 20 rows.
        assertEquals(20, rv.getAdapter().getItemCount()); // 20 a page
        Steps.scrollThrough(rv);
        // Scrolling to the bottom loads page after page until the list holds every game.
        assertEquals(Steps.games().size(), rv.getAdapter().getItemCount());
        // Scrolling past the end asks for one more page; only the toast comes back and the row
        // count stays.
        rv.scrollBy(0, 500);
        AppStart.run(1500);
        assertEquals("没有更多《全部》游戏了", ShadowToast.getTextOfLatestToast());
        assertEquals(Steps.games().size(), rv.getAdapter().getItemCount());

        Steps.tap(all, "默认排序");
        Steps.tap(all, "最新上架");
        // Changing the sort drops the rows loaded so far and loads page one again, so the count
        // falls back to 20.
        assertEquals(20, rv.getAdapter().getItemCount());
        List<String> got = shown(rv);
        // The first row after the new sort has to be the first game, in Steps.names order, with
        // launch 7.
        assertEquals(Steps.names(g -> g.getIntValue("launch") == 7).get(0), got.get(0));
    }

    /** Today's first server opening and date labels, as the stand-in computes them from games.json. */
    static class GameTodayServer {
        /**
         * Calendar.add moves into the next month or year when needed, so day(1) on the 31st of
         * January gives 02-01; the format is zero-padded month and day.
         */
        static String day(int offset) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.add(java.util.Calendar.DAY_OF_MONTH, offset);
            return new java.text.SimpleDateFormat("MM-dd").format(c.getTime());
        }

        /**
         * Each server entry is split on spaces; only entries whose first field is "0" count, and
         * the one with the smallest second field, compared as strings, wins. On a tie the game
         * found first stays, and with no match the result is null.
         */
        static String first() throws Exception {
            String best = null, bestTime = null;
            for (Object o : Steps.games()) {
                JSONObject g = (JSONObject) o;
                for (Object s : g.getJSONArray("servers")) {
                    String[] p = ((String) s).split(" ");
                    if ("0".equals(p[0]) && (bestTime == null || p[1].compareTo(bestTime) < 0)) {
                        bestTime = p[1];
                        best = g.getString("gamename");
                    }
                }
            }
            return best;
        }
    }
}
