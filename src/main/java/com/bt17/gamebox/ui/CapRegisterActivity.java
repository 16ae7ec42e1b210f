/*
 * Registration screen with account, password, a six-character SMS code and an agreement toggle.
 * The code button checks only the account, then asks NetWork.requestYzmUrl to send a code and
 * starts a 60-second countdown on that button. The register button checks every field, registers
 * through GetDataImpl on an AsyncTask, and on success logs in at once with the same credentials
 * (doLogin then loginOver). A successful login saves the credentials, fills the MyApplication
 * session fields, returns result code 200 and closes the screen. An SMSReceiver registered in
 * onCreate and unregistered in onDestroy copies incoming text into the code field.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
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
import com.bt17.gamebox.util.AppDataShared;
import com.bt17.gamebox.util.CountDownTimerUtils;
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

public class CapRegisterActivity extends FragmentActivity implements View.OnClickListener {
    private EditText et_username;
    private EditText et_password;
    private EditText et_yzm;
    private Button btn_register;
    private Button btn_get_identifycode;

    private ImageView back;
    private TextView textView;
    private TextView tv_ageement;

    private Context context;

    private String username;

    private String password;

    /**
     * Matches one character in the CJK range U+4E00 to U+9FA5; find() rejects a value that holds
     * such a character anywhere.
     */
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");

    private String yzm;

    private Button aggrenCheckBtn;
    /**
     * Boxed flag set to true in initView and flipped by aggrenCheckBtn; registration is refused
     * while it is false.
     */
    private Boolean isCheck;

    private TextView user_agreement, user_zhengce;

    /**
     * True while the password is shown as plain text; starts hidden.
     */
    private boolean is_pwdshow = false;
    private ImageView iv_pwdishow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpa_register);
        textView = (TextView) findViewById(R.id.navigation_title);
        textView.setText("注册");
        context = this;
        initView();

        // The listener writes the whole string the receiver delivers into the code field,
        // replacing anything typed there.
        smsReceiver = new SMSReceiver();
        smsReceiver.setOnReceiveSMSListener(new SMSReceiver.SMSReceiverListener() {
            @Override
            public void onReceived(String message) {
                et_yzm.setText(message);
            }
        });

        // Listens for incoming-SMS broadcasts at priority 1000. The receiver is registered on this
        // activity's context, so onDestroy must unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);
        context.registerReceiver(smsReceiver, filter);

        back = (ImageView) findViewById(R.id.tv_back);
        back.setOnClickListener(this);
    }

    private void initView() {
        iv_pwdishow = (ImageView) findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_pwd);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_get_identifycode = (Button) findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);

        tv_ageement = (TextView) findViewById(R.id.tv_agement);
        tv_ageement.setOnClickListener(this);

        aggrenCheckBtn = findViewById(R.id.aggrenCheckBtn);
        aggrenCheckBtn.setOnClickListener(this);
        isCheck = true;

        user_agreement = (TextView) findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(this);
        user_zhengce = (TextView) findViewById(R.id.user_zhengce);
        user_zhengce.setOnClickListener(this);
    }

    private void intentUserCal(String type) {
        UserConcalActivity.startSelf(context, type);
    }

    private SMSReceiver smsReceiver;

    @Override
    public void onClick(View v) {

        // Every click first hides the soft keyboard, using the clicked view's window token, before
        // the switch dispatches on the view id.
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        switch (v.getId()) {
            case R.id.btn_register:
                // Values are read untrimmed, so spaces count toward the length limits below.
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                yzm = et_yzm.getText().toString();

                // Checks run in order: empty account, empty password, empty code, then the
                // lengths, then the agreement. The first failure shows a toast and returns. For
                // example "abc12" (5 characters) fails the account check, while "abcdef" (6)
                // passes it.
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


                // Only the length is checked; "12345a" passes because the characters are not
                // checked.
                if (yzm.length() != 6) {
                    Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isCheck) {
                    Toast.makeText(context, "请阅读《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays up during registration. onPostExecute closes it, then shows it
                // again for the login step, and loginOver or doLogin's onError closes it.
                RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                new AsyncTask<Void, Void, YzmResult>() {

                    @Override
                    protected YzmResult doInBackground(Void... voids) {
                        // Uses the username field captured at click time; doLogin reads the same
                        // fields later.
                        return GetDataImpl.getInstance(context).requestPhoneResgisterUrl(CapRegisterActivity.this.username, yzm, password);
                    }

                    @Override
                    protected void onPostExecute(YzmResult yzmResult) {
                        super.onPostExecute(yzmResult);
                        if (RegisterDialogUtil.isShowing()) {
                            try {
                                RegisterDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Success logs a register event as true and starts the login. A failure
                        // logs false and shows the server message only when a result object came
                        // back.
                        if (yzmResult != null && yzmResult.isSuccess()) {
                            RegisterDialogUtil.showDialog(CapRegisterActivity.this.context, "登陆中，请稍后...");
                            TouTiaoApiUtil.onEventRegister("mobile", true);
                            doLogin();

                        } else {
                            TouTiaoApiUtil.onEventRegister("mobile", false);
                            if (yzmResult != null) {
                                Toast.makeText(CapRegisterActivity.this.context, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }.execute();

                break;
            // Requesting a code needs only a valid account; the password and code fields are not
            // read.
            case R.id.btn_get_identifycode:
                username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                NetWork.getInstance().requestYzmUrl(username, "4", new OkHttpClientManager.ResultCallback<YzmResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, "获取验证码失败，请稍后再试", Toast.LENGTH_SHORT).show();


                    }

                    @Override
                    public void onResponse(YzmResult response) {
                        // The response is used without a null check. On success a
                        // CountDownTimerUtils runs 60000 ms in 1000 ms steps (60 ticks) on the
                        // code button.
                        if (response.isSuccess()) {
                            Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();
                            new CountDownTimerUtils(context, btn_get_identifycode, 60000, 1000).start();
                        } else {
                            Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;

            case R.id.tv_agement:
                startActivity(new Intent(context, UerAgreementActivity.class));
                break;

            case R.id.tv_back:
                this.finish();
                break;

            // The background and the flag change together, so the picture always shows the state
            // the register check uses.
            case R.id.aggrenCheckBtn:
                if (isCheck) {
                    aggrenCheckBtn.setBackgroundResource(R.drawable.unchecked);
                    isCheck = false;
                } else {
                    aggrenCheckBtn.setBackgroundResource(R.drawable.checked);
                    isCheck = true;
                }
                break;
            // Opens UserConcalActivity with type "1" from the agreement link and "2" from the
            // policy link.
            case R.id.user_agreement:
                intentUserCal("1");
                break;

            case R.id.user_zhengce:
                intentUserCal("2");
                break;
            // Hidden mode uses a text class with the password variation; shown mode sets the
            // visible-password variation alone. Each branch moves the cursor back to the end after
            // the input type changes.
            case R.id.iv_pwdishow:
                if (iv_pwdishow != null) {
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());
                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());

                    }
                }
                break;
        }
    }

    /**
     * Logs in with the username and password saved by the register click. Network errors close the
     * dialog and show a toast. Any exception thrown inside loginOver is caught and shown as a
     * login error toast.
     */
    private void doLogin() {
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
                Toast.makeText(CapRegisterActivity.this.context, "登录出错，请稍后再试,D1", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) throws ParseException {
                try {
                    loginOver(response);
                } catch (Exception e) {
                    Toast.makeText(CapRegisterActivity.this.context, "登录异常", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * Parses the raw JSON into RealLoginResult, closes the progress dialog, then either saves the
     * session or shows the server message.
     */
    private void loginOver(String response) {
        RealLoginResult loginResult = Lson.fromJson(response, RealLoginResult.class);

        if (RegisterDialogUtil.isShowing()) {
            try {
                RegisterDialogUtil.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (loginResult.isSuccess()) {

            // Looks up the name returned by the server. If it is new, the credentials are saved.
            // If it is found, the entry under the typed username is deleted and saved again, so
            // the stored password matches this login.
            if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(loginResult.getC().getUsername())) {
                UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
            } else {
                UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
            }

            //保存用户登录信息
            AppDataShared.fx(context).saveUserLoginKey(username, password);

            //保存用户ID和用户名
            MyApplication.username = username;
            // Session globals are filled before Util.saveLogin, which reads the user id, username
            // and nickname back from MyApplication along with the "1" flag.
            MyApplication.setUserid(loginResult.getC().getId());
            TAUtil.setSuperProUsername(MyApplication.username);
            MyApplication.isLogined = true;
            //保存用户昵称
            MyApplication.role = loginResult.getC().getNicename();
            TAUser.setUNiki(MyApplication.role);
            Util.saveLogin(context, "1", MyApplication.getUserid(), MyApplication.username, MyApplication.role);
            Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
            TouTiaoApiUtil.onEventLogin("login", true);
            // The caller gets result code 200 through setResult before finish, so it can tell a
            // completed registration from a plain back press.
            int resultcode = 200;

            setResult(resultcode);
            finish();

        } else {
            Toast.makeText(context, loginResult.getB(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate on the same context.
        context.unregisterReceiver(smsReceiver);
    }
}
