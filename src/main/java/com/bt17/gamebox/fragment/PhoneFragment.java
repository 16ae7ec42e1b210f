/*
 * Implements an account registration form where the user enters an account name, password and SMS
 * verification code, then logs straight in with the new credentials. An SMS broadcast receiver is
 * registered while the view exists and fills the code field from incoming messages. onClick
 * handles every tappable view: it validates input, requests the code, toggles the agreement
 * checkbox and password visibility, and opens the agreement screens. After a successful
 * registration, doLogin calls the login endpoint and loginOver stores the account, session and
 * profile both in MyApplication's static fields and in persistent storage, then closes the
 * activity. The username and password fields carry the entered values from onClick to that later
 * login step.
 */
package com.bt17.gamebox.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.db.UserLoginInfoDao;
import com.bt17.gamebox.domain.RealLoginResult;
import com.bt17.gamebox.domain.YzmResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.receiver.SMSReceiver;
import com.bt17.gamebox.ui.UserConcalActivity;
import com.bt17.gamebox.util.AppDataShared;
import com.bt17.gamebox.util.AppSDDataShare;
import com.bt17.gamebox.util.CountDownTimerUtils;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lson;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.RegisterDialogUtil;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.TAUtil;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.util.Util;

import java.text.ParseException;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * A simple {@link Fragment} subclass.
 */
public class PhoneFragment extends BaseFragment implements View.OnClickListener{
    private Button aggrenCheckBtn;
    private TextView btn_get_identifycode;
    private TextView tv_ageement,user_agreement,user_zhengce;
    private ImageView iv_pwdishow;
    private EditText et_username, et_password, et_yzm;
    private String yzm;
    /**
     * Starts true in initView; registration is refused while it is false.
     */
    private Boolean isCheck;
    private String username;
    private String password;
    private View btn_register;
    /**
     * Matches one character in the CJK ideograph range; the account and password checks use it to
     * reject any such character.
     */
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
    private boolean is_pwdshow = false;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so the two calls must stay
     * paired with the view's lifetime.
     */
    private SMSReceiver smsReceiver;

