/*
 * Runs a one-tap phone-number login screen. On creation it asks PhoneLoginExt whether one-key
 * login is available and, if so, starts it, with this activity as the delegate that receives the
 * outcome. A success hands the server's JSON to loginOver, which parses it, records the account
 * locally, fills the static session fields on MyApplication, persists them through Util, reports
 * identity and events to TouTiaoApiUtil, broadcasts a refresh and closes with result 200. A
 * failure other than the user cancelling only shows a toast pointing to SMS login.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.MainFramConstant;
import com.bt17.gamebox.db.UserLoginInfoDao;
import com.bt17.gamebox.domain.RealLoginResult;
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
import com.gyf.barlibrary.ImmersionBar;

/**
 * 登录Activity
 */
public class LoginQucikActivity extends LoginU1Activity implements View.OnClickListener, PhoneLoginExt.PhoneLoginExtDelegate{

    /**
     * Created in onCreate before any other use; it runs the one-key flow and calls back into this
     * activity through the delegate methods below.
     */
    private PhoneLoginExt phoneLoginExt;

    /**
     * The layout is fixed here rather than in onCreate because layoutId is final and must be
     * assigned before setContentView reads it.
     */
    public LoginQucikActivity(){
        layoutId = R.layout.activity_login_qucik;
    }

    public static void startSelf(Context context){
        Intent intent = new Intent(context,LoginQucikActivity.class);
        context.startActivity(intent);
    }

    private String username = null;
    private final int layoutId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phoneLoginExt = new PhoneLoginExt(this);
        phoneLoginExt.setDelegate(this);
        boolean supportOneKey = phoneLoginExt.checkEnvAvailable();


        String fromAct = getIntent().getStringExtra("fromeQucik");
        Lake.e("fromeQucik fromeQucik fromeQucik:" + fromAct);
        // an intent carrying "fromeQucik" closes this screen right away
        if(!TextUtils.isEmpty(fromAct)){
            finish();
            return ;
        }
        // One-key login starts only when the environment check passed; otherwise the screen just
        // shows its layout.
        if(supportOneKey && TextUtils.isEmpty(fromAct)){
            phoneLoginExt.startOnkLogin();
        }


        ImmersionBar.with(this)
                .statusBarColor(R.color.colorUser)
                .statusBarDarkFont(false, 1f)
                .init();
        setContentView(layoutId);

    }

    /**
     * Only logs the request code, the result code and any fromeQucik extra; nothing here changes
     * state or closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, final int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        Lake.e("LoginQucikActivity requestCode = " + requestCode);
        Lake.e("LoginQucikActivity responseCode = " + responseCode);
        if(data != null) {
            String fromAct =data.getStringExtra("fromeQucik");
            Lake.e("LoginQucikActivity fromeQucik = " + fromAct);
        }

    }

    @Override
    public void onPhoneLoginExtSuccess(String jsonRes) {
        LTDataTrack.P26Z18("一键登录成功");
        loginOver(jsonRes);
    }

    /**
     * Called when a one-key attempt fails; the helper's exact cancel message ends silently, and
     * any other message is replaced by a fixed prompt to use SMS login.
     */
    @Override
    public void onPhoneLoginExtFile(String msg) {
        Lake.e("onPhoneLoginExtFile LoginActQ msg" + msg);
        if("用户取消".equals(msg)){
            return;
        }
        Toast.makeText(this, "请使用短信登录", Toast.LENGTH_SHORT).show();


    }


    @Override
    public void onClick(View v) {


    }

    /**
     * Expects the server's login JSON. A null parse or an error result shows a toast and leaves
     * the screen open, so only a full success changes state. username is assigned nowhere else in
     * this class, so on the first call it is taken from the response.
     */
    public void loginOver(String response){
        RealLoginResult realLoginResult = Lson.fromJson(response,RealLoginResult.class);

        if(realLoginResult ==null ){
            Toast.makeText(context, "登录出错，请稍后再试,D1", Toast.LENGTH_SHORT).show();
            return;
        }

        if(realLoginResult.isError()){
            Toast.makeText(context,realLoginResult.getB(), Toast.LENGTH_SHORT).show();
            return;
        }

        if(username==null){
            username = realLoginResult.getC().getUsername();
        }
        // The account is added to the local login list only when it is not already there, saved
        // with an empty second value.
        boolean user_exist = UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(username);
        if(!user_exist){
            UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username,"");
        }else{
            if(!TextUtils.isEmpty("")){
                UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username,"");
            }
        }
        AppDataShared.fx(context).saveUserLoginKey(username,"");

        Toast.makeText(context,"登陆成功", Toast.LENGTH_SHORT).show();
        // Session state is held in MyApplication statics and also saved through Util, so other
        // screens can read the login from either place.
        MyApplication.username=realLoginResult.getC().getUsername();
        TAUtil.setSuperProUsername(MyApplication.username);
        MyApplication.setUserid(realLoginResult.getC().getId());
        MyApplication.isLogined=true;
        MyApplication.role=realLoginResult.getC().getNicename();
        TAUser.setUNiki(MyApplication.role);
        MyApplication.setHeadimgurl(realLoginResult.getC().getAvatar());
        MyApplication.setSessionid(realLoginResult.getC().getSessionid());
        MyApplication.qq = realLoginResult.getC().getQq();
        Util.saveQQ(context, realLoginResult.getC().getQq());
        MyApplication.weixin = realLoginResult.getC().getWeixin();
        Util.saveWeixin(context, realLoginResult.getC().getWeixin());
        Util.saveLogin(context, "1", MyApplication.getUserid(), MyApplication.username, MyApplication.role, MyApplication.getHeadimgurl());

        // The tracking ID starts as the stored uuid and is replaced by the server's bt17id when
        // one is sent, which is also persisted.
        TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());
        if(!TextUtils.isEmpty(realLoginResult.getC().getBt17id())){
            AppSDDataShare.fx().saveBT17UUID(realLoginResult.getC().getBt17id());
            TouTiaoApiUtil.setUserUniqueID(realLoginResult.getC().getBt17id());
        }
        // A register event is sent only when the server marks the account as new (value 1); the
        // login event follows in every case.
        if(realLoginResult.getC().getIsNewRegister()==1){
            TouTiaoApiUtil.onEventRegister("mobile",true);
        }
        TouTiaoApiUtil.onEventLogin("login",true);
        //登陆成功，存储是否设置密码字段

        MyApplication.setedPasswd = realLoginResult.getC().getSetpasswd();
        MyApplication.onekeyreg = realLoginResult.getC().getOnekeyreg();


        Util.saveUserSessionId(context, MyApplication.getSessionid());
        Util.saveUser_setedPasswd(context, "" + MyApplication.setedPasswd);
        Util.saveUser_onekeyreg(context, "" + MyApplication.onekeyreg);
        // Broadcast with hidd 2 so receivers registered for this action can react; then the H5
        // token is fetched and the screen closes with result code 200.
        Intent intent = new Intent(MainFramConstant.gunbiao);
        intent.putExtra("hidd", 2);
        sendBroadcast(intent);
        getH5Token();
        setResult(200);
        finish();
    }
}
