/*
 * Wraps a one-tap phone login and an SMS fallback behind a single delegate. The constructor builds
 * the auth helper with a listener that either posts the token for login or reports failure.
 * startOnkLogin asks for a token when the environment check passes. Otherwise it attaches a
 * headless fragment and starts the SMS screen from it, so the result lands in the fragment and is
 * routed back through onSmsResult. Call setDelegate before starting, because results that arrive
 * with no delegate are dropped.
 */
package com.bt17.gamebox.uimodel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.LoginSmsActivity;
import com.bt17.gamebox.util.MyApplication;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import okhttp3.Request;

/**
 * One-tap phone login: the carrier SDK's token is posted to UserLogin/phoneonekeylogin and the raw
 * login reply goes to the delegate. Where the carrier environment is unavailable, a started login
 * falls back to the SMS login screen, whose result comes back the same way.
 */
public class PhoneLoginExt {

    public interface PhoneLoginExtDelegate {
        void onPhoneLoginExtSuccess(String loginResponseJson);

        void onPhoneLoginExtFile(String msg);
    }

    private static final String FRAG_TAG = "PhoneLoginExtSms";
    private static final int REQ_SMS = 12001;

    private final Activity activity;
    private PhoneLoginExtDelegate delegate;
    private final PhoneNumberAuthHelper authHelper;

    public PhoneLoginExt(Activity activity) {
        this.activity = activity;
        authHelper = PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                loginWithToken(token);
            }

            @Override
            public void onTokenFailed(String msg) {
                fail(msg);
            }
        });
    }

    public void setDelegate(PhoneLoginExtDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean checkEnvAvailable() {
        return authHelper.checkEnvAvailable();
    }

    public void startLogin() {
        startOnkLogin();
    }

    public void startOnkLogin() {
        if (checkEnvAvailable()) {
            // Passes 5000 as the token timeout; the outcome comes back through the listener given
            // in the constructor.
            authHelper.getLoginToken(activity, 5000);
            return;
        }
        // The fallback needs a support FragmentManager; a plain Activity only gets a toast and a
        // failure report.
        if (!(activity instanceof FragmentActivity)) {
            Toast.makeText(activity, "请使用短信登录", Toast.LENGTH_SHORT).show();
            fail("一键登录不可用");
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // A fragment already under the tag is reused, so repeated starts do not stack fragments;
        // commitNowAllowingStateLoss adds a new one at once so it can start the SMS screen
        // straight after.
        SmsResultFragment frag = (SmsResultFragment) fm.findFragmentByTag(FRAG_TAG);
        if (frag == null) {
            frag = new SmsResultFragment();
            fm.beginTransaction().add(frag, FRAG_TAG).commitNowAllowingStateLoss();
        }
        // The back reference is set on every start, since a reused or recreated fragment may hold
        // none or an older instance.
        frag.ext = this;
        frag.startActivityForResult(new Intent(activity, LoginSmsActivity.class), REQ_SMS);
    }

    private void loginWithToken(String token) {
        // The raw response string goes to the delegate unparsed; only a request error counts as
        // failure here.
        NetWork.getInstance().netAliOnePassLogin(token, MyApplication.getCpsid(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                fail("一键登录失败");
            }

            @Override
            public void onResponse(String response) {
                if (delegate != null) {
                    delegate.onPhoneLoginExtSuccess(response);
                }
            }
        });
    }

    private void fail(String msg) {
        if (delegate != null) {
            delegate.onPhoneLoginExtFile(msg);
        }
    }

    void onSmsResult(Intent data) {
        String code = data == null ? null : data.getStringExtra("fromeQucik");
        // Only code "11005" under "fromeQucik" counts as success, with "loginOverResponseStr"
        // carrying the login reply; no data or any other code is reported as 用户取消.
        if ("11005".equals(code)) {
            if (delegate != null) {
                delegate.onPhoneLoginExtSuccess(data.getStringExtra("loginOverResponseStr"));
            }
        } else {
            fail("用户取消");
        }
    }

    /** Headless fragment that receives the SMS login screen's result. */
    public static class SmsResultFragment extends Fragment {
        PhoneLoginExt ext;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results for other request codes, or results that arrive while ext is unset, are
            // ignored.
            if (requestCode == REQ_SMS && ext != null) {
                ext.onSmsResult(data);
            }
        }
    }
}
