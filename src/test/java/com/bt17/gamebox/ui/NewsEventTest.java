/*
 * Opens EventActivity, whose content fragment holds two MessageChildFragment tabs: news first,
 * events second. The news list is paged. Scrolling through it loads every page, and scrolling past
 * the end must not add items. The events tab lists a notice whose image opens
 * MessageDetailsActivity on the article's page.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.fragment.MessageChildFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G8: news and events (two tabs of paged lists) and the article page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsEventTest {

    @Test
    public void newsPagesToTheEndEventsTabAndAnArticleOpens() throws Exception {
        EventActivity a = Steps.start(EventActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventActivity.class));
        List<View> tabs = new ArrayList<>();
        // Tabs are collected in the child fragment manager's order, so index 0 is news and index 1
        // is events.
        for (Fragment f : a.getSupportFragmentManager().findFragmentById(R.id.event_content).getChildFragmentManager().getFragments()) if (f instanceof MessageChildFragment) tabs.add(f.getView());
        RecyclerView news = tabs.get(0).findViewById(R.id.message_rv);
        // Before any scrolling, only the first page of ten items is loaded.
        assertEquals(10, news.getAdapter().getItemCount());
        // Scrolling to the end makes the list fetch the later page, and returns the titles it
        // passed.
        List<String> titles = Steps.scrollThrough(news);
        int released = Steps.names(g -> g.getIntValue("launch") <= 0).size();
        assertEquals(2 + released, news.getAdapter().getItemCount()); // two site news and a launch note per game: two pages
        // Scrolling again at the end must not fetch more, so the count stays the same.
        news.smoothScrollBy(0, 500);
        AppStart.run(1000);
        assertEquals(2 + released, news.getAdapter().getItemCount());
        JSONObject first = Steps.game("17"); // released today: the newest launch note
        assertTrue(titles.toString(), titles.contains("《" + first.getString("gamename") + "》正式上线：" + first.getString("excerpt")));

        ((TabLayout) a.findViewById(R.id.tab_layout_event)).getTabAt(1).select();
        AppStart.run(1000);
        List<String> events = AppStart.visibleTexts(tabs.get(1).findViewById(R.id.message_rv));
        assertTrue(events.toString(), events.contains("【官方公告】龙城霸业 充值返利活动"));

        RecyclerView rv = tabs.get(1).findViewById(R.id.message_rv);
        // It is the row's image, not the row itself, that starts the article page.
        rv.getLayoutManager().findContainingItemView(Steps.withText(rv, "【官方公告】龙城霸业 充值返利活动")).findViewById(R.id.event_image).performClick();
        MessageDetailsActivity page = Steps.follow(a, MessageDetailsActivity.class);
        assertTrue(AppStart.visibleTexts(page.getWindow().getDecorView()).contains("资讯详情"));
        String url = shadowOf((WebView) page.findViewById(R.id.message_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("news/index.html?id=3"));
    }
}
