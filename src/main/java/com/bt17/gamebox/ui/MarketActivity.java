/*
 * Opens a web shop page in a WebView, passing the intent's "code" extra as a query parameter.
 * After each https page finishes loading, it runs JavaScript that calls the page's
 * $store.dispatch('set', ...) with the user's nickname, and the avatar URL when one exists. Values
 * are escaped by escapeJs before going into the single-quoted script. Back walks the WebView
 * history before closing the screen.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.MyApplication;

/**
 * 市集
 */
public class MarketActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private WebView contentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);

        back = (ImageView) findViewById(R.id.tv_back);
        back.setOnClickListener(this);
        String code = getIntent().getStringExtra("code");

        // The code extra is joined into the URL as is, and a missing extra gives the text "null".
        String url = "https://game.11h5.com/shop/?code=" + code + "#/shop/real";

        contentWebView = (WebView) findViewById(R.id.contentWebView);
        WebSettings settings = contentWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        // A fixed suffix is added to the default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + "17bt");
        contentWebView.loadUrl(url);

        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skips injection for any page that is not https, including a null URL.
                if (url == null || !url.startsWith("https:")) {
                    return;
                }
                String nick_name = "";
                // The role name is used as the nickname unless it is empty, then the username is
                // used.
                if (MyApplication.role.equals("")) {
                    nick_name = MyApplication.username;
                } else {
                    nick_name = MyApplication.role;
                }
                // The avatar field is sent only when the stored head image URL is not empty.
                if (!"".equals(MyApplication.getHeadimgurl())) {
                    contentWebView.loadUrl("javascript:$store.dispatch('set',{nickname:'" + escapeJs(nick_name) + "',headimgurl:'" + escapeJs(MyApplication.getHeadimgurl()) + "'})");
                } else {
                    contentWebView.loadUrl("javascript:$store.dispatch('set',{nickname:'" + escapeJs(nick_name) + "'})");
                }
            }

            //非 http(s) 链接不加载，其余链接在本 WebView 内打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The prefix test is case-sensitive, so a link starting with "HTTP:" is also
                // blocked.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 转义后可安全放入单引号包围的 JS 字符串
     */
    private static String escapeJs(String s) {
        // For null input it returns null, which string concatenation then writes into the script
        // as null.
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Back moves through the WebView's history first, and the screen closes only when
                // there is no earlier page.
                if (contentWebView.canGoBack()) {
                    contentWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

}
