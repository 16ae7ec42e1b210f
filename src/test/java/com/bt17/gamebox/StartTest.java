/*
 * Launches the app and checks two things: that it lands on MainZActivity, and that its home tab
 * shows at least one game name from the test server's catalogue file.
 */
package com.bt17.gamebox;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bt17.gamebox.zero.MainZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S1: the start reaches the main screen, whose home tab shows games from the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsHomeFeedFromServer() throws Exception {
        Activity screen = AppStart.launch();
        assertEquals(MainZActivity.class, screen.getClass());
        Set<String> names = new HashSet<>();
        // The expected names are read from the catalogue file itself, so they follow any edit to
        // the data instead of being fixed in the test.
        JSONArray games = JSON.parseArray(new String(Files.readAllBytes(new File("stubs/server/data/games.json").toPath()), "UTF-8"));
        for (int i = 0; i < games.size(); i++) {
            names.add(games.getJSONObject(i).getString("gamename"));
        }
        List<String> texts = AppStart.visibleTexts(screen);
        // retainAll keeps only the on-screen texts that are game names, so other labels drop out.
        // One match is enough to pass.
        texts.retainAll(names);
        assertTrue("no game of the stand-in's catalogue on the home tab", !texts.isEmpty());
    }
}
