/*
 * A web page activity built on LTSimWebActivity that hides menuBar and steps back through page
 * history on the Back key. startself refuses an empty URL with a toast; otherwise it starts the
 * activity with the URL under the "urlK" extra.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

public class LTSim2WebActivity extends LTSimWebActivity {
	private static final String ACKey_url = "urlK";
    public static void startself(Context context,String url) {
        // TextUtils.isEmpty is true for both null and "", so neither starts the activity.
        if(TextUtils.isEmpty(url)){
        	Toast.makeText(context, "活动异常", Toast.LENGTH_SHORT).show();
        	return;
        }
        Intent intent = new Intent(context, LTSim2WebActivity.class);
        intent.putExtra(ACKey_url, url);
        context.startActivity(intent);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuBar.setVisibility(View.GONE);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the previous page while the WebView has history; with none, the
		// inherited key handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWebView.canGoBack()) {
			contentWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
