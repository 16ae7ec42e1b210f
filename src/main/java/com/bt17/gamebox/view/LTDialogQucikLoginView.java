/*
 * Turns the two-button dialog into a one-button quick-login prompt for a stored account. The
 * caller sets the account with setLoginBean and the controller with setCtrl. Pressing the button
 * sends the stored name and password through NetWork. A successful reply goes to loginOver, which
 * saves the credentials, fills MyApplication's global user fields and persists them, fetches a web
 * token in the background, closes the panel and sends a login broadcast. A rejected login closes
 * the panel and starts LoginActivity instead. Every removal from the parent ends by calling over()
 * on the controller.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFramConstant;
import com.bt17.gamebox.business.fmain.lgex.MainRBiaoHolder;
import com.bt17.gamebox.db.UserLoginInfoDao;
import com.bt17.gamebox.domain.LoginInfoBean;
import com.bt17.gamebox.domain.RealLoginResult;
import com.bt17.gamebox.domain.TokenResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.receiver.LoginReceiver;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.ext.MainExtDialog2Ctrl;
import com.bt17.gamebox.util.AppDataShared;
import com.bt17.gamebox.util.AppSDDataShare;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.Lson;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.SharedPreUtils;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;
import com.google.gson.Gson;

import java.text.ParseException;

import okhttp3.Request;

public class LTDialogQucikLoginView extends LTDialog2View {
    protected LoginInfoBean loginbean;
    private ImageView iv_boxicon;

    public LTDialogQucikLoginView(Context context, AttributeSet as) {
        super(context, as);
    }

    public LTDialogQucikLoginView(Context context) {
        super(context);
    }

    /**
     * Runs inside the parent constructor, before this class's fields are initialized, which is why
     * iv_boxicon and the other fields here carry no initializers. Hiding the close button leaves
     * login as the only action.
     */
    protected void initView(Context context) {
        super.initView(context);
        iv_boxicon = findViewById(R.id.iv_boxicon);
        iv_boxicon.setVisibility(View.VISIBLE);
        setTitleMsg("快速登录");
        btnFxClose.setVisibility(GONE);
        btnFxSuccess.setText("登录");
    }

    /**
     * Must be called before the button is pressed, since btnFxSuccess and takeLogin read loginbean
     * without a null check.
     */
    public void setLoginBean(LoginInfoBean loginbean) {
        this.loginbean = loginbean;
        String name = loginbean.getLoginname();
        setMessage("默认账号：" + name);
    }

    public void btnFxSuccess() {
        String txt = "正在登陆：" + loginbean.getLoginname();
        setMessage(txt);
        takeLogin();
    }

    /**
     * An empty name or password shows a toast and hides the dialog without sending a request.
     * Otherwise the credentials are written as JSON under the "logininfo" preference before the
     * request goes out, so they are stored whether or not the login succeeds. A network error only
     * hides the dialog. Any exception thrown while handling the reply is caught and shown as a
     * toast.
     */
    private void takeLogin() {
        String account = loginbean.getLoginname();
        String passwd = loginbean.getPassword();

        if (TextUtils.isEmpty(account)) {
            Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
            hiddenDialog();
            return;
        }
        if (TextUtils.isEmpty(passwd)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            hiddenDialog();
            return;
        }
        LoginInfoBean loginbean = LoginInfoBean.init(account, passwd);
        String loginInfo = new Gson().toJson(loginbean);
        SharedPreUtils.getInstance(context).saveValueBySharedPreferences("logininfo", loginInfo);


        NetWork.getInstance().requestLoginUrl(account, passwd, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LTDialogQucikLoginView.this.hiddenDialog();
            }

            @Override
            public void onResponse(String response) throws ParseException {
                try {
                    loginOver(response);
                } catch (Exception e) {
                    Toast.makeText(LTDialogQucikLoginView.this.context, "登录异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A reply that can't be parsed shows a toast and leaves the dialog open. A reply marked
     * unsuccessful shows the server's message from getB, closes the panel and starts
     * LoginActivity.
     */
    public void loginOver(String response) {
        RealLoginResult realLoginResult = Lson.fromJson(response, RealLoginResult.class);
        if (realLoginResult == null) {
            Toast.makeText(context,
                    "登录出错，请稍后再试,D7", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!realLoginResult.isSuccess()) {
            Toast.makeText(context, realLoginResult.getB(), Toast.LENGTH_SHORT).show();
            removeFromParent();
            LoginActivity.startself(context);
            return;
        }

        // 保存用户登陆的名称和密码
        String username = loginbean.getLoginname();
        String password = loginbean.getPassword();
        // An unknown name is saved as it is. A known name with a non-empty password is deleted and
        // saved again, which replaces the stored password. A known name with an empty password
        // keeps its stored record.
        if (!TextUtils.isEmpty(username)) {
            if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(username)) {
                UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
            } else if (!TextUtils.isEmpty(password)) {// 更换密码进行登陆
                UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
            }
            // 保存账号密码
            AppDataShared.fx(context).saveUserLoginKey(username, password);
        }
        Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();

        // 设置全局username
        MyApplication.username = realLoginResult.getC().getUsername();
        TAUtil.setSuperProUsername(MyApplication.username);
        // 设置全局userid
        MyApplication.setUserid(realLoginResult.getC().getId());
        MyApplication.isLogined = true;
        MainRBiaoHolder.updateRb(getContext());

        Intent intent = new Intent(MainFramConstant.gunbiao);
        intent.putExtra("hidd", 2);
        getContext().sendBroadcast(intent);

        // 设置全局nicename 昵称
        MyApplication.role = realLoginResult.getC().getNicename();
        TAUser.setUNiki(MyApplication.role);
        MyApplication.setHeadimgurl(realLoginResult.getC().getAvatar());
        String sessionid = realLoginResult.getC().getSessionid();
        MyApplication.setSessionid(sessionid);
        AppSDDataShare.fx().saveSession(sessionid);
        MyApplication.qq = realLoginResult.getC().getQq();
        Util.saveQQ(context, realLoginResult.getC().getQq());
        MyApplication.weixin = realLoginResult.getC().getWeixin();
        Util.saveWeixin(context, realLoginResult.getC().getWeixin());
        // Reads the global fields set above, so it has to come after them.
        Util.saveLogin(context, "1", MyApplication.getUserid(), MyApplication.username, MyApplication.role,
                MyApplication.getHeadimgurl());

        TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());

        if (!TextUtils.isEmpty(realLoginResult.getC().getBt17id())) {
            AppSDDataShare.fx().saveBT17UUID(realLoginResult.getC().getBt17id());
        }

        // 头条 注册接口统计
        if (realLoginResult.getC().getIsNewRegister() == 1) {
            TouTiaoApiUtil.onEventRegister("mobile", true);
        }

        // 头条 登录接口统计
        TouTiaoApiUtil.onEventLogin("login", true);

        MyApplication.setedPasswd = realLoginResult.getC().getSetpasswd();
        MyApplication.onekeyreg = realLoginResult.getC().getOnekeyreg();
        // 保存session
        Util.saveUserSessionId(context, MyApplication.getSessionid());
        Util.saveUser_setedPasswd(context, MyApplication.setedPasswd + "");
        Util.saveUser_onekeyreg(context, MyApplication.onekeyreg + "");
        // Runs in the background and may finish after the panel has been removed. Its result only
        // touches MyApplication and stored preferences through the saved context.
        getH5Token();

        removeFromParent();
        LoginReceiver.send(context);
    }

    /**
     * A null result shows a toast. A token that is null or empty is ignored; any other token is
     * kept in MyApplication.bt17Token and saved.
     */
    public void getH5Token() {
        new AsyncTask<Void, Void, TokenResult>() {
            @Override
            protected TokenResult doInBackground(Void... params) {
                // 获取Token
                return GetDataImpl.getInstance(context).getBT17H5Token();
            }

            @Override
            protected void onPostExecute(TokenResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    Toast.makeText(context, "登录出错，请稍后再试,D8", Toast.LENGTH_SHORT).show();
                } else {
                    if (!"".equals(result.getToken()) && result.getToken() != null) {
                        MyApplication.bt17Token = result.getToken();
                        Util.saveUserToken(context, MyApplication.bt17Token);
                    }
                }
            }
        }.execute();

    }

    /**
     * Set through setCtrl. removeFromParent calls it unconditionally, so it must be set before the
     * panel is removed by any path.
     */
    MainExtDialog2Ctrl ctrl;

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        Lake.bigline1("removeFromParent removeFromParent removeFromParent");
        ctrl.over();
    }

    public void setCtrl(MainExtDialog2Ctrl ctrl) {
        this.ctrl = ctrl;
    }

}
