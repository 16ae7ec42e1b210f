/*
 * Tests the app's web screens and the bridge that turns page navigations into app actions. The
 * PageView shadow records every URL and javascript: string loaded into a WebView, so a test can
 * see what the app answers to a page. page() builds an action the way a page would send it and
 * passes it straight to the WebView client's shouldOverrideUrlLoading. The tests cover data
 * answers (user info, network calls), screens that actions open, hiding the menu bar, the share
 * dialog, closing, an unknown action, and login being handed back to the page after the login
 * screen.
 */
package com.bt17.gamebox.view.webviews;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.ui.CoinExchangeActivity;
import com.bt17.gamebox.ui.LTSim2WebActivity;
import com.bt17.gamebox.ui.LTSim3WebActivity;
import com.bt17.gamebox.ui.LTSimWebActivity;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.QianDaoActivity;
import com.bt17.gamebox.ui.LTSimVideoZhuanyongWebActivity;
import com.bt17.gamebox.ui.SafeActivity;
import com.bt17.gamebox.ui.ServiceActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.ui.TaskListS1Activity;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.InvateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's web pages and BaseWebClient's appaction bridge, from the mine page on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebBridgeTest.PageView.class)
public class WebBridgeTest {

    /** WebView that keeps every URL and script the app loads into it, in order. */
    @Implements(WebView.class)
    public static class PageView extends ShadowWebView {
        /**
         * One list per WebView shadow, so the recorded loads of two WebViews never mix.
         */
        final List<String> loaded = new ArrayList<>();

