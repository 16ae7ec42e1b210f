/*
 * Base web screen that loads the URL from its Intent extra into a WebView and wires up a WebTools
 * bridge. The bridge's delegate callbacks let the page share, close, show or hide the menu bar,
 * open a game detail or ask for a login. A login request opens LoginActivity and sets a static
 * flag, so the next onResume pushes user info into the page. Hardware back steps through the page
 * history before leaving.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.webviews.WebTools;
import com.bt17.gamebox.zero.bius.GameZDFactroy;

public class LTSimWebActivity extends LTSimMenuActivity implements WebTools.WebToolsDelegate{

    private static final String ACKey_url = "urlK";

    protected ImageView iv_close;
    WebView contentWebView;
    protected WebTools webTools;
    protected String url;
    protected RelativeLayout menuBar;

    /**
     * An empty or null url only shows a toast.
     */
    public static void startself(Context context,String url)
    {
        if(TextUtils.isEmpty(url)){
            Toast.makeText(context,"活动异常",Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, LTSimWebActivity.class);
        intent.putExtra(ACKey_url,url);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
        setContentView(R.layout.activity_simweb);
        // Binding needs the content view set just above. It fills contentWebView, which
        // findViewById assigns again further down.
        ButterKnife.bind(this);

        url = getIntent().getStringExtra(ACKey_url);

        iv_close = findViewById(R.id.btnClose);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        menuBar = findViewById(R.id.menuBar);
        menuBar.setVisibility(View.VISIBLE);

        contentWebView = findViewById(R.id.contentWebView);
        webTools = new WebTools(this,contentWebView);
        webTools.registDelegate(LTSimWebActivity.this);
        contentWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        webTools.onDestory();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the WebView can go back; otherwise the default back
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWebView.canGoBack()) {
            contentWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void webActionShare() {
        openShare();
    }

    @Override
    public void webActionClose() {
        this.finish();
    }

    @Override
    protected void onShareOver(TypeShare type, int state) {
        super.onShareOver(type, state);
        Lake.bigline1("分享结果");
        Lake.bigline1(type+":"+state);
    }

    @Override
    public void taggerMenuBar(Boolean isVisibl) {
        if(isVisibl){
            menuBar.setVisibility(View.VISIBLE);
        }else{
            menuBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void openGame(String gameid) {
        GameZDFactroy.openGameDetail(this, gameid);
    }



    /**
     * This is static, so one login request from any instance marks all of them. The next
     * onResume pushes user info to the page once and clears it.
     */
    protected static boolean needSendUserinfo=false ;
    @Override
    public void needLogin() {
        // Set before LoginActivity starts, so the flag is already true when this screen resumes
        // after the login screen.
        needSendUserinfo = true ;
        LoginActivity.startself(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(needSendUserinfo) {
            webTools.setUserinfo();
            needSendUserinfo = false ;
        }
    }

    /**
     * Page titles are ignored here; LTSim3WebActivity overrides this to show them.
     */
    @Override
    public void nowTitle(String title) {

    }
}
