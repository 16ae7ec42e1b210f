/*
 * Runs a web game in a WebView, taking the URL and title from the intent extras "webUrl" and
 * "gameTitle". Navigation is intercepted. Payment links are reloaded with a Referer or handed to
 * external apps, and http(s) links load in place. The page can call share() through the JavaScript
 * bridge named BtGameBridge. That opens a bottom dialog, and each platform choice runs doShare on
 * a new thread through JShare. The back key steps through WebView history before leaving the
 * activity.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.InvateDialog;

import java.util.HashMap;
import java.util.Map;

public class PlayGameActivity extends BaseActivity {
    private WebView contentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_game);
        Intent intent = getIntent();
        String url = intent.getStringExtra("webUrl");
        String title = intent.getStringExtra("gameTitle");
        contentWebView = (WebView) findViewById(R.id.contentWebView);
        contentWebView.setWebChromeClient(new WebChromeClient());
        // The activity is exposed to page scripts as BtGameBridge, and only methods annotated with
        // @JavascriptInterface, here share(), are callable from the page.
        contentWebView.addJavascriptInterface(this, "BtGameBridge");
        // This client is replaced by the one installed in webViewSetting(), so only that later
        // client decides how URLs load.
        contentWebView.setWebViewClient(new WebViewClient());
        initTitle(R.id.navigation_title, R.id.tv_back, title);
        // Settings are applied before loadUrl so that the first page load already uses them.
        webViewSetting();
        contentWebView.loadUrl(url);
    }

    private void webViewSetting() {
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);//不显示缩放按钮
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With the app cache off and LOAD_NO_CACHE set, every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // The marker is appended with no separator, so the user agent string ends directly in
        // "17bt".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "17bt");
        contentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //微信支付页面需带上Referer
                if (url.contains("wx.tenpay")) {
                    // The same URL is reloaded with an added Referer header, and returning true
                    // stops the plain load that would lack it.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://www.11h5.com");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                // WeChat payment links go to the system as an ACTION_VIEW intent so that an
                // installed app can take them.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent wxIntent = new Intent();
                    wxIntent.setAction(Intent.ACTION_VIEW);
                    Uri content_ur = Uri.parse(url);
                    wxIntent.setData(content_ur);
                    startActivity(wxIntent);
                    return true;
                }
                //调用支付宝客户端进行支付
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // If no app can open the link, startActivity throws; the catch turns that into
                    // a dialog offering an install page, and the original URL is dropped.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri
                                .parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PlayGameActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                Uri alipayUrl = Uri
                                                        .parse("https://d.alipay.com");
                                                startActivity(new Intent(
                                                        "android.intent.action.VIEW",
                                                        alipayUrl));
                                            }
                                        }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                //处理 http协议网页的加载
                else if (url.startsWith("http") || url.startsWith("https")) {
                    // Web links load inside the same WebView instead of an external browser.
                    view.loadUrl(url);
                    return true;
                }
                // Every other scheme, for example "tel:", is consumed without loading anything.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back while the WebView has history; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && contentWebView.canGoBack()) {   //点击返回按钮的时候判断有没有上一页
            contentWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @JavascriptInterface
    public void share(final String title, final String content, final String imageUrl, final String url) {
        // The page calls this on the WebView's bridge thread; the dialog is built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final InvateDialog invateDialog = new InvateDialog(context, R.style.style_dialog);
                // The window's attributes are changed after show(), on the dialog's live window.
                invateDialog.show();
                Window window = invateDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialog_Animation);
                //去掉dialog 和window的padding值
                View decorView = window.getDecorView();
                // With the decor padding cleared, the MATCH_PARENT width really fills the screen
                // width.
                decorView.setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                // One ShareParams is built from the page's arguments and reused by all four
                // platform choices. The share type is passed as 3.
                final ShareParams shareParams = new ShareParams();
                shareParams.setTitle(title);
                shareParams.setText(content);
                shareParams.setShareType(3);
                shareParams.setUrl(url);
                shareParams.setImageUrl(imageUrl);
                // Each platform button starts a share and then dismisses the dialog; cancel only
                // dismisses.
                invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                    @Override
                    public void doCancel() {
                        invateDialog.dismiss();
                    }

                    @Override
                    public void doQQShare() {
                        doShare(QQ.Name, shareParams);
                        invateDialog.dismiss();
                    }

                    @Override
                    public void doQQZoneShare() {
                        doShare(QZone.Name, shareParams);
                        invateDialog.dismiss();
                    }

                    @Override
                    public void doWechatShare() {
                        doShare(Wechat.Name, shareParams);
                        invateDialog.dismiss();
                    }

                    @Override
                    public void doWechatZonehare() {
                        doShare(WechatMoments.Name, shareParams);
                        invateDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Each call starts its own thread that calls JShareInterface.share. Only onComplete shows a
     * toast, while errors and cancels are just logged.
     */
    private void doShare(final String platForm, final ShareParams shareParams) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JShareInterface.share(platForm, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        LogUtils.e("分享成功");
                        Util.toast(context, "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                        LogUtils.e("分享错误");
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        LogUtils.e("分享取消");
                    }
                });
            }
        }).start();

    }

}
