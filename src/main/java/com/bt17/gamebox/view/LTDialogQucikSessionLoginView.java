/*
 * Variant of the quick-login dialog that signs in with a stored session instead of a password.
 * Besides the account and controller the parent needs, the caller supplies the session with
 * setSesssion. The button sends the name and session through NetWork, and an accepted reply is
 * handed to the parent's loginOver, so saving and global state updates are shared.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.Lake;

import java.text.ParseException;

import okhttp3.Request;

public class LTDialogQucikSessionLoginView extends LTDialogQucikLoginView {
    private String sesssion;

    public void setSesssion(String sesssion) {
        this.sesssion = sesssion;
    }

    public LTDialogQucikSessionLoginView(Context context, AttributeSet as) {
        super(context, as);
    }

    public LTDialogQucikSessionLoginView(Context context) {
        super(context);
    }

    protected void initView(Context context) {
        super.initView(context);
    }

    /**
     * The parent's takeLogin is private, so this override is what routes the button to the session
     * request below instead of the password request.
     */
    public void btnFxSuccess() {
        String txt = "正在登陆：" + loginbean.getLoginname();
        setMessage(txt);
        takeLogin();
    }

    private void takeLogin() {
        String loginname = loginbean.getLoginname();
        NetWork.getInstance().requestlLoginWithSession(loginname, sesssion, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LTDialogQucikSessionLoginView.this.hiddenDialog();
            }

            @Override
            public void onResponse(String result) throws ParseException {
                try {
                    // The reply is first checked through fastjson as a plain result. A rejected
                    // session hides the dialog, starts LoginActivity and shows a toast. An
                    // accepted reply is parsed again by loginOver into the full login result.
                    ABBaseResult abBaseResult = JSON.parseObject(result, ABBaseResult.class);
                    if (!abBaseResult.isSuccess()) {
                        LTDialogQucikSessionLoginView.this.hiddenDialog();
                        LoginActivity.startself(LTDialogQucikSessionLoginView.this.context);
                        Toast.makeText(LTDialogQucikSessionLoginView.this.context, "快速登录失效，请使用其他登录方式", Toast.LENGTH_SHORT).show();

                        return;
                    } else {
                        loginOver(result);
                    }
                } catch (Exception e) {
                    Lake.bigline1("requestlLoginWithSession");
                    Lake.e(e);
                    Toast.makeText(LTDialogQucikSessionLoginView.this.context, "登录异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }




    @Override
    public void removeFromParent() {
        super.removeFromParent();
        Lake.bigline1("removeFromParent removeFromParent removeFromParent");

    }
}