    public PhoneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_phone, container, false);
        context = getActivity();
        initView();
        smsReceiver = new SMSReceiver();
        smsReceiver.setOnReceiveSMSListener(new SMSReceiver.SMSReceiverListener() {
            @Override
            public void onReceived(String yzm) {
                // Overwrites whatever the user typed with the code delivered by the receiver.
                et_yzm.setText(yzm);
            }
        });
        IntentFilter smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // A high priority asks the system to deliver the SMS broadcast to this receiver before
        // lower-priority ones.
        smsFilter.setPriority(1000);
        context.registerReceiver(smsReceiver, smsFilter);
        return fragment_view;
    }


    private void initView() {
        iv_pwdishow = (ImageView) fragment_view.findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);

        et_username = (EditText) fragment_view.findViewById(R.id.et_username);
        et_password = (EditText) fragment_view.findViewById(R.id.et_pwd);
        et_yzm = (EditText) fragment_view.findViewById(R.id.et_yzm);
        btn_register = fragment_view.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        btn_get_identifycode = (TextView) fragment_view.findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);

        tv_ageement = (TextView) fragment_view.findViewById(R.id.tv_agement);
        tv_ageement.setOnClickListener(this);
        aggrenCheckBtn = (Button) fragment_view.findViewById(R.id.aggrenCheckBtn);
        aggrenCheckBtn.setOnClickListener(this);
        isCheck = true;

        user_agreement = (TextView) fragment_view.findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(this);
        user_zhengce = (TextView) fragment_view.findViewById(R.id.user_zhengce);
        user_zhengce.setOnClickListener(this);
    }
    private void intentUserCal(String type) {
        UserConcalActivity.startSelf(context,type);
    }
    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, before the switch on the view id.
        InputMethodManager InputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (InputMgr != null) {
            InputMgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        switch (v.getId()) {
            case R.id.aggrenCheckBtn:
                if (isCheck) {
                    aggrenCheckBtn.setBackgroundResource(R.mipmap.icon_check_n);
                    isCheck = false;
                } else {
                    aggrenCheckBtn.setBackgroundResource(R.mipmap.icon_check_h);
                    isCheck = true;
                }
                break;
            case R.id.btn_get_identifycode:
                username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // Only length (6 to 12 characters) and the absence of CJK ideographs are
                    // checked; other symbols pass even though the message names only letters and
                    // digits.
                    if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                        Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        //4注册
                        NetWork.getInstance().requestYzmUrl(username, "4", new OkHttpClientManager.ResultCallback<YzmResult>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(context, "验证码发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(YzmResult yzmResult) {
                                // On success the button gets a 60000 ms countdown ticking every
                                // 1000 ms; otherwise the server's message from getB is shown.
                                if (yzmResult.isSuccess()){
                                    Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();
                                    new CountDownTimerUtils(context,btn_get_identifycode,60000L,1000L).start();
                                }else{
                                    Toast.makeText(context, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                }


                break;
            case R.id.btn_register:
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                yzm = et_yzm.getText().toString();

                // Checks run in a fixed order and the first failure shows its toast and returns:
                // empty fields, account rules, password rules, code length exactly 6, then the
                // agreement checkbox.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(yzm)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.length() < 6 || password.length() > 12 || pat.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (yzm.length() != 6) {
                    Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isCheck) {
                    Toast.makeText(context, "请阅读《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
                    return;
                }

                RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                // The registration call runs on the AsyncTask's background thread; onPostExecute
                // runs on the main thread, where dialogs and toasts are used.
                new AsyncTask<Void, Void, YzmResult>() {
                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        return GetDataImpl.getInstance(context).requestPhoneResgisterUrl(username, yzm, password);
                    }

                    @Override
                    protected void onPostExecute(YzmResult result) {
                        super.onPostExecute(result);
                        LTDataTrack.P26Z16("手机注册");
                        // The progress dialog is closed whatever the outcome, and reopened below
                        // only if login will follow.
                        if (RegisterDialogUtil.isShowing()) {
                            try {
                                RegisterDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (result != null && result.isSuccess()) {
                            RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                            //头条API
                            TouTiaoApiUtil.onEventRegister("mobile",true);
                            // Logs in with the same username and password just registered; the
                            // dialog reopened above is closed in doLogin's error path or in
                            // loginOver.
                            doLogin();
                        }else{
                            TouTiaoApiUtil.onEventRegister("mobile",false);
                            // A null result closes the dialog without any message to the user.
                            if (result != null) {
                                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }.execute();

                break;
            case R.id.tv_agement:
                intentUserCal("1");
                break;
            case R.id.iv_pwdishow:
                if (iv_pwdishow != null) {
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        // Changing the input type moves the cursor, so the selection is set back
                        // to the end of the text each time.
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable passwordText = et_password.getText();
                        Selection.setSelection(passwordText, passwordText.length());

                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable passwordText = et_password.getText();
                        Selection.setSelection(passwordText, passwordText.length());
                    }
                }
                break;
            case R.id.user_agreement:
                intentUserCal("1");
                break;
            case R.id.user_zhengce:
                intentUserCal("2");
                break;
        }
    }
    //自动登录
    private void doLogin() {
        // Runs after a successful registration and relies on the username and password fields set
        // by the register click.
        NetWork.getInstance().requestLoginUrl(username, password, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (RegisterDialogUtil.isShowing()) {
                    try {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                Toast.makeText(context, "登录出错，请稍后再试,D1", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) throws ParseException {
                // Any exception from loginOver, such as a response that fails to parse, ends in a
                // generic toast instead of reaching the caller.
                try {
                    loginOver(response);
                } catch (Exception e) {
                    Toast.makeText(context, "登录异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loginOver(String response) {
        // The raw response string is parsed here rather than by the network layer, which returns
        // it unparsed.
        RealLoginResult result = Lson.fromJson(response, RealLoginResult.class);
        if (RegisterDialogUtil.isShowing()) {
            try {
                RegisterDialogUtil.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result.isSuccess()) {
            // The lookup uses the server's username, while the save uses the entered one; an
            // existing record is deleted and saved again so only one entry remains for the name.
            boolean isLocalLogin = UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(result.getC().getUsername());
            if (!isLocalLogin) {
                UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
            } else {
                UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
            }
            // Credentials and profile go both into MyApplication's static fields for the running
            // app and into persistent storage through AppDataShared and Util, so the login
            // outlives a restart.
            AppDataShared.fx(context).saveUserLoginKey(username, password);
            MyApplication.username = username;
            TAUtil.setSuperProUsername(MyApplication.username);
            MyApplication.setUserid(result.getC().getId());
            MyApplication.isLogined = true;

            MyApplication.role = result.getC().getNicename();
            TAUser.setUNiki(MyApplication.role);
            Util.saveLogin(context, "1", MyApplication.getUserid(), MyApplication.username, MyApplication.role);
            Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
            MyApplication.qq = result.getC().getQq();
            Util.saveQQ(context, result.getC().getQq());
            MyApplication.weixin = result.getC().getWeixin();
            Util.saveWeixin(context, result.getC().getWeixin());

            MyApplication.setSessionid(result.getC().getSessionid());
            //成功登录  保存唯一ID
            AppSDDataShare.fx().saveBT17UUID(result.getC().getBt17id());
            Util.saveUserSessionId(context, MyApplication.getSessionid());
            TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());
            TouTiaoApiUtil.onEventLogin("login",true);
            // Result code 200 tells the calling activity that registration and login both
            // succeeded before this screen closes.
            getActivity().setResult(200);
            getActivity().finish();
            context.finish();

        } else {
            Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onCreateView.
        context.unregisterReceiver(smsReceiver);
    }
}
