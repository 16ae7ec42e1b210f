/*
 * Runs an SMS-code login screen. The user enters an account name, requests a code with reqSmSCode
 * (a success starts a 60-second countdown on the button), and submits with takeLogin. Both entry
 * points apply the same account check before any network call. A successful response reaches
 * loginOver, which stores the session the same way as the one-tap screen, clears isUnLogin and
 * returns the raw response. The finish and onPause overrides write RESULT_OK with a fromeQucik
 * extra, so callers tell outcomes apart by that extra rather than by the result code.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.fmain.MainFramConstant;
import com.bt17.gamebox.db.UserLoginInfoDao;
import com.bt17.gamebox.domain.LoginInfoBean;
import com.bt17.gamebox.domain.RealLoginResult;
import com.bt17.gamebox.domain.YzmResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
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
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * 登录Activity
 */
public class LoginSmsActivity extends LoginU1Activity implements View.OnClickListener {


    private EditText et_username;
    private EditText smsCode;
    /**
     * Set in the constructor to the same layout the one-tap screen uses; onCreate inflates it.
     */
    private final int layoutId;
    private View btnLogin;

    public LoginSmsActivity(){
        layoutId = R.layout.activity_login_qucik;
    }

    public static void startSelf(Context context){
        Intent intent = new Intent(context,LoginSmsActivity.class);
        context.startActivity(intent);
    }
    /**
     * Request code 12001 comes back to the caller's onActivityResult together with the extras set
     * in finish, onPause or loginOver.
     */
    public static void startSelfForResult(Activity activity){
        Intent intent = new Intent(activity,LoginSmsActivity.class);
        activity.startActivityForResult(intent,12001);
    }

    private String username = null;

