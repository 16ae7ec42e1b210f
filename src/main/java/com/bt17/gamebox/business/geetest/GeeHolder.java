/*
 * Runs a Geetest GT3 captcha that is started from code rather than from a button. The constructor
 * configures the SDK and its listener, and start() opens the flow. The SDK's button-click callback
 * fetches API1 parameters through NetWork.initGeet and hands them to getGeetest. The dialog result
 * goes to the GeeResultDelegate, which ends the flow through close(), success() or error().
 * Closing the dialog, SDK failures and network errors go to onGeeError, which notifies the
 * GeeDelegate and dismisses the dialog; both delegates are optional and null-checked.
 */
package com.bt17.gamebox.business.geetest;

import android.content.Context;
import android.widget.Toast;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.Lake;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;

import java.text.ParseException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class GeeHolder {
    private GeeDelegate geeDelegate;
    private Context context;
    public GT3ConfigBean gt3ConfigBeanstat;
    public GT3GeetestUtils gt3GeetestUtilsstat;

    /**
     * Each call builds a fresh holder with its own SDK instance. The setters return the holder, so
     * delegates can be chained before start().
     */
    public static GeeHolder startAGeet(Context context) {
        return new GeeHolder(context);
    }

    GeeHolder(Context context) {
        this.context = context;
        initSelf();
    }

    /**
     * Called from the constructor; calling it again replaces both SDK objects and the listener
     * that the holder's methods use.
     */
    public void initSelf() {
        gt3GeetestUtilsstat = new GT3GeetestUtils(context);
        gt3ConfigBeanstat = new GT3ConfigBean();
        gt3ConfigBeanstat.setPattern(1);
        // 设置点击灰色区域是否消失
        gt3ConfigBeanstat.setCanceledOnTouchOutside(false);
        // 设置语言
        gt3ConfigBeanstat.setLang(null);
        // 设置Api1超时
        gt3ConfigBeanstat.setTimeout(10000);
        // 设置Api2超时
        gt3ConfigBeanstat.setWebviewTimeout(10000);
        // 设置监听（验证）
        gt3ConfigBeanstat.setListener(new GT3Listener() {

            @Override
            public void onButtonClick() {

                statgetCodeInit(GeeHolder.this.context);
            }

            @Override
            public void onStatistics(String str) {

            }

            @Override
            public void onClosed(int arg0) {
                GeeHolder.this.onGeeError();
            }

            @Override
            public void onSuccess(String str) {

            }

            // The raw result is forwarded unchanged. The holder neither verifies it nor closes the
            // dialog here, so ending the dialog is left to the result delegate.
            @Override
            public void onDialogResult(String result) {
                super.onDialogResult(result);
                if (resdelegate != null) {
                    resdelegate.onGeeRes(GeeHolder.this, result);
                }
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                onGeeError();
            }
        });
        // 将配置好的GT3ConfigBean对象传递给验证管理器类
        gt3GeetestUtilsstat.init(gt3ConfigBeanstat);
    }

    public void start() {
        gt3GeetestUtilsstat.startCustomFlow();
    }

    public void close() {
        gt3GeetestUtilsstat.dismissGeetestDialog();
    }

    public void success() {
        gt3GeetestUtilsstat.showSuccessDialog();
    }

    public void error() {
        gt3GeetestUtilsstat.showFailedDialog();
    }

    /**
     * The context argument is used only for the toast; the listener passes the holder's own
     * context. A reply that is not JSON shows the toast but does not reach onGeeError, so the
     * GeeDelegate is not told and the dialog is not dismissed by this class.
     */
    private void statgetCodeInit(Context context) {
        Lake.bigline1("getCodeInit");
        NetWork.getInstance().initGeet(new LTResultCallback<String>() {
            @Override
            public void onResponse(String response) throws ParseException {
                JSONObject res_json;
                try {
                    res_json = new JSONObject(response);
                    gt3ConfigBeanstat.setApi1Json(res_json);
                    gt3GeetestUtilsstat.getGeetest();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "初始化异常", Toast.LENGTH_LONG).show();
                }
            }

            // A failed request ends in onGeeError, which notifies geeDelegate and dismisses the dialog.
            @Override
            public void onError(Request request, Exception e) {
                GeeHolder.this.onGeeError();
            }


        });
    }

    public GeeHolder setGeeDelegate(GeeDelegate geeDelegate) {
        this.geeDelegate = geeDelegate;
        return this;
    }

    public GeeHolder setResdelegate(GeeResultDelegate resdelegate) {
        this.resdelegate = resdelegate;
        return this;
    }

    private GeeResultDelegate resdelegate;

    public interface GeeResultDelegate {
        void onGeeRes(GeeHolder holder, String res);
    }

    public interface GeeDelegate {
        public void onGeeSuccess();

        public void onGeeError();
    }

    private void onGeeSuccess() {
        if (geeDelegate != null) {
            geeDelegate.onGeeSuccess();
        }
        close();
    }

    /**
     * Runs for closing, SDK failure and network error alike. The delegate is called before the
     * dialog is dismissed.
     */
    private void onGeeError() {
        if (geeDelegate != null) {
            geeDelegate.onGeeError();
        }
        close();
    }
}
