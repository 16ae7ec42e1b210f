/*
 * Shows a web page with a configurable title bar: title text, bar and status-bar colour, white or
 * default buttons, and an optional right-hand menu button that opens a second URL in another
 * instance of this screen. The startself overloads fill in defaults and pass everything through
 * Intent extras. onCreate reads them back after the parent LTSimWebActivity has run its own setup.
 * The page calls back through WebTools to share, close, show or hide the bar, open a game or set
 * the title. The on-screen back button and hardware back both walk the page history before
 * leaving.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.webviews.WebTools;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.gyf.barlibrary.ImmersionBar;

public class LTSim3WebActivity extends LTSimWebActivity implements WebTools.WebToolsDelegate{

    /**
     * Extra keys shared by the starters and onCreate; the url key has the same value as the
     * parent's, so the parent's onCreate also reads this URL.
     */
    private static final String ACKey_title = "titleK";
    private static final String ACKey_title_color = "titleColorK";
    private static final String ACKey_title_colorbtn = "titleColorBtnK";
    private static final String ACKey_title_right = "ACKey_title_right";
    private static final String ACKey_title_righturl = "ACKey_title_righturl";
    private static final String ACKey_url = "urlK";

    /**
     * These fields hide the parent's fields of the same names, so this class and LTSimWebActivity
     * each see their own copy; that is why onCreate copies webTools up to the parent.
     */
    protected ImageView iv_close;
    protected ImageView iv_back;
    WebView contentWebView;
    protected WebTools webTools;
    protected String url;
    protected TextView titleView;
    protected RelativeLayout menuBar;

    public static void startself(Context context, String url)
    {
        startself(context,url,"");
    }
    public static void startself(Context context, String url, String title)
    {
        startself(context,url,title,"");
    }
    public static void startself(Context context, String url, String title,String titleColor)
    {
        startself(context,url,title,titleColor,false);
    }

    /**
     * An empty or null url shows a toast and starts nothing. A null title becomes "", while
     * titleColor is passed as given; when it is not empty, onCreate feeds it to Color.parseColor,
     * so it must be a colour string such as "#ffffff".
     */
    public static void startself(Context context, String url, String title,String titleColor,boolean titleColorBtn)
    {
        if(TextUtils.isEmpty(url))
        {
            Toast.makeText(context,"活动异常",Toast.LENGTH_SHORT).show();
            return;
        }
        title = (title == null || TextUtils.isEmpty(title) )?"":title;
        Intent intent = new Intent(context, LTSim3WebActivity.class);
        intent.putExtra(ACKey_url,url);
        intent.putExtra(ACKey_title,title);
        intent.putExtra(ACKey_title_color,titleColor);
        intent.putExtra(ACKey_title_colorbtn,titleColorBtn);
        context.startActivity(intent);
    }
    /**
     * Unlike startself, this does not check url. The bar is set to white with default-coloured
     * buttons. The right menu appears only if both rightTitle and rightUrl are non-empty.
     */
    public static void startselfWithRightMenu(Context context,String url, String title,String rightTitle ,String rightUrl)
    {
        Intent intent = new Intent(context, LTSim3WebActivity.class);
        intent.putExtra(ACKey_url,url);
        intent.putExtra(ACKey_title,title);
        intent.putExtra(ACKey_title_color,"#ffffff");
        intent.putExtra(ACKey_title_colorbtn,false);

        intent.putExtra(ACKey_title_right,rightTitle);
        intent.putExtra(ACKey_title_righturl,rightUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);

        // This replaces the layout set by the parent's onCreate, so every findViewById below
        // refers to activity_simweb3.
        setContentView(R.layout.activity_simweb3);
        url = getIntent().getStringExtra(ACKey_url);
        String title = getIntent().getStringExtra(ACKey_title);
        String titleColor = getIntent().getStringExtra(ACKey_title_color);
        boolean titleColorBtn = getIntent().getBooleanExtra(ACKey_title_colorbtn,false);
        //右上角菜单
        final String rightTitle = getIntent().getStringExtra(ACKey_title_right);
        final String rightMenuUrl = getIntent().getStringExtra(ACKey_title_righturl);
        if(!TextUtils.isEmpty(rightTitle) && !TextUtils.isEmpty(rightMenuUrl))
        {
            TextView btnm = findViewById(R.id.btnRightMenu);
            btnm.setVisibility(View.VISIBLE);
            btnm.setText(""+rightTitle);
            btnm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the menu URL in a new instance of this screen with default title,
                    // colour and buttons.
                    startself(v.getContext(),rightMenuUrl);
                }
            });
        }else{
            findViewById(R.id.btnRightMenu).setVisibility(View.GONE);
        }
        // Both ImmersionBar calls can run. With a colour and titleColorBtn false, as
        // startselfWithRightMenu sends, the status bar first gets the colour with light text, and
        // the second call then switches the text to dark.
        if(! TextUtils.isEmpty(titleColor)) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(titleColor).statusBarDarkFont(false).init();
        }

        if(!titleColorBtn) {
            //深色状态栏字体
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }

        iv_close = findViewById(R.id.btnClose);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back = findViewById(R.id.btnBack);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing back reveals the close button if it was hidden. It then steps back in
                // the page history, or finishes when there is no history.
                if(iv_close.getVisibility() == View.GONE){
                    iv_close.setVisibility(View.VISIBLE);
                }
                if(contentWebView.canGoBack()) {
                    contentWebView.goBack();
                }
                else {
                    finish();
                }
            }
        });
        contentWebView = findViewById(R.id.contentWebView);
        // A WebTools bound to this layout's WebView, with this activity as the delegate for page
        // actions.
        webTools = new WebTools(this,contentWebView);
        webTools.registDelegate(LTSim3WebActivity.this);
        // the parent's onResume sends the login result through its field: point it at the page shown
        super.webTools = webTools;
        contentWebView.loadUrl(url);

        titleView = findViewById(R.id.title);
        titleView.setText(title);

        menuBar = findViewById(R.id.menuBar);

        if (! TextUtils.isEmpty(titleColor)){
            menuBar.setBackgroundColor(Color.parseColor(titleColor));
        }

        // True swaps the title text and both button icons to white variants; false keeps the
        // layout's defaults.
        if (titleColorBtn){//白色标题与按钮
            titleView.setTextColor(Color.parseColor("#ffffff"));
            iv_back.setImageResource(R.mipmap.back_white);
            iv_close.setImageResource(R.mipmap.icon_close_w);
        }
    }

    @Override
    protected void onDestroy() {
        webTools.onDestory();
        super.onDestroy();

        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back steps back in the page history and consumes the key while history exists;
        // otherwise the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWebView.canGoBack()) {
            contentWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void webActionShare() {
        // Starts the invite-share flow of LTSimMenuActivity, which first sends a user who is not
        // logged in to LoginActivity.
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


    @Override
    public void nowTitle(String title) {
        // Empty titles from the page are ignored, so the title given at start stays.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
    @Override
    protected void onResume() {
        // The parent's onResume runs first and may push user info to the page after a login;
        // WebTools then gets its own onResume.
        super.onResume();

        if(webTools != null) {
            webTools.onResume();
        }
    }
}