        /**
         * Records the URL first and then runs the normal shadow behaviour, so the list order is
         * the order of the calls.
         */
        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            loaded.add(url);
            super.loadUrl(url, headers);
        }
    }

    static List<String> loaded(WebView wv) {
        return ((PageView) Shadow.extract(wv)).loaded;
    }

    /**
     * Returns the newest load; an empty list makes get(-1) throw.
     */
    static String last(WebView wv) {
        List<String> l = loaded(wv);
        return l.get(l.size() - 1);
    }

    /** The page sends an action: it navigates to the bridge address with base64 of {action,data}. */
    static void page(WebView wv, String action, String data) {
        // data is raw JSON put in unquoted, and null leaves out the data key. For example, action
        // "userinfo" with data null gives {"action":"userinfo"}.
        String json = "{\"action\":\"" + action + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
        // NO_WRAP keeps the base64 on one line, so the URL fragment holds no line breaks.
        String url = "https://game.appbox.example/appaction#"
                + android.util.Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
        // Calling the client directly stands for the page navigating; the 300 ms afterwards lets
        // the answer or the new screen arrive.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
        AppStart.run(300);
    }

    @Test
    public void minePageTaskHallAnswersPageActions() throws Exception {
        MyApplication.logout();
        Activity main = AppStart.launch();
        Steps.login("i9web01", "pass1234");
        Steps.mineTab(main).findViewById(R.id.btn_task).performClick();
        Activity web = Steps.follow(main, LTSim3WebActivity.class);
        WebView wv = web.findViewById(R.id.contentWebView);
        // urlK is the page address the mine tab passed, and the WebView has to have loaded exactly
        // that address.
        String url = web.getIntent().getStringExtra("urlK");
        assertTrue(AppStart.visibleTexts(web).contains("任务"));
        assertTrue(loaded(wv).contains(url));
        assertTrue(Steps.fetch(url).contains("任务大厅"));

        page(wv, "userinfo", null);
        // The regex keeps only the quoted argument of BT17JS.setUserinfo; that argument is base64,
        // decoded with flag 0 (DEFAULT) into JSON whose uid has to match the logged-in user.
        String b64 = last(wv).replaceAll("^javascript:BT17JS.setUserinfo\\('(.*)'\\)$", "$1");
        assertEquals(MyApplication.getUserid(), JSON.parseObject(new String(android.util.Base64.decode(b64, 0), "UTF-8")).getString("uid"));

        // The net action makes a request to the given path with parm and returns the reply through
        // BT17JS.netOver; ptb in it shows that the money data came back.
        page(wv, "net", "{\"url\":\"user/get_money\",\"parm\":{\"uid\":\"" + MyApplication.getUserid() + "\"}}");
        AppStart.run(1000);
        assertTrue(last(wv), last(wv).startsWith("javascript:BT17JS.netOver(") && last(wv).contains("ptb"));

        // netpo gives its reply through the same netOver callback as net.
        page(wv, "netpo", "{\"url\":\"Shop/checkjf\",\"parm\":{\"uid\":\"" + MyApplication.getUserid() + "\"}}");
        AppStart.run(1000);
        assertTrue(last(wv), last(wv).startsWith("javascript:BT17JS.netOver(") && last(wv).contains("成功"));

        // isshow false hides the screen's native menu bar.
        page(wv, "taggerManubar", "{\"isshow\":false}");
        assertEquals(View.GONE, web.findViewById(R.id.menuBar).getVisibility());

        // openGame starts the game detail screen with the page's gameid as the gid String extra.
        page(wv, "openGame", "{\"gameid\":\"1\"}");
        Intent game = shadowOf(web).getNextStartedActivity();
        assertEquals(GameDetailsLI3Activity.class.getName(), game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("gid"));

        page(wv, "share", null);
        AppStart.run(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InvateDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Closing has to add exactly one load, BT17JS.shareOver(), and finish the screen, so the
        // count is taken before it.
        int before = loaded(wv).size();
        page(wv, "close", null);
        assertTrue(web.isFinishing());
        assertEquals(before + 1, loaded(wv).size());
        assertEquals("javascript:BT17JS.shareOver()", last(wv));
    }

    @Test
    public void pageOpenActionsStartTheirScreens() throws Exception {
        MyApplication.logout();
        AppStart.startServer();
        Steps.login("i9web02", "pass1234");
        Activity web = Robolectric.buildActivity(LTSimWebActivity.class, new Intent()
                .putExtra("urlK", HttpUrl.pageurl_app_jinbi)).setup().get();
        WebView wv = web.findViewById(R.id.contentWebView);
        // Each row holds an action, its JSON data or null, and the screen it has to start.
        Object[][] table = {
                {"openCion", null, CoinExchangeActivity.class}, {"openJinbiFuli", null, JinbiActivity.class},
                {"openHuiyun", null, LTSim3WebActivity.class}, {"openYaoqing", null, LTSimWebActivity.class},
                {"openXinshou", null, TaskListS1Activity.class}, {"openUserRenwu", null, SafeActivity.class},
                {"openQiandao", null, QianDaoActivity.class},
                {"openTapWeb1", "{\"url\":\"http://h5.example/a.html\"}", LTSimWebActivity.class},
                {"openTapWeb2", "{\"url\":\"http://h5.example/b.html\",\"title\":\"活动\",\"color\":\"#133741\"}", LTSim3WebActivity.class}};
        Intent i = null;
        // Every action is followed by a check of the next started intent; actions with data have
        // to open a URL under the page's host with uid= of the current user added.
        for (Object[] row : table) {
            page(wv, (String) row[0], (String) row[1]);
            i = shadowOf(web).getNextStartedActivity();
            // The action name is the assertion message, so a failure names its row.
            assertEquals((String) row[0], ((Class<?>) row[2]).getName(), i.getComponent().getClassName());
            if (row[1] != null) {
                assertTrue(i.getStringExtra("urlK").startsWith("http://h5.example/") && i.getStringExtra("urlK").contains("uid=" + MyApplication.getUserid()));
            }
        }
        // i is still the intent from the last row, openTapWeb2, whose title 活动 is passed on as
        // titleK.
        assertEquals("活动", i.getStringExtra("titleK"));
    }

    @Test
    public void simPagesOpenPagesTheStandInServes() throws Exception {
        MyApplication.logout();
        AppStart.startServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Logged out, Invate starts the login screen; logged in, it starts a web screen whose page
        // the server answers with the invite title.
        SimPages.Invate(host);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Steps.login("i9web04", "pass1234");
        SimPages.Invate(host);
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(LTSimWebActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(Steps.fetch(i.getStringExtra("urlK")).contains("<title>邀请好友</title>"));
        // the video welfare page hides the menu bar; its close button closes it
        ActivityController<LTSimVideoZhuanyongWebActivity> video = Robolectric.buildActivity(LTSimVideoZhuanyongWebActivity.class,
                new Intent().putExtra("urlK", HttpUrl.pageurl_video)).setup();
        // The video page screen hides the menu bar when it starts, and btnClose finishes it.
        assertEquals(View.GONE, video.get().findViewById(R.id.menuBar).getVisibility());
        video.get().findViewById(R.id.btnClose).performClick();
        assertTrue(video.get().isFinishing());
        Activity plain = Robolectric.buildActivity(LTSim2WebActivity.class, new Intent().putExtra("urlK", HttpUrl.pageurl_video2)).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.menuBar).getVisibility());
        // The screen loads urlK unchanged, with nothing else loaded after it.
        assertEquals(HttpUrl.pageurl_video2, last((WebView) plain.findViewById(R.id.contentWebView)));
        SimPages.kefu(host);
        assertEquals(ServiceActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownActionAsksForUpdateAndKeepsPage() throws Exception {
        AppStart.startServer();
        Activity web = Robolectric.buildActivity(LTSimWebActivity.class, new Intent()
                .putExtra("urlK", HttpUrl.pageurl_app_jinbi)).setup().get();
        WebView wv = web.findViewById(R.id.contentWebView);
        page(wv, "openSomethingNew", "{}");
        assertEquals("需要您升级APP才能继续操作了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
    }

    @Test
    public void pageAskingForLoginGetsTheUserBack() throws Exception {
        MyApplication.logout();
        Activity main = Steps.mineTab(AppStart.launch());
        // logged out: 介绍视频 opens a plain page, which asks for login
        main.findViewById(R.id.btn_jieshao).performClick();
        Activity web = Steps.follow(main, LTSimWebActivity.class);
        WebView wv = web.findViewById(R.id.contentWebView);
        page(wv, "needLogin", null);
        Steps.follow(web, LoginActivity.class);
        Steps.login("i9web03", "pass1234");
        // The answer is sent on resume, so the screen is paused and resumed by hand after the
        // login; the page then gets needLoginOver with the uid and session.
        new Instrumentation().callActivityOnPause(web);
        new Instrumentation().callActivityOnResume(web);
        assertEquals("javascript:BT17JS.needLoginOver({\"uid\":\"" + MyApplication.getUserid() + "\",\"session\":\""
                + MyApplication.getSessionidNoUpdate() + "\"})", last(wv));

        // the titled page (每日任务) shows its own WebView: the answer reaches that one
        main.findViewById(R.id.btn_task).performClick();
        Activity web3 = Steps.follow(main, LTSim3WebActivity.class);
        WebView wv3 = web3.findViewById(R.id.contentWebView);
        page(wv3, "needLogin", null);
        Steps.follow(web3, LoginActivity.class);
        new Instrumentation().callActivityOnPause(web3);
        new Instrumentation().callActivityOnResume(web3);
        // On this screen one more load follows the answer, so the second-to-last entry is the one
        // checked, and only its start.
        assertTrue(loaded(wv3).toString(), loaded(wv3).get(loaded(wv3).size() - 2).startsWith("javascript:BT17JS.needLoginOver({\"uid\":\"" + MyApplication.getUserid()));
    }
}
