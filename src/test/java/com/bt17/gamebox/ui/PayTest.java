/*
 * Covers the app's payment paths against the server started by AppStart.startServer. The paths
 * are: buying a listed account through JZWebPayActivity, the cashier page loaded for coin and VIP
 * orders, and pay requests a web page sends through its URL bridge. They also include WeChat's pay
 * result arriving at WXPayEntryActivity, and the order-result deep link through SplashActivity.
 * The zfb payment answer is set with Steps.alipayAnswers and must be reset afterwards. Until an
 * answer is set, these payments end failed, and wx payments end at the prompt to install WeChat.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.bt17.gamebox.AppStart;
import com.bt17.gamebox.R;
import com.bt17.gamebox.Steps;
import com.bt17.gamebox.domain.PayRecordsResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.Base64;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.wxapi.WXPayEntryActivity;
import com.bt17.gamebox.zero.MainZActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a listed account through JZWebPayActivity, the H5 cashier, pay actions of the web pages, WeChat's pay result, the order result. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Test
    public void buyingAnAccountEndsUnpaidThenPaid() throws Exception {
        AppStart.startServer();
        assertTrue(Steps.login("i8pay001", "pass1234"));
        // Transaction 502 is opened as a listing for sale, which shows the buy buttons.
        Activity detail = Steps.start(DealDetailActivity.class, new Intent()
                .putExtra("transaction_id", "502").putExtra("type", DealDetailActivity.TYPE_SELLING));
        detail.findViewById(R.id.detail_buy_zfb).performClick();
        Activity pay = Steps.follow(detail, JZWebPayActivity.class);
        assertEquals(JZWebPayActivity.class, pay.getClass());
        // Gives the order request and the payment answer time to finish before the toast is read.
        AppStart.run(1500);
        assertEquals("支付失败", Steps.toast());
        // Code 9000 becomes the payment answer, and the finally block clears it so later tests see
        // failing payments again.
        Steps.alipayAnswers("9000");
        try {
            detail.findViewById(R.id.detail_buy_zfb).performClick();
            Steps.follow(detail, JZWebPayActivity.class);
            AppStart.run(1500);
            assertEquals("支付成功！", Steps.toast());
        } finally {
            Steps.alipayAnswers(null);
        }
        detail.findViewById(R.id.detail_buy_wx).performClick();
        Steps.follow(detail, JZWebPayActivity.class);
        assertEquals("请安装微信后在进行授权登录", Steps.toast());
    }

    @Test
    public void cashierAndVipPayLoadTheServersPayPage() throws Exception {
        AppStart.startServer();
        assertTrue(Steps.login("i8pay002", "pass1234"));
        // Coin and VIP orders share one path: each mode loads the server's cashier page with a new
        // order id.
        for (String mode : new String[]{"isPtb", "isVip"}) {
            Activity pay = Steps.start(JZWebPayActivity.class, new Intent()
                    .putExtra(mode, true).putExtra("price", 30.0).putExtra("payid", "wx").putExtra("producetName", "300平台币"));
            String page = shadowOf((WebView) pay.findViewById(R.id.JzWeb)).getLastLoadedUrl();
            assertTrue(page, page.startsWith(com.bt17.gamebox.network.HttpUrl.URL_WWW) && page.contains("cashier/index.html?orderid="));
        }
    }

    /** The VIP page (mine tab: 我的会员) asks for a card payment and then a coin top-up through its JS bridge. */
    @Test
    public void webPagePaymentsReportUnpaid() throws Exception {
        AppStart.startServer();
        assertTrue(Steps.login("i8pay003", "pass1234"));
        Activity page = Steps.click(Steps.mineTab(Robolectric.buildActivity(MainZActivity.class).setup().get()), R.id.btn_vipCard, LTSim3WebActivity.class);
        WebView web = (WebView) page.findViewById(R.id.contentWebView);
        // The card payment fails, and the page is told so through a javascript call to payOver
        // with 0.
        pageAction(web, "payVipCard", "{\"money\":30,\"paytype\":\"zfb\",\"cardtype\":\"1\"}");
        assertEquals("支付失败！", Steps.toast());
        assertEquals("javascript:BT17JS.payOver(0)", shadowOf(web).getLastLoadedUrl());
        pageAction(web, "pay", "{\"money\":10,\"paytype\":\"wx\"}");
        assertEquals("请安装微信后在进行授权登录", Steps.toast());
        pageAction(web, "pay", "{\"money\":10,\"paytype\":\"zfb\"}");
        assertEquals("支付失败！", Steps.toast());
    }

    /**
     * Sends an action the way the page would. The JSON of action and data, whose data is itself a
     * JSON string, is Base64-encoded from UTF-8 and placed after the # of an appaction URL, which
     * the web view client intercepts. The 2.5-second run then lets the order request finish.
     */
    private static void pageAction(WebView web, String action, String data) throws Exception {
        String json = com.alibaba.fastjson.JSON.toJSONString(new com.alibaba.fastjson.JSONObject()
                .fluentPut("action", action).fluentPut("data", data));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://game.appbox.example/appaction#" + Base64.encode(json.getBytes("UTF-8")));
        AppStart.run(2500);
    }

    /** WeChat answers the app's pay request by starting its pay entry with the result. */
    @Test
    public void weChatPayResult() throws Exception {
        // Each case pairs a WeChat errCode with its expected toast: -2 cancelled, 0 paid, -1
        // failed.
        String[][] cases = {{"-2", "您取消了支付!"}, {"0", "支付成功!"}, {"-1", "支付失败!"}};
        for (String[] c : cases) {
            PayResp resp = new PayResp();
            resp.errCode = Integer.parseInt(c[0]);
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
            args.targetClassName = WXPayEntryActivity.class.getName();
            args.token = "com.tencent.mm.openapi.token";
            args.bundle = new Bundle();
            // The response is written into the bundle the way the SDK carries it, and send starts
            // the target activity named in args.
            resp.toBundle(args.bundle);
            MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
            Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on what it sends
            Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
            assertEquals(c[1], Steps.toast());
            // In each case the entry shows its toast and finishes straight away.
            assertTrue(entry.isFinishing());
        }
    }

    /** A game's pay page opens the app at the order result (deep link openActv=PayOver). */
    @Test
    public void payOverShowsTheOrderOrGoesHome() throws Exception {
        AppStart.startServer();
        assertTrue(Steps.login("i8pay004", "pass1234"));
        // Creates a 50 coin order for this user so the search below finds a record; its id is the
        // first on page 1.
        GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).alipayServer("zfb", 50, "i8pay004", "yxi8pay004", MyApplication.getImei());
        PayRecordsResult records = GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).searchPtbOrder(MyApplication.getUserid(), "i8pay004", 1);
        String order = records.getData().getLists().get(0).getId();

        Activity over = payOver(order);
        assertEquals(PayOverActivity.class, over.getClass());
        List<String> texts = AppStart.visibleTexts(over);
        // The order of 50 appears as 500 coins, together with the account name and the platform.
        assertTrue(texts.toString(), texts.contains("500平台币") && texts.contains("i8pay004") && texts.contains("平台"));
        over.findViewById(R.id.backGame).performClick(); // no game package to return to: home
        assertEquals(MainZActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());

        // Without an order id, the result page finishes and goes home.
        over = payOver(null);
        assertTrue(over.isFinishing());
        assertEquals(MainZActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
        // An unknown id still opens the page, but none of this user's order details appear.
        over = payOver("no-such-order");
        assertTrue(AppStart.visibleTexts(over).toString(), !AppStart.visibleTexts(over).contains("i8pay004"));
    }

    /**
     * Builds the deep link SplashActivity receives from a game's pay page. infosOrd is left out
     * when order is null, and the splash is followed to PayOverActivity.
     */
    private static Activity payOver(String order) {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("openActv", "PayOver");
        if (order != null) link.putExtra("infosOrd", order);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        return Steps.follow(splash, PayOverActivity.class);
    }
}
