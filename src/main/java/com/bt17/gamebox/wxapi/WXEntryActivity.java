/*
 * Handles WeChat SDK callbacks and turns a successful sign-in into stored login details. onResp
 * builds a token-request URL from the returned code. A worker thread fetches that URL and posts
 * the reply to a Handler, which parses the token, stores openid and related values in
 * MyApplication, builds a user-info URL and starts a second fetch-and-post round. The second
 * Handler stores the nickname and avatar URL, sets the login type and finishes. Each Handler must
 * exist before its thread starts, and the URLs pass between steps through static fields.
 */
package com.bt17.gamebox.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.WeChatUserInfo;
import com.bt17.gamebox.domain.WeiXinInfo;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetworkManage;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    
    
    
    private Context mContext = this;
    
    
    private static final String TAG = WXEntryActivity.class.getSimpleName();
    private IWXAPI api;
    private LinearLayout ll_back;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        api = WXAPIFactory.createWXAPI(this, "",
                false);
        // handleIntent reads the SDK payload from the launching Intent and dispatches it to onReq
        // or onResp.
        api.handleIntent(getIntent(), this);
        ll_back = (LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // performClick runs the listener at once, so finish() is requested during onCreate, after
        // the intent has already been dispatched above.
        ll_back.performClick();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning this newest Intent, which is then dispatched the
        // same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq req) {
        finish();
    }
    
    @Override
    public void onResp(BaseResp resp) {
        if(resp!=null){
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showToast("发送被拒绝");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // On ERR_OK the response is cast to a sign-in reply. Its code is the value
                    // exchanged for a token in the request built here.
                    String code = ((SendAuth.Resp) resp).code;
                    getCodeRequest(code);
                    // The Handler must be created before the thread starts, because
                    // WXGetAccessToken posts to handlerWX. It is created on this calling thread,
                    // so its replies are handled here.
                    handlerWeChat();
                    thread = new Thread(downloadRun);
                    thread.start();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("发送取消");
                    break;
                default:
                    showToast("发送返回");
                    break;
            }
        }
    }
    
    private JSONObject wxgson;
    private Handler handlerWX;
    private Thread thread;
    /**
     * Set by getCodeRequest and read by the worker thread in WXGetAccessToken. Being static, it is
     * shared by every instance.
     */
    private static String codeRequest;
    private Handler handlerWeChatUserInfo;
    private static String userRequest;
    public Runnable downloadWeChatUserInfo = new Runnable() {
        @Override
        public void run() {
            getUserWeChatData();
        }
    };
    
    /**
     * Fills the APPID, SECRET and CODE placeholders of the template with URL-encoded values.
     * String.replace swaps every occurrence, and the result is both returned and kept in
     * codeRequest.
     */
    public static String getCodeRequest(String code) {
        codeRequest = HttpUrl.GET_CODE_REQUEST;
        // 合适替换APPID,SECRECT,code
        codeRequest = codeRequest.replace("APPID",
                urlEnodeUTF8(""));
        codeRequest = codeRequest.replace("SECRET",
                urlEnodeUTF8(""));
        codeRequest = codeRequest.replace("CODE",
                urlEnodeUTF8(code));
        return codeRequest;
    }
    /**
     * Returns str form-encoded as UTF-8; for example, "a b&c" becomes "a+b%26c". If encoding
     * throws, str is returned unchanged.
     */
    public static String urlEnodeUTF8(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Same placeholder substitution as getCodeRequest, here for ACCESS_TOKEN and OPENID in the
     * user-info template.
     */
    public static String getUserInfo(String ACCESS_TOKEN, String OPENID) {
        String get_user_info_url = HttpUrl.GET_USER_INFO;
        get_user_info_url = get_user_info_url.replace("ACCESS_TOKEN",
                urlEnodeUTF8(ACCESS_TOKEN));
        get_user_info_url = get_user_info_url.replace("OPENID",
                urlEnodeUTF8(OPENID));
        return get_user_info_url;
    }
    public Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            WXGetAccessToken();
        }
    };
    
    /**
     * Runs on the worker thread: a blocking GET on codeRequest, with the body sent to handlerWX in
     * a Bundle under "token". On failure an empty Message is sent, so the handler gets a null
     * token, its JSON parse throws, and it shows the failure toast.
     */
    private void WXGetAccessToken() {
        try {
            String token = NetworkManage.getInstance().doGetHttpResponse(codeRequest);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("token", token);
            msg.setData(data);
            handlerWX.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            handlerWX.sendMessage(new Message());
        }
    }
    private void handlerWeChat() {
        handlerWX = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String treeInfo = data.getString("token");
                try {
                    wxgson = new JSONObject(treeInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("登录失败");
                    return;
                }
                WeiXinInfo weixininfo = new WeiXinInfo();
                // A missing key throws JSONException and stops filling at that field, so later
                // fields stay unset by this block. The null check below decides whether the login
                // goes on.
                try {
                    weixininfo.access_token = wxgson
                            .getString("access_token");
                    weixininfo.openid = wxgson.getString("openid");
                    weixininfo.expires_in = wxgson.getInt("expires_in");
                    weixininfo.refresh_token = wxgson
                            .getString("refresh_token");
                    weixininfo.scope = wxgson.getString("scope");
                    weixininfo.unionid = wxgson.getString("unionid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only access_token and openid are required to continue; expires_in,
                // refresh_token, scope or unionid may be missing.
                if (weixininfo.access_token == null || weixininfo.openid == null) {
                    showToast("登录失败");
                    return;
                }
                LogUtils.e("weixininfo=" + weixininfo.toString());
                
                MyApplication.openid = weixininfo.openid;
                MyApplication.expires_in = weixininfo.expires_in;
                MyApplication.unionid = weixininfo.unionid;
                
                LogUtils.e("微信第三方登录openID="+weixininfo.openid);
                // 微信授权获取第三方登录返回数据
                
                String get_user_info_url = getUserInfo(
                        weixininfo.access_token, weixininfo.openid);
                // Stored in userRequest because that field is what getUserWeChatData fetches.
                userRequest = get_user_info_url;
                WXGetUserInfo(get_user_info_url);
            }
        };
    }
    private Thread threadUserInfo = null;
    private void WXGetUserInfo(String url){
        // Create the Handler before starting the thread so getUserWeChatData has a target to post
        // to.
        handlerUserInfo();
        threadUserInfo = new Thread(downloadWeChatUserInfo);
        threadUserInfo.start();
    }
    private void handlerUserInfo() {
        handlerWeChatUserInfo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String weiChatUserInfo = data.getString("user");
                Gson gson = new Gson();
                // Gson returns null for a null or empty string, so an empty body ends here without
                // finishing the activity.
                WeChatUserInfo weChatUserInfo = gson.fromJson(weiChatUserInfo,
                        WeChatUserInfo.class);
                if(null == weChatUserInfo){
                    return;
                }
                LogUtils.e("微信第三方登录nickname="+weChatUserInfo.nickname);
                
                MyApplication.username = weChatUserInfo.nickname;
                TAUtil.setSuperProUsername(MyApplication.username);
                MyApplication.setHeadimgurl(weChatUserInfo.headimgurl);
                MyApplication.loginType = "weixin";
                finish();
            }
        };
    }
    private void getUserWeChatData() {
        try {
            
            String userData = NetworkManage.getInstance().doGetHttpResponse(userRequest);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("user", userData);
            msg.setData(data);
            handlerWeChatUserInfo.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Every toast here also ends the activity, so each failure, denial or cancel path closes it.
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        finish();
    }
}
