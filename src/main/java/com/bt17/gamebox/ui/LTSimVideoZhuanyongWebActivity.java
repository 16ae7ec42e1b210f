/*
 * Shows a web page with the LTSimWebActivity setup, but hides the menu bar and uses a close button
 * that records a tracking event before finishing.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.bt17.gamebox.util.LTDataTrack;

public class LTSimVideoZhuanyongWebActivity extends LTSimWebActivity {

    /**
     * Same value as the parent's key, so the parent's onCreate reads the URL put here.
     */
    private static final String ACKey_url = "urlK";

    public static void startself(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "活动异常", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, LTSimVideoZhuanyongWebActivity.class);
        intent.putExtra(ACKey_url, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent has built the layout and loaded the page. The page can still show
        // the bar again through taggerMenuBar.
        this.menuBar.setVisibility(View.GONE);

        // Replaces the parent's close listener, which only finished.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LTDataTrack.P2Z10("关闭视频福利界面");

                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWebView.canGoBack()) {
            contentWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
