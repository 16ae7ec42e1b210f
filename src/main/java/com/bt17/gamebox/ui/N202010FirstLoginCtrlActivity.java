/*
 * Sends a login request either to phone one-key login or to the SMS login screen, then applies the
 * server's login reply to the app's session. onCreate picks the path from the "fromeQucik" extra
 * and the MyApplication.isLogined flag. A one-key result arrives through the PhoneLoginExt
 * delegate callbacks, and an SMS result comes back through onActivityResult. Both paths end in
 * loginOver, which parses a RealLoginResult, writes user and session fields into MyApplication,
 * preferences and local storage, reports analytics events, sends a broadcast, opens a web page and
 * finishes with result 200.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bt17.gamebox.business.fmain.MainFramConstant;
import com.bt17.gamebox.db.UserLoginInfoDao;
import com.bt17.gamebox.domain.RealLoginResult;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.uimodel.PhoneLoginExt;
import com.bt17.gamebox.util.AppDataShared;
import com.bt17.gamebox.util.AppSDDataShare;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.Lson;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;

public class N202010FirstLoginCtrlActivity extends LoginU1Activity implements PhoneLoginExt.PhoneLoginExtDelegate {
    private PhoneLoginExt phoneLoginExt;
    /**
     * Set only while null, so the first successful loginOver fixes it from that response and later
     * calls keep that name.
     */
    private String username = null;

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, N202010FirstLoginCtrlActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String fromeQucik = getIntent().getStringExtra("fromeQucik");
        Lake.e("onCreate fromeQucik=" + fromeQucik);

        // The value "11002" starts the SMS screen for a result under request code 11002 and
        // returns early, leaving this activity open to receive the reply in onActivityResult.
        if ("11002".equals(fromeQucik)) {
            LTDataTrack.P35(13,1,"启动短信登录");
            Intent intentSMS = new Intent(this, LoginSmsActivity.class);
            intentSMS.putExtra("fromAct", "N202010F");
            startActivityForResult(intentSMS, 11002);
            return;
        }


        // An already logged-in user skips both login flows: the web page opens and this activity
        // closes.
        if (MyApplication.isLogined) {
            SimPages.openWeb(this, HttpUrl.pageurl_app_weidengluyindao);
            finish();
            return;
        }


        phoneLoginExt = new PhoneLoginExt(this);
        phoneLoginExt.setDelegate(this);

        // The environment check runs before the non-empty extra check, so it happens even when the
        // activity then just finishes.
        boolean isEnv = phoneLoginExt.checkEnvAvailable();

        // Any other non-empty extra closes the activity without starting a login; only an absent
        // or empty extra goes on to choose a flow.
        if (!TextUtils.isEmpty(fromeQucik)) {
            finish();
            return;
        }

        // fromeQucik is always empty at this point, so isEnv alone decides: one-key login when the
        // check passed, otherwise the SMS screen.
        if (isEnv && TextUtils.isEmpty(fromeQucik)) {
            phoneLoginExt.startOnkLogin();
            LTDataTrack.P35(12,1,"启动一键登录");
        } else {
            LoginSmsActivity.startSelfForResult(this);

        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        String fromeQucik = getIntent().getStringExtra("fromeQucik");
        Lake.e("onStart fromeQucik fromeQucik:" + fromeQucik);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String fromeQucik = getIntent().getStringExtra("fromeQucik");
        Lake.e("onStart fromeQucik fromeQucik:" + fromeQucik);
    }

    /**
     * Only results that carry an Intent are handled. The request and result codes are logged but
     * not used for routing; the returned "fromeQucik" extra decides instead. "11004" closes this
     * activity, "11005" passes the "loginOverResponseStr" extra to loginOver, and any other value
     * leaves the activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Lake.e("N202010FirstLoginCtrlActivity requestCode = " + requestCode);
        Lake.e("N202010FirstLoginCtrlActivity responseCode = " + resultCode);


        if (data == null) {
            return;
        }
        String fromeQucik = data.getStringExtra("fromeQucik");

        Lake.e("N202010FirstLoginCtrlActivity fromeQucik = " + data.getStringExtra("fromeQucik"));

        if ("11004".equals(fromeQucik)) {
            finish();
            return;

        }
        if ("11005".equals(fromeQucik)) {
            String loginOverResponseStr = data.getStringExtra("loginOverResponseStr");
            loginOver(loginOverResponseStr);
            return;
        }


    }


    /**
     * The one-key success path hands the raw response string straight to loginOver, the same entry
     * the SMS path uses.
     */
    @Override
    public void onPhoneLoginExtSuccess(String responseStr) {


        LTDataTrack.P26Z18("一键登录成功");

        loginOver(responseStr);


    }

    /**
     * A failure message equal to the cancel text leaves the activity open; any other failure
     * message closes it.
     */
    @Override
    public void onPhoneLoginExtFile(String msg) {
        Lake.e("onPhoneLoginExtFile LoginAct2 msg" + msg);
        if ("用户取消".equals(msg)) {
            return;
        }
        finish();


    }

    /**
     * A null parse result shows an error toast and changes nothing. An error flag shows the
     * server's message from getB. Only a success writes the session state, broadcasts, opens the
     * page and finishes.
     */
    public void loginOver(String response) {
        RealLoginResult jsonRes = Lson.fromJson(response, RealLoginResult.class);
        if (jsonRes == null) {
            Toast.makeText(N202010FirstLoginCtrlActivity.this, "登录出错，请稍后再试,D1", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!jsonRes.isError()) { //登录成功
            // smsString stays empty, so a new name is saved with an empty second value, and for a
            // known name the delete-then-save branch is skipped.
            String smsString = "";
            if (username == null) {
                username = jsonRes.getC().getUsername();
            }
            //保存用户名、密码
            if (!UserLoginInfoDao.getInstance(N202010FirstLoginCtrlActivity.this).findUserLoginInfoByName(username)) {//不存在
                UserLoginInfoDao.getInstance(N202010FirstLoginCtrlActivity.this).saveUserLoginInfo(username, smsString);

            } else { //存在
                if (!TextUtils.isEmpty(smsString)) {
                    UserLoginInfoDao.getInstance(N202010FirstLoginCtrlActivity.this).deleteUserLoginByName(username);
                    UserLoginInfoDao.getInstance(N202010FirstLoginCtrlActivity.this).saveUserLoginInfo(username, smsString);

                }
            }
            AppDataShared.fx(N202010FirstLoginCtrlActivity.this).saveUserLoginKey(username, smsString);


            Toast.makeText(N202010FirstLoginCtrlActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();

            // Unlike the username field, MyApplication.username always takes the name from this
            // response.
            MyApplication.username = jsonRes.getC().getUsername();

            TAUtil.setSuperProUsername(MyApplication.username);

            MyApplication.setUserid(jsonRes.getC().getId());
            MyApplication.isLogined = true;
            MyApplication.role = jsonRes.getC().getNicename();
            TAUser.setUNiki(MyApplication.role);
            MyApplication.setHeadimgurl(jsonRes.getC().getAvatar());
            MyApplication.setSessionid(jsonRes.getC().getSessionid());

            MyApplication.qq = jsonRes.getC().getQq();
            Util.saveQQ(N202010FirstLoginCtrlActivity.this, jsonRes.getC().getQq());
            MyApplication.weixin = jsonRes.getC().getWeixin();
            Util.saveWeixin(N202010FirstLoginCtrlActivity.this, jsonRes.getC().getWeixin());

            Util.saveLogin(N202010FirstLoginCtrlActivity.this, "1", MyApplication.getUserid(), MyApplication.username, MyApplication.role, MyApplication.getHeadimgurl());
            // The analytics user ID is first set from the stored uuid. It is then replaced by the
            // response's bt17id when that is non-empty, after the bt17id has been saved.
            TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());

            if (!TextUtils.isEmpty(jsonRes.getC().getBt17id())) {
                AppSDDataShare.fx().saveBT17UUID(jsonRes.getC().getBt17id());
                TouTiaoApiUtil.setUserUniqueID(jsonRes.getC().getBt17id());
            }


            // A registration event is sent only when getIsNewRegister() returns 1, while the login
            // event below is sent on every success.
            if (jsonRes.getC().getIsNewRegister() == 1) {
                //注册统计
                TouTiaoApiUtil.onEventRegister("mobile", true);
            }
//        登录统计
            TouTiaoApiUtil.onEventLogin("login", true);

            MyApplication.setedPasswd = jsonRes.getC().getSetpasswd();
            MyApplication.onekeyreg = jsonRes.getC().getOnekeyreg();
            Util.saveUserSessionId(N202010FirstLoginCtrlActivity.this, MyApplication.getSessionid());
            Util.saveUser_setedPasswd(N202010FirstLoginCtrlActivity.this, "" + MyApplication.setedPasswd);
            Util.saveUser_onekeyreg(N202010FirstLoginCtrlActivity.this, "" + MyApplication.onekeyreg);
            // Receivers of the MainFramConstant.gunbiao action get the extra "hidd" set to 2 after
            // a login.
            Intent intent = new Intent(MainFramConstant.gunbiao);
            intent.putExtra("hidd", 2);
            N202010FirstLoginCtrlActivity.this.sendBroadcast(intent);

            getH5Token();

            SimPages.openWeb(this, HttpUrl.pageurl_app_weidengluyindao);
            setResult(200);
            finish();
        } else {
            Toast.makeText(N202010FirstLoginCtrlActivity.this, jsonRes.getB(), Toast.LENGTH_SHORT).show();

            return;
        }
    }
}
