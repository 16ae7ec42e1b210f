/*
 * Runs a third-party login through the Tencent SDK, then signs the user in to the app's own
 * server. A login result arriving in onActivityResult goes to IUiListenerQQ. That listener stores
 * the openid and access token in MyApplication statics and starts a background thread to fetch the
 * unionid. A UserInfo request then reports the profile to IUiListenerWx, which launches
 * WeixinLoginAsyTask. That task posts the stored values to the server and, on success, fills the
 * session fields in MyApplication and closes the screen. The steps share state only through those
 * MyApplication statics, so each later step reads whatever the earlier ones managed to write.
 */
package com.bt17.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.bt17.gamebox.domain.TokenResult;
import com.bt17.gamebox.domain.WXLoginResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetworkManage;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginU1Activity extends BaseActivity {

    protected Tencent mTencent;
    protected IWXAPI api;
    /**
     * Runs QQGetUnionid away from the main thread, because Android rejects network calls on the UI
     * thread. IUiListenerQQ wraps it in a new Thread once a token has been read.
     */
    public Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            QQGetUnionid();
        }
    };
    /**
     * One shared listener instance receives the parsed token JSON for every login result handled
     * in onActivityResult.
     */
    protected IUiListenerQQ listener = new IUiListenerQQ();
    private Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTencent must exist before any login result arrives, since onActivityResult and
        // IUiListenerQQ.onComplete both call its token methods.
        mTencent = Tencent.createInstance(MyApplication.QQ_APP_ID, getApplicationContext());
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.loginType == "weixin") {
            LogUtils.e("onresume");
            // Starts the server login with null profile values; the task reads everything it sends
            // from MyApplication statics.
            new WeixinLoginAsyTask(null, null, "weixin").execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result of 200 for request 100 finishes this screen, but handling continues, so the
        // check below still runs.
        if (requestCode == 100 && resultCode == 200) {
            finish();
        }
        LogUtils.e("登陆获取结果");
        // 11101: QQ login request
        if (requestCode == 11101) {
            if (resultCode == RESULT_OK) {
                // Parses the returned intent and hands the token JSON to listener, which sets the
                // token and openid on mTencent. The UserInfo request below reads mTencent's token,
                // so it comes after this step.
                Tencent.onActivityResultData(requestCode, resultCode, data, listener);
                Tencent.handleResultData(data, listener);
                UserInfo info = new UserInfo(this, mTencent.getQQToken());
                // The profile answer goes to IUiListenerWx, which starts the server login with the
                // nickname and avatar URL.
                info.getUserInfo(new IUiListenerWx());
            }
        }
    }

    private class IUiListenerQQ implements IUiListener {

        @Override
        public void onCancel() {
            Toast.makeText(LoginU1Activity.this, "用户取消了登录", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object response) {


            try {
                // openid and access_token are kept in MyApplication so the unionid thread and
                // WeixinLoginAsyTask can read them later. A missing key throws JSONException and
                // skips every step after it.
                MyApplication.openid = ((JSONObject) response).getString("openid");
                MyApplication.access_token = ((JSONObject) response).getString("access_token");
                ((JSONObject) response).getInt("expires_in");

                if (MyApplication.access_token != null) {
                    // The unionid request runs on its own thread; the Thread object is kept in the
                    // activity field.
                    thread = new Thread(downloadRun);
                    thread.start();
                }
                LogUtils.e("qq第三方登录openid=" + MyApplication.openid);
                // Gives mTencent the token, expiry and openid so later SDK calls such as the
                // UserInfo request carry them.
                mTencent.setAccessToken(MyApplication.access_token, ((JSONObject) response).getString("expires_in"));
                mTencent.setOpenId(MyApplication.openid);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        @Override
        public void onError(UiError error) {

            Toast.makeText(LoginU1Activity.this, "登录错误" + error.errorMessage, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Fetches the unionid for the current access token and stores it in MyApplication.unionid. It
     * blocks on the network, so it is only run through downloadRun on a separate thread.
     */
    private void QQGetUnionid() {
        try {
            String result = "";
            String api_url = HttpUrl.GET_QQ_UNIONID;

            // The URL template holds an ACCESSTOKEN placeholder; the token is URL-encoded first so
            // characters such as + or / arrive as %2B and %2F.
            api_url = api_url.replace("ACCESSTOKEN", urlEncodeUTF8(MyApplication.access_token));
            // The reply comes wrapped as JSONP, e.g. callback({"unionid":"u1"}); removing
            // "callback(" and ");" leaves {"unionid":"u1"} for JSONObject.
            result = NetworkManage.getInstance().doGetHttpResponse(api_url).replace("callback(", "").replace(");", "");
            LogUtils.e("callback=" + result);
            try {
                JSONObject jsonObjectunid = new JSONObject(result);
                // Any failure here (network, parse or a missing unionid key) is only printed, so
                // MyApplication.unionid keeps its previous value.
                MyApplication.unionid = jsonObjectunid.getString("unionid");
                LogUtils.e("unionid=" + MyApplication.unionid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Percent-encodes value as UTF-8; for example "a b+c" becomes "a+b%2Bc". If encoding throws,
     * the input is returned unchanged.
     */
    private String urlEncodeUTF8(String value) {

        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }


        return value;
    }

    /**
     * Fetches a token in the background and, when it is non-empty, stores it in
     * MyApplication.bt17Token and persists it with Util.saveUserToken. A null result shows an
     * error toast; an empty or null token is ignored without any message.
     */
    public void getH5Token() {
        new AsyncTask<Void, Void, TokenResult>() {

            @Override
            protected TokenResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getBT17H5Token();
            }

            @Override
            protected void onPostExecute(TokenResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    Toast.makeText(context, "登录出错，请稍后再试,D2", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!"".equals(result.getToken()) && result.getToken() != null) {

                    //登录成功
                    MyApplication.bt17Token = result.getToken();
                    //存贮用户
                    Util.saveUserToken(context, MyApplication.bt17Token);
                    return;
                }
            }

        }.execute();
    }

    /**
     * Receives the profile answer to the UserInfo request and turns it into a server login with
     * login type "qq"; cancel and error are only logged.
     */
    private class IUiListenerWx implements IUiListener {


        @Override
        public void onCancel() {
            LogUtils.e("用户取消获取qq用户数据");
        }

        @Override
        public void onComplete(Object response) {
            try {
                String nickname = ((JSONObject) response).getString("nickname");
                // If either the nickname or the figureurl_qq_2 key is missing, JSONException is
                // thrown and no login task starts.
                String headimgurl = ((JSONObject) response).getString("figureurl_qq_2");
                new WeixinLoginAsyTask(nickname, headimgurl, "qq").execute();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError error) {
            LogUtils.e("获取qq用户数据错误");
        }
    }

    /**
     * Posts the third-party login to the server in doInBackground and applies the answer on the
     * main thread in onPostExecute. It is started from both the profile listener and onResume.
     */
    private class WeixinLoginAsyTask extends AsyncTask<Void, Void, WXLoginResult> {
        private String nickname;
        private String loginType = "qq";
        private String headimgurl;
        private JSONObject jsonstr;

        public WeixinLoginAsyTask(String nickname, String headimgurl, String loginType) {
            this.nickname = nickname;
            this.headimgurl = headimgurl;
            this.loginType = loginType;
        }


        @Override
        protected WXLoginResult doInBackground(Void... params) {


            jsonstr = new JSONObject();
            // With no openid the body stays the empty object {}, and the request is still sent.
            if (MyApplication.openid != null) {
                try {
                    // Each value goes under a single-letter key and is read from MyApplication
                    // statics at the moment the task runs.
                    jsonstr.put("g", MyApplication.openid);
                    jsonstr.put("h", MyApplication.access_token);
                    jsonstr.put("m", MyApplication.unionid);
                    jsonstr.put("i", String.valueOf(MyApplication.expires_in));
                    jsonstr.put("j", MyApplication.username);
                    jsonstr.put("k", MyApplication.getHeadimgurl());
                    jsonstr.put("l", MyApplication.loginType);
                    jsonstr.put("c", "2");
                    jsonstr.put("d", MyApplication.gameId);
                    jsonstr.put("e", "");
                    jsonstr.put("f", MyApplication.getCpsid());
                    jsonstr.put("x", MyApplication.appId);

                    LogUtils.e("第三方登录参数" + "m==" + MyApplication.unionid);
                } catch (JSONException e) {
                    LogUtils.e("第三方登录参数异常");
                }
            } else {
                LogUtils.e("openid=null");
            }
            return GetDataImpl.getInstance(LoginU1Activity.this).WeixinLogin(jsonstr.toString());
        }


        @Override
        protected void onPostExecute(WXLoginResult result) {
            super.onPostExecute(result);
            // A null result does nothing: no toast, and the screen stays open.
            if (result != null) {
                // Only getZ() equal to "1" is taken as success; any other value shows the failure
                // toast and logs a failed login event.
                if (result.getZ().equals("1")) {
                    Toast.makeText(LoginU1Activity.this, "登陆成功", Toast.LENGTH_SHORT).show();

                    // Session state is written to MyApplication before finish(), so the screens
                    // shown next already see the logged-in user.
                    MyApplication.isLogined = true;
                    MyApplication.setUserid(result.getUu());
                    MyApplication.role = result.getR();
                    MyApplication.username = result.getB();
                    TAUtil.setSuperProUsername(MyApplication.username);
                    TAUser.setUNiki(MyApplication.role);
                    LoginU1Activity.this.finish();

                    TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());
                    TouTiaoApiUtil.onEventLogin("login", true);
                } else {
                    Toast.makeText(LoginU1Activity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                    TouTiaoApiUtil.onEventLogin("login", false);
                }
            }
        }


    }

    protected void intentUserCal(String gamename) {
        // Opens UserConcalActivity for the given game name.
        UserConcalActivity.startSelf(context, gamename);
    }
}