    /**
     * Read from the launch intent and used only in log lines.
     */
    String fromAct;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        fromAct = getIntent().getStringExtra("fromAct");
        Lake.e("fromAct="+fromAct);
        "N202010f".equals(fromAct);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 1f)
                .init();
        setContentView(layoutId);

        View btnBack = findViewById(R.id.back);
        // Tags the launching intent with fromeQucik 11004 and reports RESULT_CANCELED; the
        // finish() override then writes its own result while isUnLogin is still true.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("fromeQucik","11004");
                setResult(Activity.RESULT_CANCELED,intent);
                LoginSmsActivity.this.finish();
            }
        });
        et_username = (EditText) findViewById(R.id.et_username);
        smsCode = (EditText) findViewById(R.id.smsCode);
        btnLogin = (View) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeLogin();
            }
        });

        View user_agreement = this.findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentUserCal("1");
            }
        });

        View user_zhengce = this.findViewById(R.id.user_zhengce);
        user_zhengce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentUserCal("2");
            }
        });

        // The button's own text doubles as the cooldown state that reqSmSCode reads.
        getSmsCode = (TextView) this.findViewById(R.id.getSmsCode);
        getSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqSmSCode();
            }
        });



    }
    private TextView getSmsCode;
    /**
     * Requests a code for the typed account. Any label other than the idle one means a countdown
     * is running, so the method only toasts and sends nothing.
     */
    public void reqSmSCode(){

        // the button shows a countdown while the code request is cooling down
        CharSequence smsButtonText = getSmsCode.getText();
        if(!"获取验证码".equals(smsButtonText)){
            Toast.makeText(this.context,"获取验证码冷却中",Toast.LENGTH_SHORT).show();
            return;
        }


        username = et_username.getText().toString();
        if(TextUtils.isEmpty(username)){
            Toast.makeText(context,"请输入账号",Toast.LENGTH_SHORT).show();
            return;
        }
        // Rejects names shorter than 6 or longer than 12 characters, or containing any character
        // matched by pat; for example, a 5-letter name fails the length test.
        if(username.length()<6 || username.length()>12 ||pat.matcher(username).find()){
            Toast.makeText(context,"账号只能由6到12位英文或数字组成",Toast.LENGTH_SHORT).show();
            return;
        }

        // A failed request is only logged, and the button stays idle so the user can try again at
        // once.
        NetWork.getInstance().requestYzmUrl(username, "8", new LTResultCallback<YzmResult>() {


            @Override
            public void onError(Request request, Exception e) {
                Lake.e("~~~~~reqSmSCode~~~err~~~~~~~~");
                Lake.e(e);
            }

            @Override
            public void onResponse(YzmResult response) throws ParseException {
                Lake.e("~~~reqSmSCode~~~~~~~~~~~~~");
                Lake.po(response);
                String res = response.getA();
                // An "error" status shows the server's message and starts no countdown; any other
                // status starts it.
                if("error".equals(res)){
                    Toast.makeText(context,""+response.getB(),Toast.LENGTH_SHORT).show();
                    return;
                }
                handler.sendEmptyMessage(100);

            }
        });
    }
    /**
     * Created together with the activity, so updateText changes the button on the handler's thread
     * whichever thread posts message 100.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==100){
                updateText();
            }
        }
    };
    /**
     * Seconds left in the cooldown; restored to 60 when it reaches 0 so the next request counts
     * down in full.
     */
    private int reTime = 60;
    /**
     * Each call shows the remaining seconds, then decrements and reschedules itself one second
     * later. Trace: the first call shows 60 and leaves 59; the 61st call shows 0, resets to 60 and
     * restores the idle label, which ends the loop. A new request is therefore allowed about 60
     * seconds after the first.
     */
    private void updateText(){
        getSmsCode.setText(reTime+"秒");
        if(reTime ==0){
            reTime=60;
            getSmsCode.setText("获取验证码");
            return;
        }
        reTime--;
        handler.sendEmptyMessageDelayed(100,1000);
    }
    /**
     * True until loginOver accepts a response; it decides whether finish() replaces the pending
     * result.
     */
    private boolean isUnLogin = true;
    @Override
    public void finish() {
        Lake.e("LoginSmsActivity finish="+fromAct);

        if(isUnLogin) {
            Intent intent = new Intent();
            intent.putExtra("fromeQucik", "11004");
            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();
    }

    @Override
    protected void onPause() {
        Intent intent = new Intent();
        intent.putExtra("fromeQucik", "110049");
        setResult(Activity.RESULT_OK, intent);
        super.onPause();
        Lake.e("LoginSmsActivity onPause="+fromAct);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so that updateText does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Follows the same storage and tracking steps as the one-tap screen's loginOver, with two
     * differences. username was already set from the input field by takeLogin, so the local login
     * list is keyed by the typed name. The result sent back also carries fromeQucik 11005 plus the
     * raw response.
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

        // Cleared before the remaining steps so that the finish() at the end keeps the result
        // built below.
        isUnLogin = false;
        if(username==null){
            username = realLoginResult.getC().getUsername();
        }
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

        TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());
        if(!TextUtils.isEmpty(realLoginResult.getC().getBt17id())){
            AppSDDataShare.fx().saveBT17UUID(realLoginResult.getC().getBt17id());
            TouTiaoApiUtil.setUserUniqueID(realLoginResult.getC().getBt17id());
        }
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
        Intent intent = new Intent(MainFramConstant.gunbiao);
        intent.putExtra("hidd", 2);
        sendBroadcast(intent);
        getH5Token();



        // The raw response string goes back under loginOverResponseStr so the caller can read the
        // login data from it.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("fromeQucik", "11005");
        resultIntent.putExtra("loginOverResponseStr", response);
        setResult(Activity.RESULT_OK, resultIntent);

        finish();

    }

    /**
     * Matches one character in the CJK Unified Ideographs range; because find() is used, one such
     * character anywhere in the name rejects it.
     */
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * Checks the inputs in order: empty account, empty code, then the same length and character
     * rule as reqSmSCode. Each failure shows its own toast before any request is sent.
     */
    private void takeLogin(){
        username = et_username.getText().toString();
        String password = smsCode.getText().toString();
        if(TextUtils.isEmpty(username)){
            Toast.makeText(context,"请输入账号",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(password)){
            Toast.makeText(context,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(username.length()<6 || username.length()>12 ||pat.matcher(username).find()){
            Toast.makeText(context,"账号只能由6到12位英文或数字组成",Toast.LENGTH_SHORT).show();
            return;
        }

        // The account is written to shared preferences under logininfo, with an empty second
        // value, before the request, so it is stored even if the login then fails.
        LoginInfoBean loginInfoBean = LoginInfoBean.init(username,"");
        Gson gson = new Gson();
        String logininfo = gson.toJson(loginInfoBean);
        SharedPreUtils.getInstance(this).saveValueBySharedPreferences("logininfo", logininfo);

        // A transport error shows the generic D1 toast. A response goes to loginOver, and any
        // exception it throws becomes a separate toast instead of leaving the callback.
        NetWork.getInstance().yzm_Login(username, password, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context,"登录出错，请稍后再试,D1", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) throws ParseException {
                Lake.e("responseStr responseStr received");
                try {
                    loginOver(response);
                }catch (Exception ex){
                    Toast.makeText(context,"登录异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
