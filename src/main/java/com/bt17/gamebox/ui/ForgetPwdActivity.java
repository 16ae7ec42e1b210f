/*
 * Resets a forgotten password in two steps from one click handler. The code button requests an SMS
 * code of type "1" for the entered phone and, on success, starts a 60-second countdown on that
 * button. The confirm button checks the code and the new password and then submits them. Both
 * buttons first require an 11-character phone number. The code request uses NetWork's callback
 * API, while the reset runs GetDataImpl inside an AsyncTask and closes the screen when the server
 * reports success.
 */
package com.bt17.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.YzmResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.CountDownTimerUtils;

import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * 忘记密码: a code is sent to the bound phone (SMS type 1), then the new password is set with it.
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matches exactly 6 to 12 ASCII letters or digits: "abc123" passes, while "abc12" (five
     * characters) and "abc_123" fail.
     */
    private final Pattern pwdPattern = Pattern.compile("^[A-Za-z0-9]{6,12}$");
    private EditText et_phone;
    private EditText et_yzm;
    private EditText et_pwd;
    private EditText et_repwd;
    private Button btn_get_identifycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "忘记密码");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_repwd = (EditText) findViewById(R.id.et_repwd);
        btn_get_identifycode = (Button) findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this phone check, and it tests only the length, so "1380013800a"
        // passes.
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() != 11) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == R.id.btn_get_identifycode) {
            sendCode(phone);
        } else if (v.getId() == R.id.btn_confirm) {
            resetPassword(phone);
        }
    }

    private void sendCode(String phone) {
        // "1" is the SMS type sent with the request.
        NetWork.getInstance().requestYzmUrl(phone, "1", new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "验证码发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(YzmResult response) {
                // On success it shows a toast and starts the countdown; a failed response shows
                // the server's message from getB; a null response shows nothing.
                if (response != null && response.isSuccess()) {
                    Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();
                    // The timer runs 60000 ms with a tick every 1000 ms and is given the code
                    // button to drive.
                    new CountDownTimerUtils(context, btn_get_identifycode, 60000L, 1000L).start();
                } else if (response != null) {
                    Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void resetPassword(final String phone) {
        final String yzm = et_yzm.getText().toString().trim();
        // Passwords are not trimmed, so a leading or trailing space makes the pattern check fail.
        final String pwd = et_pwd.getText().toString();
        final String repwd = et_repwd.getText().toString();
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwdPattern.matcher(pwd).matches()) {
            Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
            return;
        }
        // Because this runs after the pattern check, equality means the second entry also meets
        // the pattern.
        if (!pwd.equals(repwd)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The GetDataImpl call runs on a background thread; onPostExecute returns to the UI thread
        // for the toasts and finish().
        new AsyncTask<Void, Void, YzmResult>() {
            @Override
            protected YzmResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).requestForgetPwdUrl(phone, yzm, pwd, repwd);
            }

            @Override
            protected void onPostExecute(YzmResult result) {
                // A null result or a null "a" field counts as a network failure; otherwise the
                // server's message is always shown, and the screen closes only when isSuccess is
                // true.
                if (result == null || result.getA() == null) {
                    Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                if (result.isSuccess()) {
                    finish();
                }
            }
        }.execute();
    }
}
