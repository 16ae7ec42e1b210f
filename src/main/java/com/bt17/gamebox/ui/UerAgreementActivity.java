/*
 * Opens the agreement URL in a WebView whose plain WebViewClient keeps link navigation inside it.
 * JavaScript is left at the WebView default, and no back-through-history handling is added here.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bt17.gamebox.R;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.util.APPUtil;

/**
 * 用户协议: the agreement page of the server (user/information).
 */
public class UerAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uer_agreement);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "用户协议");
        WebView webView = (WebView) findViewById(R.id.agreement_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HttpUrl.agreement_url);
    }
}
