/*
 * Shows the account-security screen: nickname, QQ, WeChat and avatar come from static fields on
 * MyApplication, while phone binding and identity status come from the server through isBinding.
 * isBinding runs from onCreate, from every onStart and after the bind or unbind dialogs, and it
 * stores the binding state that onClick uses to choose the bind or the unbind flow. Each network
 * call runs in an AsyncTask, and views are updated only in onPostExecute on the main thread. A
 * password change logs the user out on success. Avatar picking is handled by PicDIalogHolder,
 * which needs the activity-result and permission callbacks forwarded to it.
 */
package com.bt17.gamebox.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.builder.BindPhoneDialogBuilder;
import com.bt17.gamebox.domain.CancelBind;
import com.bt17.gamebox.domain.CheckBindResult;
import com.bt17.gamebox.domain.YzmResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.CountDownTimerUtils;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TAUser;
import com.bt17.gamebox.util.Util;
import com.bt17.gamebox.view.BindDialog;
import com.bt17.gamebox.view.LTVSetPassword;
import com.bt17.gamebox.view.WancmsDialog;
import com.bt17.gamebox.zero.fragments.holder.PicDIalogHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Request;

/**
 * 安全中心
 */
@SuppressWarnings("deprecation")
public class SafeActivity extends BaseActivity implements View.OnClickListener,
        LTVSetPassword.LTVSetPasswordDelegate {
    private RelativeLayout rl_bind, rl_changePassword;
    private RelativeLayout rl_nickname, rl_identity, rl_face;
    private RelativeLayout rl_forget_password;
    private RelativeLayout rl_changepassword_quickLogin;
    private TextView textView;
    private TextView tvNickName, tvPhone, tvIdentity;
    private TextView tvQq;
    private TextView tvWecht;
    private ImageView imageView;

    private ImageView iv_face;

    private RelativeLayout rl_qq;
    private RelativeLayout rl_wechat;
    private PicDIalogHolder picDIalogHolder;

    /**
     * Starts the screen with an intent that has no extras; everything shown is read from
     * MyApplication statics or fetched from the server.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, SafeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Zero makes the bind row open the bind-new-phone dialog, and any other value opens the unbind
     * dialog. It is overwritten only by a successful isBinding response, so it stays 0 until the
     * first check returns.
     */
    private int state = 0;
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        APPUtil.settoolbar(getWindow(),this);
        // Assigned early because btnFxBuchong_quickLogin later shows the password panel inside
        // this view.
        rootView = findViewById(R.id.rootView);
        rl_bind = findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(this);
        rl_changePassword = findViewById(R.id.rl_changepassword);
        rl_changePassword.setOnClickListener(this);
        tvNickName = findViewById(R.id.safe_nickname);
        tvNickName.setText(MyApplication.role);
        textView = findViewById(R.id.navigation_title);
        textView.setText("安全中心");
        rl_nickname = findViewById(R.id.rl_nickname);
        rl_nickname.setOnClickListener(this);
        rl_identity = findViewById(R.id.rl_identity);
        rl_identity.setOnClickListener(this);
        tvPhone = findViewById(R.id.safe_phonebingding);
        tvIdentity = findViewById(R.id.safe_bingding);
        imageView = findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);

        rl_face = findViewById(R.id.rl_face);
        rl_face.setOnClickListener(this);

        rl_forget_password = findViewById(R.id.rl_forget_password);
        rl_forget_password.setOnClickListener(this);

        rl_changepassword_quickLogin = findViewById(R.id.rl_changepassword_quickLogin);
        // The quick-login password row is visible only when setedPasswd is -1, the same condition
        // btnFxBuchong_quickLogin checks; successLTVSetPassword hides it again.
        if (MyApplication.setedPasswd == -1) {
            rl_changepassword_quickLogin.setVisibility(View.VISIBLE);
        } else {
            rl_changepassword_quickLogin.setVisibility(View.GONE);
        }
        rl_changepassword_quickLogin.setOnClickListener(this);

        tvQq = findViewById(R.id.safe_qq);
        // A QQ value of "0" is shown as not bound. The same check runs again in onResume, so the
        // label refreshes after returning from BindQQActivity.
        if ("0".equals(MyApplication.qq)) {
            tvQq.setText("未绑定");
        } else {
            tvQq.setText(MyApplication.qq);
        }
        rl_qq = findViewById(R.id.rl_qq);
        rl_qq.setOnClickListener(this);

        tvWecht = findViewById(R.id.safe_weixn);
        // An empty or null WeChat value is shown as not bound; putting the literal first in equals
        // keeps the null case from throwing.
        if ("".equals(MyApplication.weixin) || MyApplication.weixin == null) {
            tvWecht.setText("未绑定");
        } else {
            tvWecht.setText(MyApplication.weixin);
        }
        rl_wechat = findViewById(R.id.rl_weixin);
        rl_wechat.setOnClickListener(this);


        iv_face = findViewById(R.id.iv_face);

        // The avatar loads only for a non-empty URL; otherwise the layout's default image stays.
        // The user logo is both the placeholder and the error image, and the result is
        // circle-cropped.
        if (!TextUtils.isEmpty(MyApplication.getHeadimgurl())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.user_logo)
                    .error(R.mipmap.user_logo)
                    .circleCrop();
            Glide.with(context).load(MyApplication.getHeadimgurl()).apply(options).circleCrop().into(iv_face);
        }

        // The holder receives the avatar view so it can show a newly picked picture there.
        picDIalogHolder = new PicDIalogHolder(this);
        picDIalogHolder.setUser_iv_icon(iv_face);

        // Fills the phone and identity rows asynchronously; until it answers, state is still 0.
        isBinding();

        findViewById(R.id.rl_setting).setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bind:
                // With no bound phone, the bind dialog is shown, and its callback re-runs
                // isBinding so the phone row and state reflect the new binding.
                if (state == 0) {
                    BindPhoneDialogBuilder.builder(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isBinding();
                        }
                    }).show();
                } else {
                    // For a bound phone, an unbind dialog is built that requires an SMS code
                    // before the binding is cancelled.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater mInflater = LayoutInflater.from(this);
                    View view = mInflater.inflate(R.layout.dialog_changebind, null);
                    builder.setView(view);
                    builder.setCancelable(true);
                    ((TextView) view.findViewById(R.id.dialog_phonenumber)).setText("当前绑定的手机：" + phoneNumber);
                    final EditText etyzm = (EditText) view.findViewById(R.id.dialog_yzm);
                    final Button tvSend = (Button) view.findViewById(R.id.dialog_send_yzm);
                    builder.create();
                    // show() creates and displays the dialog; the listeners below dismiss this
                    // returned instance.
                    final AlertDialog customAlert = builder.show();
                    view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customAlert.dismiss();
                            hideKeyboard();
                        }
                    });
                    view.findViewById(R.id.dialog_send_yzm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks the server to send a code. On success, the send button starts a
                            // 60-second countdown ticking every second through
                            // CountDownTimerUtils; on failure, the server's message from getB is
                            // shown.
                            NetWork.getInstance().requestYzmbindUrl("7", new OkHttpClientManager.ResultCallback<YzmResult>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    Toast.makeText(SafeActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(YzmResult response) {
                                    if (response.isSuccess()) {
                                        Toast.makeText(SafeActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(SafeActivity.this, tvSend, 60000, 1000);
                                        countDownTimerUtils.start();
                                    } else {
                                        Toast.makeText(SafeActivity.this, "修改失败：" + response.getB(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        }
                    });
                    view.findViewById(R.id.dialog_determine).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancels the binding off the main thread using the trimmed code.
                            // onPostExecute always refreshes the binding and closes the dialog;
                            // the server message is toasted only when a result came back.
                            new AsyncTask<Void, Void, CancelBind>() {

                                @Override
                                protected CancelBind doInBackground(Void... params) {
                                    return GetDataImpl.getInstance(SafeActivity.this).getcancelBindingUrl(etyzm.getText().toString().trim());
                                }

                                @Override
                                protected void onPostExecute(CancelBind cancelBind) {
                                    super.onPostExecute(cancelBind);
                                    if (null != cancelBind) {
                                        Toast.makeText(SafeActivity.this, cancelBind.getB(), Toast.LENGTH_SHORT).show();
                                    }
                                    isBinding();
                                    customAlert.dismiss();
                                    hideKeyboard();
                                }
                            }.execute();
                        }
                    });
                }
                break;
            case R.id.rl_changepassword:
                funChangePassword();
                break;
            case R.id.rl_changepassword_quickLogin:
                //一键登录补充
                btnFxBuchong_quickLogin();
                break;
            case R.id.rl_forget_password:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.rl_nickname:
                // Nickname editing requires a login; otherwise the tap opens LoginActivity.
                if (MyApplication.isLogined) {
                    final WancmsDialog loginDialog = new WancmsDialog(context, null, 2);
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's input field take keyboard
                    // focus.
                    loginDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    //防止弹出键盘键盘直接冲上去
                    EditText editText = new EditText(context);
                    loginDialog.setView(editText);
                    loginDialog.setCanceledOnTouchOutside(false);
                    loginDialog.show();
                    loginDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {
                            loginDialog.dismiss();
                            loginDialog.hintKeyboard();
                        }

                        @Override
                        public void doBind(final String name) {
                            // Sends the new name for the current user id. On success, the label,
                            // MyApplication.role, the TAUser nickname and the nickname persisted
                            // by Util.savenichen are all updated, so other screens see the same
                            // name. A null result is ignored.
                            new AsyncTask<Void, Void, YzmResult>() {

                                @Override
                                protected YzmResult doInBackground(Void... params) {
                                    return GetDataImpl.getInstance(context).getChangeNameUrl(MyApplication.getUserid(), name);
                                }

                                @Override
                                protected void onPostExecute(YzmResult bind) {
                                    super.onPostExecute(bind);
                                    if (null == bind) {
                                        return;
                                    }
                                    if (bind.isSuccess()) {
                                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                                        tvNickName.setText(name);
                                        MyApplication.role = name;
                                        TAUser.setUNiki(MyApplication.role);
                                        Util.savenichen(context, name);
                                    } else {
                                        Toast.makeText(context, bind.getB(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }.execute();
                            // The dialog closes as soon as the request starts rather than waiting
                            // for its result, so errors appear only as a toast.
                            loginDialog.dismiss();
                            loginDialog.hintKeyboard();
                        }
                    });
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.rl_identity:
                if (MyApplication.isLogined) {
                    startActivity(new Intent(context, AuthenticationActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_face:
                picDIalogHolder.dialogShow();
                break;
            case R.id.rl_qq:
                startActivity(new Intent(this, BindQQActivity.class));
                break;
            case R.id.rl_weixin:
                startActivity(new Intent(this, BindWechatActivity.class));
                break;
            case R.id.rl_setting:
                serSetting();
                break;
            default:
                break;
        }
    }

    /**
     * Logs a tracking event, opens settings and finishes this activity, so pressing back from
     * settings does not return here.
     */
    private void serSetting() {
        LTDataTrack.P33(5, "设置");
        startActivity(new Intent(context, SettingActivity.class));
        finish();
    }


    private void funChangePassword() {
        // Both values entered in the dialog go with the user id to setPassUrl. A null result
        // closes the dialog silently, and a server failure keeps it open with the message so the
        // user can retry.
        final BindDialog bindDialog = new BindDialog(this, 2);
        EditText editText = new EditText(this);
        bindDialog.setView(editText);
        bindDialog.setCanceledOnTouchOutside(false);
        bindDialog.show();
        bindDialog.setClicklistener(new BindDialog.ClickListenerInterface() {

            @Override
            public void doCancel() {
                hideKeyboard();
                bindDialog.dismiss();
            }

            @Override
            public void doBind(final String nick, final String yzm) {
                hideKeyboard();
                new AsyncTask<Void, Void, YzmResult>() {

                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        return GetDataImpl.getInstance(SafeActivity.this).setPassUrl(nick, yzm, MyApplication.getUserid());
                    }

                    @Override
                    protected void onPostExecute(YzmResult bind) {
                        super.onPostExecute(bind);
                        if (null == bind) {
                            bindDialog.dismiss();
                            return;
                        }
                        // A successful change ends the session: the server message is shown,
                        // MyApplication.logout clears the login, and the login screen opens.
                        if (bind.isSuccess()) {
                            bindDialog.dismiss();
                            Toast.makeText(SafeActivity.this, bind.getB() + "，请重新登陆", Toast.LENGTH_SHORT).show();
                            MyApplication.logout();
                            LoginActivity.startself(context);
                        } else {
                            Toast.makeText(SafeActivity.this, bind.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
            }

            @Override
            public void getCode(String nick, Button btn) {

            }
        });
    }

    /**
     * 一键登录补充
     */
    private void btnFxBuchong_quickLogin() {
        boolean isShowSetPasswo;
        // Acts only when setedPasswd is -1, matching when the row is visible; otherwise the tap
        // does nothing.
        isShowSetPasswo = MyApplication.setedPasswd == -1;
        if (isShowSetPasswo) {
            //一键登录补充
            LTVSetPassword passwordPanel = getPasswordView();
            // The panel is added on top of rootView, and this activity becomes its delegate so
            // successLTVSetPassword can hide the row.
            passwordPanel.showIn(rootView);
            passwordPanel.setDelegate(this);
        }
    }

    /*一键登录补充*/
    private ViewGroup rootView;
    private LTVSetPassword passwordView;

    /**
     * Creates the panel lazily on first use and reuses the same instance on later taps.
     */
    public LTVSetPassword getPasswordView() {
        if (passwordView == null) {
            passwordView = new LTVSetPassword(this);
        }
        return passwordView;
    }

    public void isBinding() {
        // Fetches the binding status off the main thread. A null or unsuccessful result leaves
        // state and both rows unchanged. On success, the state and phone number are copied into
        // the view, and a check value of 0 is shown as unverified, any other value as verified.
        new AsyncTask<Void, Void, CheckBindResult>() {

            @Override
            protected CheckBindResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(SafeActivity.this).getcheckBindingUrl();
            }

            @Override
            protected void onPostExecute(CheckBindResult checkBindResult) {
                super.onPostExecute(checkBindResult);
                if (null == checkBindResult) {
                    return;
                }
                if (checkBindResult.isSuccess()) {
                    state = checkBindResult.getC().getState();
                    tvPhone.setText(checkBindResult.getC().getPhoneNumber());
                    if (checkBindResult.getC().getCheck() == 0) {
                        tvIdentity.setText("未认证");
                    } else {
                        tvIdentity.setText("已认证");
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-checks every time the screen becomes visible, for example after returning from
        // AuthenticationActivity.
        isBinding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void hideKeyboard() {
        // toggleSoftInput flips the keyboard's current state rather than forcing it hidden;
        // nothing happens when the input service is unavailable.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the QQ and WeChat labels from the statics, which BindQQActivity and
        // BindWechatActivity may have changed while this screen was hidden.
        if ("0".equals(MyApplication.qq)) {
            tvQq.setText("未绑定");
        } else {
            tvQq.setText(MyApplication.qq);
        }
        if ("".equals(MyApplication.weixin) || MyApplication.weixin == null) {
            tvWecht.setText("未绑定");
        } else {
            tvWecht.setText(MyApplication.weixin);
        }

        super.onResume();
    }

    @Override
    public void successLTVSetPassword() {
        rl_changepassword_quickLogin.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the holder receives pictures returned by the camera or gallery
        // activities it launches.
        picDIalogHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission answers so the holder can continue a picture request that was
        // waiting on them.
        picDIalogHolder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
