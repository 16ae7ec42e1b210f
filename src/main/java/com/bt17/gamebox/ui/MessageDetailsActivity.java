/*
 * Shows a single page in a WebView for the URL passed by startSelf under the "url" extra, with a
 * fixed title and a back button. The WebViewClient keeps http and https navigation inside the
 * WebView and hands tel, mqq and mqqapi links to other apps through intents. Any other scheme is
 * not loaded.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.APPUtil;

public class MessageDetailsActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private ImageView tv_back;
    private TextView navigation_title;


    /**
     * The extra key must match the one read in onCreate.
     */
    public static void startSelf(Context context, String url) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        url = getIntent().getStringExtra("url");
        initView();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.message_webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the page itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // Each scheme check is independent, and "mqqapi:" does not start with "mqq:", so a
                // link such as mqqapi:x matches only the third block. A tel link opens the dialer
                // with the number filled in rather than placing the call.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (url.startsWith("mqq:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (url.startsWith("mqqapi:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Every non-http link returns true, whether or not an intent was started, so the
                // WebView never tries to load it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        // Loads the URL taken from the intent in onCreate, before the title and back button are
        // set up.
        webView.loadUrl(url);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("资讯详情");
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
