/*
 * Opens the sign-in page in a WebView. Its URL carries the user's name and id, the device IMEI,
 * the app version and id, a timestamp, and an MD5 signature computed over the name, the app key
 * and that timestamp. startSelf launches the screen.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.Md5Util;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.webviews.BaseWebClient;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QianDaoActivity extends BaseActivity {

    private WebView wv;
    private String url;

    public static void startSelf(Context context){
        context.startActivity(new Intent(context,QianDaoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title,R.id.tv_back,"签到");
        wv = (WebView) findViewById(R.id.wv_lottery);
        // initView fills url, so it has to run before loadUrl.
        initView();
        wv.loadUrl(url);
        wv.getSettings().setJavaScriptEnabled(true);
        BaseWebClient baseWebClient = new BaseWebClient(QianDaoActivity.this);
        baseWebClient.setWebView(wv);
        wv.setWebViewClient(baseWebClient);
    }

    private void initView() {
        url = urlMaker(MyApplication.username, MyApplication.getUserid());
        Lake.e("qiandao:\n" + url);
    }

    private String urlMaker(String name, String userid) {
        String url = HttpUrl.pageurl_qiandao + "?";
        // The pattern yields a 14-digit local-time string, and the same value goes into both the
        // signature source and the query, so the two match.
        SimpleDateFormat dd = new SimpleDateFormat("yyyyMMddHHmmss");
        String logintime = (dd.format(new Date(System.currentTimeMillis()))).trim();
        // The signature source joins username, key and logintime in this fixed order, plus a fixed
        // trailing segment; the key itself goes only into the hash and not into the URL.
        String signSource = "username=" + name + "&key=" + MyApplication.appkey + "&logintime=" + logintime + "&SIGN_SALT_PLACEHOLDER";
        String sign = Md5Util.md5(signSource);
        url += "username=" + name;
        url += "&logintime=" + logintime;
        url += "&sign=" + sign;
        // The same user id is sent twice, once under uid and once under userid.
        url += "&uid=" + userid;
        url += "&userid=" + userid;
        url += "&imei=" + MyApplication.getImei();
        url += "&appversion=" + MyApplication.getVersioncode();
        url += "&appid=" + MyApplication.appId;
        Lake.e("qiandao:\n" + url);
        return url;
    }
}
