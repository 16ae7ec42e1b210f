/*
 * Intercepts every navigation in a WebView. The weixin and alipay payment schemes are handed to
 * other apps, special action URLs carry a Base64 JSON command that work() dispatches, and plain
 * http(s) links are reloaded in the same view. Commands open native screens, start payments, run
 * network posts or read login data, and their results go back to the page through functions on its
 * BT17JS object, called via callJs. setWebView must be called before any reply can reach the page,
 * and setDelegate before the share, close, menu, game or login commands have any effect.
 */
package com.bt17.gamebox.view.webviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.business.main.JinbiActivity;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.CoinExchangeActivity;
import com.bt17.gamebox.ui.QianDaoActivity;
import com.bt17.gamebox.ui.SafeActivity;
import com.bt17.gamebox.ui.TaskListS1Activity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.Base64;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebClient extends WebViewClient {

    /**
     * Used to start activities and to show dialogs and toasts; onDestory clears it.
     */
    Context context;
    private WebView webView;
    Gson gson;
    private WebTools.WebToolsDelegate delegate;

    /**
     * Target of callJs; until this is set, every reply to the page is silently dropped.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public BaseWebClient(Context context) {
        this.context = context;
        gson = new Gson();
    }

    public void onDestory() {
        context = null;
        webView = null;
    }

    /**
     * Returns true on every path, so the WebView never navigates by itself: each URL is either
     * loaded explicitly here, handed to another app, or swallowed.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Pages under wx.tenpay are reloaded with an explicit Referer header added to the request.
        if (url.contains("wx.tenpay")) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", "http://www.h5partner.example");
            view.loadUrl(url, extraHeaders);
            return true;
        }
        // The weixin pay scheme goes to whatever app registers it, through a VIEW intent.
        if (url.startsWith("weixin://wap/pay?")) {
            //调用微信支付
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                //调用支付宝支付
            try {
                // startActivity throws when no installed app handles the scheme; the catch then
                // shows a dialog that offers to open the app's download page.
                context.startActivity(new Intent(
                        "android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent(
                                                "android.intent.action.VIEW",
                                                alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
            }
            // Consumed whether or not an app opened, so the WebView never tries to load the scheme
            // itself.
            return true;
        }

        // Checked before the http branch so that an http(s) action URL runs its command instead of
        // being loaded as a page.
        if (LogicCheck(url))
            return true;
        if (url.startsWith("http") || url.startsWith("https")) {
            view.loadUrl(url);
            return true;
        }
        // Any other scheme is consumed and ignored.
        return true;
    }

    /**
     * Returns true when the URL was consumed as an action. Example: a URL on the expected host
     * with a path of /appaction/x#<Base64 JSON> has the part after the '#' decoded to JSON such as
     * {"action":"openGame","data":"{\"gameid\":\"12\"}"}, which work() then runs.
     */
    private boolean LogicCheck(String url) {
        boolean ret = false;
        Uri actionUri = Uri.parse(url);
        String actionPath = actionUri.getPath();
        // A URL on another host or path returns false, so shouldOverrideUrlLoading treats it as an
        // ordinary link.
        if ("game.appbox.example".equals(actionUri.getHost())
                && actionPath != null && actionPath.startsWith("/appaction")) {
            ret = true;
            // Only the text between the first and the second '#' is used; anything after a second
            // '#' is dropped.
            String[] parts = url.split("#");
            // With no fragment this returns false, so an http(s) action URL falls through and is
            // loaded as a normal page.
            if (parts == null || parts.length < 2) {
                LakeFin.e("无效的特殊请求");
                return false;
            }
            String json = decode(parts[1]);
            // An empty decoded string is treated the same as a missing fragment.
            if (TextUtils.isEmpty(json)) return false;

            JSONObject data = null;
            try {
                data = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON still counts as handled, so the URL is not loaded as a page.
                return true;
            }

            // A missing action or a missing field makes work throw; the exception is logged and
            // the URL still counts as handled.
            try {
                work(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Dispatches on the action string. Where it is used, the data field is itself a JSON string
     * that is parsed again with fastjson. Branches that need the delegate do nothing without one,
     * and an unrecognised action shows a toast asking the user to upgrade the app.
     */
    private void work(JSONObject data) throws JSONException {

        String action = data.getString("action");
        JSONObject userinfo;
        com.alibaba.fastjson.JSONObject dataObj;
        String t;
        if (Actions.share.equals(action)) {
            if (delegate != null) {
                delegate.webActionShare();
                // The page is told the action finished only after the delegate has run.
                callJs("javascript:BT17JS.shareOver()");
            }
        } else if (Actions.close.equals(action)) {
            if (delegate != null) {
                delegate.webActionClose();
                // Close reports completion through the same shareOver function as share.
                callJs("javascript:BT17JS.shareOver()");
            }

        } else if (Actions.taggerManubar.equals(action)) {
            dataObj = com.alibaba.fastjson.JSON.parseObject(data.getString("data"));
            // Expects data such as {"isshow":true}.
            boolean show = dataObj.getBoolean("isshow");
            if (delegate != null) delegate.taggerMenuBar(show);
        } else if (Actions.userinfo.equals(action)) {
            String b64json = "";
            // Sends uid, sessionid, bt17Token and appId as JSON, first UTF-8 encoded and then
            // Base64 encoded, passed as a single-quoted string to BT17JS.setUserinfo.
            userinfo = new JSONObject();
            userinfo.put("uid", MyApplication.getUserid());
            userinfo.put("sessionid", MyApplication.getSessionid());
            userinfo.put("bt17Token", MyApplication.bt17Token);
            userinfo.put("appId", MyApplication.appId);
            t = userinfo.toString();
            try {
                b64json = Base64.encode(t.getBytes("utf-8"));
                callJs("javascript:BT17JS.setUserinfo('" + b64json + "')");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (Actions.openCion.equals(action)) {
            // This branch and the ones after it start native screens directly from the stored
            // context.
            Intent intent = new Intent(context, CoinExchangeActivity.class);
            context.startActivity(intent);
        } else if (Actions.openJinbiFuli.equals(action)) {
            Intent intent = new Intent(context, JinbiActivity.class);
            context.startActivity(intent);
        } else if (Actions.openHuiyun.equals(action)) {
            SimPages.Vip2(context);
        } else if (Actions.openYaoqing.equals(action)) {
            SimPages.Invate(context);
        } else if (Actions.openXinshou.equals(action)) {
            TaskListS1Activity.startSelf(context);
        } else if (Actions.openUserRenwu.equals(action)) {
            SafeActivity.startSelf(context);
        } else if (Actions.openQiandao.equals(action)) {
            QianDaoActivity.startSelf(context);
        } else if (Actions.openTapWeb1.equals(action)) {
            // Expects data such as {"url":"..."}; openTapWeb2 also reads title and color.
            dataObj = com.alibaba.fastjson.JSON.parseObject(data.getString("data"));
            String url = dataObj.getString("url");
            SimPages.openWeb(context, url);
        } else if (Actions.openTapWeb2.equals(action)) {
            dataObj = com.alibaba.fastjson.JSON.parseObject(data.getString("data"));
            String url = dataObj.getString("url");
            String title = dataObj.getString("title");
            String color = dataObj.getString("color");
            SimPages.openWeb3(context, url, title, color);
        } else if (Actions.pay.equals(action)) {
            // The data string is passed unparsed to PaySupport.
            t = data.getString("data");
            PaySupport ps = new PaySupport(context, t);
            ps.pay();
        } else if (Actions.payVipCard.equals(action)) {
            t = data.getString("data");
            PaySupport2Vip ps = new PaySupport2Vip(context, t);
            // The page learns the outcome through BT17JS.payOver, which receives the numeric
            // action type that PaySupport2Vip reports.
            ps.setDelegate(new PaySupport2Vip.OnPayResult() {

                @Override
                public void onPayResultAction(int actionType) {
                    callJs("javascript:BT17JS.payOver(" + actionType
                            + ")");
                }
            });
            ps.pay();
        } else if (Actions.net.equals(action)) {
            // Example: data {"url":"/a","parm":{"k":"v"}} posts k=v to HttpUrl.cdcloud() + "/a".
            // The parm object must be present, because it is converted into a String map.
            dataObj = com.alibaba.fastjson.JSON.parseObject(data.getString("data"));
            String url = HttpUrl.cdcloud() + dataObj.getString("url");
            com.alibaba.fastjson.JSONObject parms = dataObj.getJSONObject("parm");
            Map<String, String> mparms = com.alibaba.fastjson.JSON
                    .parseObject(parms.toJSONString(), Map.class);
            NetWork.netPostM(url, mparms,
                    new OkHttpClientManager.ResultCallback<String>() {

                        @Override
                        public void onResponse(String json)
                                throws ParseException {
                            // JSONObject.quote turns the response body into a JS string literal,
                            // escaping quotes and line breaks, so the page receives it as text
                            // rather than as code.
                            callJs("javascript:BT17JS.netOver(" + JSONObject.quote(json) + ")");
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure the page receives null instead of a body.
                            callJs("javascript:BT17JS.netOver(null)");
                        }
                    });
        } else if (Actions.netpo.equals(action)) {
            // Same contract as net, but the post goes through the NetWork instance's netPost
            // instead of the static netPostM.
            dataObj = com.alibaba.fastjson.JSON.parseObject(data.getString("data"));
            String url = HttpUrl.cdcloud() + dataObj.getString("url");
            com.alibaba.fastjson.JSONObject parms = dataObj.getJSONObject("parm");
            Map<String, String> mparms = com.alibaba.fastjson.JSON
                    .parseObject(parms.toJSONString(), Map.class);
            NetWork.getInstance().netPost(url, mparms,
                    new OkHttpClientManager.ResultCallback<String>() {

                        @Override
                        public void onResponse(String json)
                                throws ParseException {
                            callJs("javascript:BT17JS.netOver(" + JSONObject.quote(json) + ")");
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            callJs("javascript:BT17JS.netOver(null)");
                        }
                    });
        } else if (Actions.openGame.equals(action)) {
            dataObj = com.alibaba.fastjson.JSON.parseObject(data.getString("data"));
            // The game ID is passed on as a string; nothing happens without a delegate.
            String theGameId = dataObj.getString("gameid");
            if (delegate != null) delegate.openGame(theGameId);
        } else if (Actions.needLogin.equals(action)) {
            if (delegate != null) delegate.needLogin();
        } else {
            // Reached for any action string not listed in Actions.
            Toast.makeText(context, "需要您升级APP才能继续操作了", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Runs script in the current page by loading a javascript: URL; it does nothing before
     * setWebView or after onDestory.
     */
    private void callJs(String js) {
        if (webView == null)
            return;
        webView.loadUrl(js);
    }

    /**
     * Reports the current uid and session to BT17JS.needLoginOver as a JSON object literal. The
     * key here is session, while the userinfo action uses sessionid.
     */
    public void setUserinfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", MyApplication.getUserid());
        map.put("session", MyApplication.getSessionid());
        String mapjson = JSON.toJSONString(map);
        callJs("javascript:BT17JS.needLoginOver(" + mapjson + ")");
    }

    /**
     * Calls the page's global onResume() function; nothing happens if no view is set.
     */
    public void onResume() {
        callJs("javascript:onResume()");
    }

    /**
     * Returns the empty string if UTF-8 decoding fails.
     */
    private String decode(String base64) {
        String ret = "";
        try {
            ret = new String(Base64.decode(base64), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void setDelegate(WebTools.WebToolsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 与js约定的内容 用于区别操作
     */
    private class Actions {
        /**
         * Each value must match the action string the page sends; renaming one breaks that
         * command.
         */
        public static final String share = "share";
        public static final String close = "close";
        public static final String taggerManubar = "taggerManubar";
        public static final String userinfo = "userinfo";
        public static final String pay = "pay";
        public static final String payVipCard = "payVipCard";
        public static final String net = "net";
        public static final String netpo = "netpo";
        public static final String openGame = "openGame";
        public static final String openCion = "openCion";
        public static final String openHuiyun = "openHuiyun";
        public static final String needLogin = "needLogin";
        public static final String openQiandao = "openQiandao";
        public static final String openYaoqing = "openYaoqing";
        public static final String openUserRenwu = "openUserRenwu";
        public static final String openXinshou = "openXinshou";
        public static final String openJinbiFuli = "openJinbiFuli";
        public static final String openTapWeb1 = "openTapWeb1";
        public static final String openTapWeb2 = "openTapWeb2";
    }
}
