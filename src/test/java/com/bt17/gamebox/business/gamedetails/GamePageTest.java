/*
 * Drives the game details screen end to end under Robolectric. Each test logs out or logs in a
 * named test user, launches the app through AppStart and reaches a GameDetailsLI3Activity. It then
 * clicks views and asserts on visible text, started activities, toasts, dialogs and share log
 * entries, checking them against that game's JSON from game(gid). AppStart.run(ms) follows each
 * click that awaits a reply, so results are in place before the asserts read them. rows and
 * collect flatten list rows into pipe-joined text, and lastShared reads the newest JShare log
 * message, which d4 and d7 parse for the shared link.
 */
package com.bt17.gamebox.business.gamedetails;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.ui.ImageActivity;
import com.bt17.gamebox.ui.LTSimWebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.NewGameListActivity;
import com.bt17.gamebox.ui.PlayGameActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.InvateDialog;
import com.bt17.gamebox.zero.bius.activity.KaifuListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.bt17.gamebox.Steps.fetch;
import static com.bt17.gamebox.Steps.follow;
import static com.bt17.gamebox.Steps.game;
import static com.bt17.gamebox.Steps.openFromHome;
import static com.bt17.gamebox.Steps.tap;
import static com.bt17.gamebox.Steps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 a game's page, D3 reserving an upcoming game, D7 sharing a game and the invite link. */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest {

    /** The texts of each row of a list (not its load-more footer). */
    public static List<String> rows(Activity a, int listId) {
        // Only the RecyclerView's current children are read, so rows that are not laid out are not
        // returned; each row becomes its TextViews' texts, each followed by '|', so a row holding
        // "A" and "B" gives "A|B|".
        RecyclerView rv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            StringBuilder b = new StringBuilder();
            collect(row, b);
            // Rows with no text are dropped, and so is a row whose whole text is exactly the
            // footer text with its trailing separator; a row that merely contains that text among
            // others is kept.
            if (b.length() > 0 && !b.toString().equals("没有更多数据|")) out.add(b.toString());
        }
        return out;
    }

    /**
     * Depth-first: a view's own text is appended before its children's, and every TextView
     * subclass counts, buttons and edit fields included, so the result is empty only when the
     * subtree has no TextView.
     */
    static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup runs
        // zero iterations without a separate branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    @Test
    public void d1GamePageFromTheHomeFeed() throws Exception {
        // Starting logged out makes the coupon step below send the user to login first, which the
        // test asserts by following to LoginActivity.
        MyApplication.logout();
        Activity main = AppStart.launch();
        GameDetailsLI3Activity page = openFromHome(main);
        // The home feed chooses the game, so its gid is read back from the intent and every check
        // uses that game's data rather than a fixed one.
        String gid = page.getIntent().getStringExtra("gid");
        JSONObject g = game(gid);
        String name = g.getString("gamename");
        // The download label must carry the size exactly as the data holds it; a gamesize of
        // "120M" must show as "下载(120M)".
        assertTrue(texts(page), texts(page).contains(name) && texts(page).contains("下载(" + g.getString("gamesize") + ")"));
        // Only a lower bound is checked, so extra adapter items beyond the data's comments do not
        // fail it.
        assertTrue(((RecyclerView) page.findViewById(R.id.fragment_comments)).getAdapter().getItemCount() >= g.getJSONArray("comments").size());

        // screenshots, full screen from the one tapped, also after 评论 -> 交易 -> 详情 built the intro again
        for (int tab : new int[]{R.id.tv_4, R.id.tv_3, R.id.tv_1}) page.findViewById(tab).performClick();
        ((ViewGroup) page.findViewById(R.id.schHuadao)).getChildAt(1).performClick();
        // The second child of schHuadao was tapped, so the image pager must open on item 1, not 0,
        // and its page count must equal the photo array's size.
        ViewPager shots = follow(page, ImageActivity.class).findViewById(R.id.image_vp);
        assertEquals(g.getJSONArray("photo").size(), shots.getAdapter().getCount());
        assertEquals(1, shots.getCurrentItem());

        // a recommended game opens its own page
        page.findViewById(R.id.game_detail_game1).performClick();
        // A non-empty name that differs from the current one shows that a different game's page
        // opened.
        String otherName = ((TextView) follow(page, GameDetailsLI3Activity.class).findViewById(R.id.detail_game_name)).getText().toString();
        assertFalse(otherName.isEmpty() || otherName.equals(name));
        // a game with accounts on sale lists them in its deals tab; the first page still lists its own game's only
        String dealGid = "3".equals(gid) ? "2" : "3";
        // The deals game is "3" unless the feed game already is "3", in which case it is "2", so
        // the two pages always show different games.
        GameDetailsLI3Activity.startSelf(page, dealGid);
        Activity dealPage = follow(page, GameDetailsLI3Activity.class);
        // Both pages switch to the deals tab, each followed by a 1500 ms run, so both lists have
        // loaded before rows reads them.
        for (Activity p : new Activity[]{dealPage, page}) {
            p.findViewById(R.id.tv_3).performClick();
            AppStart.run(1500);
        }
        // Non-emptiness is checked first because the loop below passes trivially on an empty list;
        // the first page only gets the loop, so it may list no deals at all.
        assertFalse(rows(dealPage, R.id.fragment_deal).isEmpty());
        for (String row : rows(dealPage, R.id.fragment_deal)) assertTrue(row, row.contains(game(dealGid).getString("gamename")));
        for (String row : rows(page, R.id.fragment_deal)) assertTrue(row, row.contains(name));

        // The server list, news and gifts screens must each belong to this game: the gid extra,
        // the opening announcement title built from the name, and the first gift's name.
        page.findViewById(R.id.kaifuView).findViewById(R.id.btnMore).performClick();
        assertEquals(gid, follow(page, KaifuListActivity.class).getIntent().getStringExtra("gid"));
        page.findViewById(R.id.toZixunAct).performClick();
        assertTrue(texts(follow(page, GDZixunActivity.class)).contains("《" + name + "》双线1服开服公告"));
        page.findViewById(R.id.toLibaoAct).performClick();
        assertTrue(texts(follow(page, LibaoActivity.class)).contains(g.getJSONArray("gifts").getJSONObject(0).getString("name")));

        // a coupon: login first, then claimed once
        page.findViewById(R.id.tv_1).performClick();
        // Splitting on "|领取|" with limit -1 gives one more piece than there are claim labels; text
        // with two labels gives 3. Only the difference is compared below, so the offset cancels.
        int claimable = texts(page).split("\\|领取\\|", -1).length;
        // Logged out, the tap must lead to login instead of claiming; after login the same tap
        // claims a coupon.
        tap(page.getWindow().getDecorView(), "领取");
        follow(page, LoginActivity.class);
        Steps.login("i6page01", "pass1234");
        tap(page.getWindow().getDecorView(), "领取");
        assertTrue(texts(page).contains("已领"));
        // One claim label fewer, together with an 已领 label, shows that exactly one coupon was
        // claimed.
        assertEquals(claimable - 1, texts(page).split("\\|领取\\|", -1).length);

        // the older page, by intent, with its own intro (not the one of the game page opened before)
        Activity li2 = Robolectric.buildActivity(GameDetailsLI2Activity.class, new Intent().putExtra("gid", gid)).setup().get();
        // The older page is built directly from an intent and run for 3000 ms so its data loads.
        // It must then show the name, the tab labels 开服, 交易, 评论 as adjacent texts in that order,
        // the typeword, and its own excerpt right after the intro heading.
        AppStart.run(3000);
        assertTrue(texts(li2), texts(li2).contains(name + "|") && texts(li2).contains("|开服|交易|评论|")
                && texts(li2).contains(g.getString("typeword")) && texts(li2).contains("游戏简介|" + g.getString("excerpt") + "|"));
    }

    /** The reservation row of the game on a freshly opened reservation list (as the home cell opens it). */
    static View reservationRow(Activity from, String name) {
        // Type 2 is passed as the home cell passes it; a new list is opened on every call, so each
        // check reads the reservation state after the latest server change.
        NewGameListActivity.startSelf(from, 2);
        Activity list = follow(from, NewGameListActivity.class);
        return Steps.row(list, name);
    }

    @Test
    public void d3ReserveAndCancelAnUpcomingGame() throws Exception {
        // Logged out, the first reserve tap must go to login and leave the label unchanged.
        MyApplication.logout();
        Activity main = AppStart.launch();
        String name = game("21").getString("gamename");
        View row = reservationRow(main, name);
        assertEquals("预约", ((TextView) row.findViewById(R.id.game_download_tv)).getText().toString());
        row.performClick();
        // The row's context is the list activity, so the game page is followed from there.
        Activity page = follow((Activity) row.getContext(), GameDetailsLI3Activity.class);
        TextView button = page.findViewById(R.id.text_download);
        assertEquals("预约", button.getText().toString());
        button.performClick();
        follow(page, LoginActivity.class);
        // After the login redirect the label must still read 预约, so a tap without a login changes
        // nothing.
        assertEquals("预约", button.getText().toString());

        Steps.login("i6page03", "pass1234");
        button.performClick();
        // The 1000 ms run lets the reservation reply arrive before the label and the toast are
        // read.
        AppStart.run(1000);
        assertEquals("已预约", button.getText().toString());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // A fresh list must agree with the page, so the reservation is stored beyond the page that
        // made it.
        row = reservationRow(main, name);
        assertEquals("已预约", ((TextView) row.findViewById(R.id.game_download_tv)).getText().toString());

        row.performClick();
        page = follow((Activity) row.getContext(), GameDetailsLI3Activity.class);
        button = page.findViewById(R.id.text_download);
        assertEquals("已预约", button.getText().toString());
        // Tapping 已预约 cancels, and both the page and a fresh list return to 预约.
        button.performClick();
        AppStart.run(1000);
        assertEquals("预约", button.getText().toString());
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("预约", ((TextView) reservationRow(main, name).findViewById(R.id.game_download_tv)).getText().toString());
    }

    /** What the app last handed the share service (the stand-in logs it; there is no QQ here). */
    public static String lastShared() {
        // Only the newest entry under the JShare tag counts; with no entry the empty string is
        // returned, so the startsWith checks fail instead of throwing.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JShare");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void d7ShareTheGameAndTheInviteLink() throws Exception {
        MyApplication.logout();
        Activity main = AppStart.launch();
        GameDetailsLI3Activity page = openFromHome(main);
        String name = ((TextView) page.findViewById(R.id.detail_game_name)).getText().toString();
        // Sharing while logged out must lead to login first.
        page.findViewById(R.id.gamedetail_iv_share).performClick();
        follow(page, LoginActivity.class);

        Steps.login("i6page07", "pass1234");
        page.findViewById(R.id.gamedetail_iv_share).performClick();
        // The sheet is the latest dialog shown, and choosing QQ must dismiss it.
        InvateDialog sheet = (InvateDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.socialize_imageview_qq).performClick();
        AppStart.run(1500);
        assertFalse(sheet.isShowing());
        String shared = lastShared();
        assertTrue(shared, shared.startsWith("share to QQ") && shared.contains("title=" + name));
        // The link is the run of non-space characters after "url=" and before ", imageUrl", so "…
        // url=U, imageUrl=I" gives U; a message that does not match is returned whole and fetched
        // as is.
        String link = shared.replaceAll(".*url=(\\S+), imageUrl.*", "$1");
        assertTrue(link, fetch(link).contains(name));

        SimPages.Invate(main);
        LTSimWebActivity invite = (LTSimWebActivity) follow(main, LTSimWebActivity.class);
        // the invite page asks for the share sheet through the app's bridge address
        android.webkit.WebView wv = invite.findViewById(R.id.contentWebView);
        // The web client's URL hook is called directly with the bridge address, whose fragment is
        // {"action":"share"} in Base64. NO_WRAP keeps a line break out of the URL, and the invite
        // page's request for the share sheet is made without running page script.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://game.appbox.example/appaction#"
                + android.util.Base64.encodeToString("{\"action\":\"share\"}".getBytes("UTF-8"), android.util.Base64.NO_WRAP));
        AppStart.run(1500);
        sheet = (InvateDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.socialize_imageview_wechat).performClick();
        AppStart.run(1000);
        shared = lastShared();
        // The invite share must carry the logged-in user's id, and the fetched link page must
        // contain 邀请.
        assertTrue(shared, shared.startsWith("share to Wechat") && shared.contains("uid=" + MyApplication.getUserid()));
        assertTrue(fetch(shared.replaceAll(".*url=(\\S+), imageUrl.*", "$1")).contains("邀请"));
    }

    @Test
    public void d4PlayAnH5GameAndShareFromIt() throws Exception {
        Activity main = AppStart.launch();
        Steps.login("i6page04", "pass1234");
        GameDetailsLI3Activity.startSelf(main, "22"); // as GameZDFactroy opens a game
        Activity page = follow(main, GameDetailsLI3Activity.class);
        String name = game("22").getString("gamename");
        page.findViewById(R.id.text_download).performClick();
        PlayGameActivity play = (PlayGameActivity) follow(page, PlayGameActivity.class);
        String url = play.getIntent().getStringExtra("webUrl");
        // The play URL must contain the game's weburl and end with the token as its last
        // parameter; the next line rejects an empty token, which would let the URL end in a bare
        // "&token=".
        assertTrue(url, url.contains(game("22").getString("weburl")) && url.endsWith("&token=" + MyApplication.bt17Token));
        assertFalse(MyApplication.bt17Token == null || MyApplication.bt17Token.isEmpty());
        android.webkit.WebView wv = play.findViewById(R.id.contentWebView);
        // The WebView must have loaded exactly the intent's URL.
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        assertTrue(texts(play).contains(name));
        fetch(url);

        // the game page calls BtGameBridge.share(title, content, imageUrl, url), on the WebView's bridge thread
        PlayGameActivity bridge = (PlayGameActivity) shadowOf(wv).getJavascriptInterface("BtGameBridge");
        // share is called on a separate thread that is joined, as a WebView bridge call arrives
        // off the main thread; the 500 ms run that follows lets its effects land before the sheet
        // is read.
        Thread script = new Thread(() -> bridge.share(name, "一起来玩", "", url));
        script.start();
        script.join();
        AppStart.run(500);
        InvateDialog sheet = (InvateDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.socialize_imageview_wechatzone).performClick();
        AppStart.run(1000);
        assertFalse(sheet.isShowing());
        // The moments icon must share to WechatMoments with the game's name as title, and the
        // sheet must close.
        assertTrue(lastShared(), lastShared().startsWith("share to WechatMoments") && lastShared().contains("title=" + name));
    }
}
