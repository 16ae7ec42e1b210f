/*
 * Tests the search screen opened from the home search button. It covers the hot keyword slots and
 * labels, the results for a tapped keyword, the nothing-found toast, and the last keyword
 * remembered on a new search screen. results reduces the visible texts of the result list to game
 * names from the test data, so other row texts drop out before comparison. A search is started by
 * setting the edit field's text and awaited with a 1500 ms run.
 */
package com.bt17.gamebox.business.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G4: search from the home's search bar: hot keywords, results, "未发现…", the last keyword kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSearchTest {

    /**
     * retainAll keeps only texts equal to a game name in the data (names(g -> true) is every
     * game), preserving list order and duplicates, so a name shown twice is returned twice.
     */
    private static List<String> results(LTSearchActivity s) throws Exception {
        List<String> out = AppStart.visibleTexts(s.findViewById(R.id.rv_newserver));
        out.retainAll(Steps.names(g -> true));
        return out;
    }

    @Test
    public void hotKeywordsResultsNothingFoundAndTheLastKeyword() throws Exception {
        MyApplication.logout();
        Activity main = AppStart.launch();
        main.findViewById(R.id.btn_sousuo).performClick();
        LTSearchActivity s = Steps.follow(main, LTSearchActivity.class);
        View root = s.getWindow().getDecorView();

        // four most played games in the fixed slots, the labels in the flexible list
        String top = ((TextView) s.findViewById(R.id.tvhotKey1)).getText().toString();
        // Only membership is checked, so any game in the data may take the first slot.
        assertTrue(Steps.names(g -> true).contains(top));
        assertTrue(AppStart.visibleTexts(s.findViewById(R.id.hotkeys)).contains("仙侠"));

        Steps.tap(root, top);
        assertTrue(s.findViewById(R.id.jieguoView).isShown());
        // Tapping a slot must show the results view with that game among the results.
        assertTrue(results(s).contains(top));

        Steps.tap(s.findViewById(R.id.hotkeys), "仙侠");
        List<String> xianxia = Steps.names(g -> g.getJSONArray("labels").contains("仙侠"));
        List<String> got = results(s);
        // Mutual containsAll compares the two as sets, ignoring order and duplicates: every 仙侠
        // game must appear, and nothing else.
        assertTrue(got + " vs " + xianxia, got.containsAll(xianxia) && xianxia.containsAll(got));
        Steps.tap(s.findViewById(R.id.rv_newserver), got.get(0));
        // The tap on a result is checked through the next started intent's class, without opening
        // the details page.
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), open.getComponent().getClassName());

        ((TextView) s.findViewById(R.id.edit_gamename)).setText("没有这个游戏");
        AppStart.run(1500);
        // An unknown keyword must toast 未发现搜索的游戏 and hide the results view.
        assertEquals("未发现搜索的游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(s.findViewById(R.id.jieguoView).isShown());

        // the next search screen offers the last keyword
        LTSearchActivity again = Steps.start(LTSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), LTSearchActivity.class));
        // A new search screen must offer the last keyword, even one that found nothing.
        TextView last = again.findViewById(R.id.tv_hisChar);
        assertEquals("没有这个游戏", last.getText().toString());
        ((TextView) again.findViewById(R.id.edit_gamename)).setText("剑影");
        AppStart.run(1500);
        // The remembered keyword is replaced by the next search, and 剑影仙踪 must come first among
        // its results.
        assertEquals("剑影", last.getText().toString());
        assertEquals("剑影仙踪", results(again).get(0));
        // a second keyword typed before the first one's reply: only its own games are shown
        ((TextView) again.findViewById(R.id.edit_gamename)).setText("剑影");
        ((TextView) again.findViewById(R.id.edit_gamename)).setText("龙城");
        AppStart.run(1500);
        // The two setText calls start two searches back to back. The results must equal the data's
        // 龙城 games in order and leave out 剑影仙踪, so the earlier reply does not overwrite the later
        // keyword's results.
        assertEquals(Steps.names(g -> g.getString("gamename").contains("龙城")), results(again));
        assertFalse(results(again).contains("剑影仙踪"));
    }
}
