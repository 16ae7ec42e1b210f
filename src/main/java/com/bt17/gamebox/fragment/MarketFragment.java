/*
 * Hosts a shop web page that needs a logged-in user and a token from the server. When the fragment
 * becomes visible, setUserVisibleHint either opens the login screen or fetches the token with
 * getH5Token, which then loads the page with the returned code. onResume retries after a login
 * started here. After each page finishes loading, the user's nickname and avatar are pushed into
 * the page through a script call.
 */
package com.bt17.gamebox.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.TokenResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.MarketWrap;
import com.bt17.gamebox.util.MyApplication;

import org.greenrobot.eventbus.EventBus;

public class MarketFragment extends BaseFragment {

    private WebView contentWebView;
    /**
     * True while a login screen opened by this fragment is pending, so onResume knows to fetch the
     * token on return.
     */
    private Boolean isFirstShow;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment_view = inflater.inflate(R.layout.activity_market, container, false);

        contentWebView = (WebView) fragment_view.findViewById(R.id.contentWebView);
        isFirstShow = false;

        //获取WebSettings对象，对WebView进行配置
        WebSettings wSet = contentWebView.getSettings();
//处理javascript事件
        wSet.setJavaScriptEnabled(true);

//允许webview对文件的操作
        wSet.setAllowFileAccess(true);
        wSet.setAppCacheEnabled(false);
        wSet.setBuiltInZoomControls(true);
        WebView.setWebContentsDebuggingEnabled(true);
        // Appends a fixed marker to the default user agent string for every request from this
        // WebView.
        wSet.setUserAgentString(wSet.getUserAgentString() + "17bt");
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String name;
                // Prefers the role name unless it is empty or still the placeholder "昵称", and
                // falls back to the username otherwise.
                if (!"昵称".equals(MyApplication.role) &&!"".equals(MyApplication.role) ){
                    name = MyApplication.role;
                }else{
                    name = MyApplication.username;
                }
                // Both values are escaped before being placed inside single-quoted script strings;
                // with no avatar, a fixed default logo address is sent instead.
                if (!"".equals(MyApplication.getHeadimgurl())) {
                    contentWebView.loadUrl("javascript:$store.dispatch('set',{nickname:'" + escapeJs(name) + "',headimgurl:'" + escapeJs(MyApplication.getHeadimgurl()) + "'})");
                }else{
                    contentWebView.loadUrl("javascript:$store.dispatch('set',{nickname:'" + escapeJs(name) + "',headimgurl:'https://cdn.example/static/image/logo.png'})");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http/https 地址交给 WebView 自行加载
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // 本地文件与脚本地址不在 WebView 中加载
                String scheme = Uri.parse(url).getScheme();
                // file and javascript links are swallowed by returning true without loading them.
                if ("file".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
                    return true;
                }

                // 其他协议的地址也在当前 WebView 中加载
                try {
                    // Any other scheme is loaded into this same WebView, and any failure while
                    // doing so is ignored.
                    contentWebView.loadUrl(url);
                } catch (Exception e) {
                }
                return true;
            }
        });


        return fragment_view;
    }

    // 转义后放入 javascript 单引号字符串中
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first so the escapes added afterwards are not escaped again; for
        // example, it's becomes it\'s.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void getH5Token() {

        new AsyncTask<Void, Void, TokenResult>() {

            @Override
            protected TokenResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getBT17H5Token();
            }

            @Override
            protected void onPostExecute(final TokenResult response) {
                super.onPostExecute(response);

                if (response == null) {
                    return;
                }
                // The token is stored globally even when empty. A non-empty token loads the page
                // with the response's code; an empty one sends the user to log in.
                MyApplication.bt17Token = response.getToken();

                if (!TextUtils.isEmpty(response.getToken())) {
                    loadWebView(response.getCode());
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        }.execute();
    }

    /**
     * 加载地址
     *
     * @param code 传递一起过去
     */
    private void loadWebView(String code) {
        String url = "https://game.example/shop/?code=" + code + "#/shop/real";

        contentWebView.loadUrl(url);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, so a visibility change that early does nothing.
        if (getView() != null && isVisibleToUser) {//如果fragment可见，则加载数据
            if (!MyApplication.isLogined) {// 是否登录
                isFirstShow = true;
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            } else {
                getH5Token();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstShow) {
            if (MyApplication.isLogined) {
                isFirstShow = false;
                getH5Token();
            } else {
                // If the user is still not logged in on return, this posts a MarketWrap event with
                // key marketLoginStatus and value 2 for subscribers, and isFirstShow stays true.
                EventBus.getDefault().post(new MarketWrap("marketLoginStatus", 2));
            }
        }
    }
}
