/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by the "type" extra,
 * and steps back through page history on the back key.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bt17.gamebox.R;
import com.bt17.gamebox.network.HttpUrl;

/**
 * 用户协议 / 隐私政策: type "1" 为用户协议, "2" 为隐私政策, 在网页中显示.
 */
public class UserConcalActivity extends BaseActivity {

    private WebView webView;

    /**
     * Starts this screen with the given type; a non-Activity context, such as the application,
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void startSelf(Context context, String type) {
        Intent intent = new Intent(context, UserConcalActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_concal);
        String type = getIntent().getStringExtra("type");
        // Only "2" selects the privacy policy; "1", null or any other value shows the user
        // agreement.
        boolean privacy = "2".equals(type);
        initBaseTitle(privacy ? "隐私政策" : "用户协议");
        webView = (WebView) findViewById(R.id.concal_web);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(privacy ? HttpUrl.pageurl_yszc() : HttpUrl.pageurl_yhxy());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
