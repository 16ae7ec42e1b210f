package com.bt17.gamebox.uimodel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.bt17.gamebox.ui.LoginSmsActivity;

/**
 * One-tap phone login. This build carries no carrier one-key login SDK, so the environment is
 * reported as unavailable and a started login falls back to the SMS login screen; its result comes
 * back through the delegate as the raw login reply, as a one-key login would.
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

    public PhoneLoginExt(Activity activity) {
        this.activity = activity;
    }

    public void setDelegate(PhoneLoginExtDelegate delegate) {
        this.delegate = delegate;
    }

    /** No carrier one-key login SDK is present. */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void startLogin() {
        startOnkLogin();
    }

    public void startOnkLogin() {
        if (checkEnvAvailable()) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            Toast.makeText(activity, "请使用短信登录", Toast.LENGTH_SHORT).show();
            fail("一键登录不可用");
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        SmsResultFragment frag = (SmsResultFragment) fm.findFragmentByTag(FRAG_TAG);
        if (frag == null) {
            frag = new SmsResultFragment();
            fm.beginTransaction().add(frag, FRAG_TAG).commitNowAllowingStateLoss();
        }
        frag.ext = this;
        frag.startActivityForResult(new Intent(activity, LoginSmsActivity.class), REQ_SMS);
    }

    private void fail(String msg) {
        if (delegate != null) {
            delegate.onPhoneLoginExtFile(msg);
        }
    }

    void onSmsResult(Intent data) {
        String code = data == null ? null : data.getStringExtra("fromeQucik");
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
            if (requestCode == REQ_SMS && ext != null) {
                ext.onSmsResult(data);
            }
        }
    }
}
