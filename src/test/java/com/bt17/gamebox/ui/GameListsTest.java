/*
 * Robolectric tests check the game lists against the stub server's games, which Steps.names
 * filters by a predicate on each game's JSON. They cover the all-games screen by category and
 * edition with a name search, paging by eight, a label's games, and the label list with its sort
 * switch. shownGames scrolls a list from the top and keeps only texts that are game names, and
 * assertSame compares the two lists as sets. Each list-changing action is followed by
 * AppStart.run, so the requests are answered before the lists are read.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G3: all games by edition and category with a name search; games of a label; games by label with filters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameListsTest {

    /**
     * Collects every row's text while scrolling, then drops texts that are not game names;
     * duplicates are kept.
     */
    private static List<String> shownGames(RecyclerView rv) throws Exception {
        rv.scrollToPosition(0);
        AppStart.run(300);
        List<String> out = Steps.scrollThrough(rv);
        out.retainAll(Steps.names(g -> true));
        return out;
    }

    /**
     * Compares as sets: order and repeats are ignored, so [a, a, b] matches [b, a].
     */
    private static void assertSame(List<String> want, List<String> got) {
        assertTrue(got + " vs " + want, got.containsAll(want) && want.containsAll(got));
    }

    @Test
    public void allGamesByCategoryAndEditionSearchByNameAndOpenAGame() throws Exception {
        // Tests logged out.
        MyApplication.logout();
        // as the home's category buttons start it: edition 0, category id 3 (卡牌策略)
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AllGameActivity.class).putExtra("k_edition", 0).putExtra("k_netWorkType", 3);
        AllGameActivity a = Steps.start(AllGameActivity.class, in);
        TabLayout tabs = a.findViewById(R.id.recycler_tab_layout);
        assertEquals("卡牌策略", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_newserver);
        // the start's three list requests (no category, the first tab, this one) answer in any order and the last
        // one shows: the edition button reloads the chosen category
        a.findViewById(R.id.bt_tab).performClick();
        AppStart.run(1500);
        // Category id 3 matches games whose type is "3".
        assertSame(Steps.names(g -> "3".equals(g.getString("type"))), shownGames(rv));

        a.findViewById(R.id.h5_tab).performClick();
        AppStart.run(1500);
        // The H5 tab keeps the category and narrows it to edition 2.
        assertSame(Steps.names(g -> "3".equals(g.getString("type")) && g.getIntValue("edition") == 2), shownGames(rv));

        EditText name = a.findViewById(R.id.edit_gamename);
        // Typing alone starts the search, with no button; a game matches by name or by label.
        name.setText("三国");
        AppStart.run(1500);
        assertSame(Steps.names(g -> g.getString("gamename").contains("三国") || g.getJSONArray("labels").contains("三国")), shownGames(rv));
        Steps.tap(rv, "口袋三国志");
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), open.getComponent().getClassName());
        // Tapping the result opens that game's page with its gid.
        assertEquals("8", open.getStringExtra("gid"));

        name.setText("不存在的游戏");
        AppStart.run(1500);
        assertEquals("未发现搜索的游戏", ShadowToast.getTextOfLatestToast());
        // A search with no match shows a toast and empties the list.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void categoryPagesByEightAndStopsAtTheLastPage() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AllGameActivity.class).putExtra("k_edition", 0).putExtra("k_netWorkType", 1);
        AllGameActivity a = Steps.start(AllGameActivity.class, in);
        RecyclerView rv = a.findViewById(R.id.rv_newserver);
        // The first load shows one page of eight games.
        assertEquals(8, rv.getAdapter().getItemCount());
        List<String> rpg = Steps.names(g -> "1".equals(g.getString("type")));
        assertSame(rpg, shownGames(rv));
        // Scrolling to the end loads more; afterwards the count equals the category's games.
        rv.scrollBy(0, 1000);
        AppStart.run(1500);
        assertEquals(rpg.size(), rv.getAdapter().getItemCount());
    }

    @Test
    public void gamesOfALabelAndTheLabelListWithItsSortSwitch() throws Exception {
        AllGameWithLebActivity leb = Steps.start(AllGameWithLebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllGameWithLebActivity.class).putExtra("keysChats", "仙侠"));
        // The label passed in the intent is shown on the screen.
        assertTrue(AppStart.visibleTexts(leb.getWindow().getDecorView()).contains("仙侠"));
        assertSame(Steps.names(g -> g.getJSONArray("labels").contains("仙侠")), shownGames((RecyclerView) leb.findViewById(R.id.rv_newserver)));

        AllGameS2Activity s2 = Steps.start(AllGameS2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllGameS2Activity.class).putExtra("k_edition", 0));
        View root = s2.getWindow().getDecorView();
        RecyclerView rv = s2.findViewById(R.id.rv_newserver);
        Steps.scrollThrough(rv); // every page of 全部, then past the end
        // After scrolling through, the count equals all games in the stub data.
        assertEquals(Steps.games().size(), rv.getAdapter().getItemCount());
        // Opening the sort switch, then choosing the newest-listed order.
        Steps.tap(root, "默认排序");
        Steps.tap(root, "最新上架");
        assertEquals(20, rv.getAdapter().getItemCount()); // the new order starts at its first page
        rv.scrollToPosition(0);
        AppStart.run(300);
        // The list is compared with the first game whose launch value is 7.
        assertEquals(Steps.names(g -> g.getIntValue("launch") == 7).get(0), shownGames(rv).get(0));
    }
}
