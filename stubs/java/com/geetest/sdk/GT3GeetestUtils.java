// Stand-in for Geetest's GT3GeetestUtils: no captcha service here. startCustomFlow asks the app for the
// API1 parameters (onButtonClick; onFailed if getGeetest is not called within the timeout); getGeetest
// shows a plain dialog "请完成验证" whose button hands the app a result JSON (geetest_challenge from
// API1, geetest_validate, geetest_seccode) through onDialogResult; the app then shows success or
// failure or dismisses it. Closing the dialog reports onClosed.
package com.geetest.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.geetest.sdk.views.GT3GeetestButton;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {
    private static final String TAG = "GT3Standin";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;
    private GT3GeetestButton button;
    private AlertDialog dialog;
    private boolean waitingApi1;
    private final Runnable api1Timeout = new Runnable() {
        @Override
        public void run() {
            if (!waitingApi1) {
                return;
            }
            waitingApi1 = false;
            setButtonText(GT3GeetestButton.TEXT_IDLE);
            GT3Listener l = listener();
            if (l != null) {
                l.onFailed(new GT3ErrorBean("201", "获取验证参数超时"));
            }
        }
    };

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean configBean) {
        this.config = configBean;
    }

    /** Called by GT3GeetestButton.setGeetestUtils so that the button shows the state. */
    public void attachButton(GT3GeetestButton button) {
        this.button = button;
    }

    public void startCustomFlow() {
        GT3Listener l = listener();
        if (l == null) {
            Log.w(TAG, "init(GT3ConfigBean) with a listener first");
            return;
        }
        if (waitingApi1 || (dialog != null && dialog.isShowing())) {
            return;
        }
        waitingApi1 = true;
        setButtonText("正在加载验证…");
        main.postDelayed(api1Timeout, config.getTimeout() > 0 ? config.getTimeout() : 10000);
        l.onButtonClick();
    }

    public void getGeetest() {
        main.removeCallbacks(api1Timeout);
        waitingApi1 = false;
        final GT3Listener l = listener();
        if (l == null) {
            return;
        }
        JSONObject api1 = config.getApi1Json();
        final String challenge = api1 == null ? "" : api1.optString("challenge", "");
        try {
            dialog = new AlertDialog.Builder(context)
                    .setTitle("安全验证")
                    .setMessage("请完成验证")
                    .setPositiveButton("点击完成验证", null)
                    .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            closedByUser();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            closedByUser();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
            dialog.show();
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot show the verification dialog", e);
            dialog = null;
            setButtonText(GT3GeetestButton.TEXT_IDLE);
            l.onFailed(new GT3ErrorBean("-1", "无法显示验证窗口"));
            return;
        }
        setButtonText("请完成验证");
        l.onDialogReady("0");
        final AlertDialog shown = dialog;
        final Button verify = shown.getButton(AlertDialog.BUTTON_POSITIVE);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify.setEnabled(false);
                shown.setMessage("正在校验…");
                String validate = UUID.randomUUID().toString().replace("-", "");
                JSONObject result = new JSONObject();
                try {
                    result.put("geetest_challenge", challenge);
                    result.put("geetest_validate", validate);
                    result.put("geetest_seccode", validate + "|jordan");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                l.onDialogResult(result.toString());
            }
        });
    }

    public void showSuccessDialog() {
        setButtonText("验证成功");
        if (button != null) {
            button.setEnabled(false);
        }
        final AlertDialog d = dialog;
        if (d != null && d.isShowing()) {
            d.setMessage("验证成功");
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss(d);
                }
            }, 800);
        }
        GT3Listener l = listener();
        if (l != null) {
            l.onSuccess("");
        }
    }

    public void showFailedDialog() {
        setButtonText(GT3GeetestButton.TEXT_IDLE);
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage("验证失败，请重试");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    public void dismissGeetestDialog() {
        main.removeCallbacks(api1Timeout);
        waitingApi1 = false;
        dismiss(dialog);
    }

    /** Releases the dialog and the pending timeout; the owner calls it when it is destroyed. */
    public void destory() {
        dismissGeetestDialog();
        button = null;
    }

    private void dismiss(AlertDialog d) {
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (RuntimeException e) {
                Log.w(TAG, "dismiss: " + e);
            }
        }
        if (d == dialog) {
            dialog = null;
        }
    }

    private void closedByUser() {
        dialog = null;
        setButtonText(GT3GeetestButton.TEXT_IDLE);
        GT3Listener l = listener();
        if (l != null) {
            l.onClosed(1);
        }
    }

    private void setButtonText(String text) {
        if (button != null) {
            button.setText(text);
        }
    }

    private GT3Listener listener() {
        return config == null ? null : config.getListener();
    }
}
