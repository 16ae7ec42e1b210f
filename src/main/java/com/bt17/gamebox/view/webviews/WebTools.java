/*
 * Configures a given WebView and wires it to a BaseWebClient and a BaseChromeClient. The
 * constructor applies the settings and attaches both clients, with the chrome client also serving
 * as download listener. The other methods forward lifecycle calls, user info and the delegate to
 * those clients. WebToolsDelegate is the callback set the host implements for titles, menu bar
 * visibility, close, share, login and opening games.
 */
package com.bt17.gamebox.view.webviews;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 加载webview
 */
public class WebTools {

    BaseWebClient webClient;

    BaseChromeClient chromeClient;

    Context context;

    WebView webView;

    public WebTools(Context context, WebView webview) {
        this.context = context;
        this.webView = webview;

        WebSettings setting = webview.getSettings();
        //设置是否支持JavaScript  true表示支持
        setting.setJavaScriptEnabled(true);
        //关闭支持自带的缩放控件
        setting.setBuiltInZoomControls(false);
        //不支持图片手动缩放
        setting.setSupportZoom(false);
        //不显示webview缩放按钮true则显示
        setting.setDisplayZoomControls(false);
        //编码
        setting.setDefaultTextEncodingName("UTF-8");
        //允许访问
        setting.setAllowContentAccess(true);
        //缓存
        setting.setAppCacheEnabled(false);
        // With wide viewport off, layout width follows the WebView's width rather than a page's
        // viewport tag.
        setting.setUseWideViewPort(false);
        setting.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE, with the app cache off, makes each load go to the network instead of the
        // cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //使这些方法等同于 JavaScript 中的window.open(). 默认为false.
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //测试是否好使  可能是要在资源走玩再去处理
        setting.setLoadsImagesAutomatically(true);

        setting.setAllowFileAccess(true);
        // DOM storage lets pages use localStorage and sessionStorage.
        setting.setDomStorageEnabled(true);

        // The marker is appended with no space, so it joins the last token of the default user
        // agent string.
        setting.setUserAgentString(setting.getUserAgentString() + "17bt");

        //初始化chromeClient
        chromeClient = new BaseChromeClient(context);

        //初始化WebClient
        webClient = new BaseWebClient(context);
        // The web client is given the WebView before it is attached to it below.
        webClient.setWebView(webview);

        webview.setWebChromeClient(chromeClient);
        webview.setWebViewClient(webClient);
        // chromeClient also serves as the download listener, so downloads are handled in
        // BaseChromeClient.
        webview.setDownloadListener(chromeClient);
    }


    /**
     * Only the web client receives the destroy call.
     */
    public void onDestory() {
        webClient.onDestory();
    }

    private WebToolsDelegate delegate;

    /**
     * @param delegate 两储意思
     *                 1. 处理标题相关问题
     *                 2. 处理交互问题
     */
    public void registDelegate(WebToolsDelegate delegate) {
        // The delegate is kept here and passed to both clients, so both share one delegate.
        this.delegate = delegate;
        webClient.setDelegate(delegate);
        chromeClient.setDelegate(delegate);
    }

    public void setUserinfo() {
        webClient.setUserinfo();
    }

    public void onResume() {
        webClient.onResume();
    }

    public interface WebToolsDelegate {
        /**
         * 需要对当前标题进行处理
         *
         * @param wapTitle
         */
        void nowTitle(String wapTitle);

        //需要显示与隐藏标题

        /**
         * 参数 @param isTagger  标题
         */
        void taggerMenuBar(Boolean isTagger);


        void webActionClose();

        void webActionShare();

        /**
         * 要求登录
         */
        void needLogin();

        /**
         * 打开游戏
         *
         * @param url
         */
        void openGame(String url);
    }

}
