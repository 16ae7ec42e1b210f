/*
 * Full-screen page that loads the URL passed through startSelf into a WebView set up by WebTools,
 * with a close button that finishes the activity.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.view.webviews.WebTools;

public class BaseWebActivity extends BaseActivity {
    private WebTools webTools;
    private static final String ACKey_url = "openurl";

    private WebView contentWebView;
    private String url;
    private ImageView iv_close;

    /**
     * Launches this page with the URL stored under the intent extra key that onCreate reads.
     */
    public static void startSelf(Context context, String url) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(ACKey_url, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseweb);
        url = getIntent().getStringExtra(ACKey_url);
        initBaseTitle("系统消息");
        iv_close = (ImageView) findViewById(R.id.btnClose);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentWebView = (WebView) findViewById(R.id.contentWebView);
        webTools = new WebTools(this, contentWebView);
        contentWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // WebTools is torn down before the activity's own destroy runs.
        webTools.onDestory();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is no page to go back to
        // does the key pass to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (contentWebView.canGoBack()) {
                contentWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
