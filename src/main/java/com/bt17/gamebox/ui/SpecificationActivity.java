/*
 * Shows the guide web page in a WebView with JavaScript and DOM storage turned on. The back key
 * steps back through the page history before it closes the screen.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bt17.gamebox.R;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.util.APPUtil;

/**
 * 新手指南 (the floating button of the home page): the guide page of the box.
 */
public class SpecificationActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uer_agreement);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "新手指南");
        webView = (WebView) findViewById(R.id.agreement_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an outside browser, which gives canGoBack in onBackPressed a history to walk.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HttpUrl.pageurl_Guide);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
