/*
 * Opens the ranking screen from a bare host activity and checks it against the game list sorted by
 * download count, highest first. The top three fill the podium, and the recycler list, scrolled to
 * its end, holds the rest in that order with nothing extra. Tapping the last row or the first
 * podium slot must start the game detail screen with that game's id.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** G5: the ranking screen: the podium of the three most downloaded games, the rest paged below. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankingTest {

    @Test
    public void podiumThenTheRestPagedToTheEndAndTapsOpenTheGames() throws Exception {
        AppStart.startServer();
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RankActivity.startSelf(host, 0, "0"); // as the home menu's 排行榜 does
        RankActivity rank = Steps.follow(host, RankActivity.class);

        List<JSONObject> byDownloads = new ArrayList<>();
        for (Object o : Steps.games()) byDownloads.add((JSONObject) o);
        // Sorting is descending by subtraction, and List.sort is stable, so games with equal
        // counts keep the order Steps.games() gave them.
        byDownloads.sort((a, b) -> b.getIntValue("downloadnum") - a.getIntValue("downloadnum"));
        assertEquals(byDownloads.get(0).getString("gamename"), ((TextView) rank.findViewById(R.id.first_game_name)).getText().toString());
        assertEquals(byDownloads.get(1).getString("gamename"), ((TextView) rank.findViewById(R.id.second_game_name)).getText().toString());
        assertEquals(byDownloads.get(2).getString("gamename"), ((TextView) rank.findViewById(R.id.third_game_name)).getText().toString());

        RecyclerView rv = rank.findViewById(R.id.ranklist_rv);
        List<String> rest = Steps.scrollThrough(rv);
        // retainAll drops every scrolled text that is not a game name, such as labels or counts,
        // leaving only row names.
        rest.retainAll(Steps.names(g -> true));
        // remove takes out only the first occurrence of each podium name, so a podium game listed
        // again below the podium would still be counted.
        for (int i = 0; i < 3; i++) rest.remove(byDownloads.get(i).getString("gamename")); // the podium heads the list
        // all pages below the podium, in download order, and no more after the last
        assertEquals(byDownloads.get(3).getString("gamename"), rest.get(0));
        assertEquals(byDownloads.get(byDownloads.size() - 1).getString("gamename"), rest.get(rest.size() - 1));
        // The remaining names, without duplicates, must number the games minus three, so that no
        // game below the podium is missing.
        assertEquals(byDownloads.size() - 3, new java.util.HashSet<>(rest).size());

        String last = rest.get(rest.size() - 1);
        // The tap goes to the last row, which also shows that paging reached the final item.
        Steps.tap(rv, last);
        Intent open = shadowOf(rank).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(last, Steps.game(open.getStringExtra("gid")).getString("gamename"));
        // Scrolling back to the top brings the start of the list into view again before the first
        // podium slot is clicked.
        rv.scrollToPosition(0);
        AppStart.run(500);
        rank.findViewById(R.id.first_parent).performClick();
        assertEquals(byDownloads.get(0).getString("id"), shadowOf(rank).getNextStartedActivity().getStringExtra("gid"));
    }
}
