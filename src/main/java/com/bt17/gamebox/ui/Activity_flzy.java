/*
 * Loads the transfer web page in an in-app WebView, passing the session id, user id and Bt17uuid
 * from MyApplication as query parameters. The back key walks the page history before it closes the
 * screen.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bt17.gamebox.R;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.util.MyApplication;

/**
 * 福利转游: 打开转游活动页 (带登录信息), 把旧游戏的充值转成新游戏的福利.
 */
public class Activity_flzy extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flzy);
        initBaseTitle("福利转游");
        webView = (WebView) findViewById(R.id.flzy_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = HttpUrl.pageurl_app_zhuanyou + "?sessionid=" + MyApplication.getSessionid()
                + "&userid=" + MyApplication.getUserid() + "&bt17id=" + MyApplication.getBt17uuid();
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in the WebView. The activity closes only from
        // the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
