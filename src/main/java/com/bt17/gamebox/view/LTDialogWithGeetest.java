/*
 * Hosts a Geetest verification button inside a dialog panel and reports the outcome to an optional
 * GeeHolder.GeeDelegate. Construction inflates the Geetest layout through the overridden
 * getLayoutId, then onCreate configures GT3GeetestUtils and binds it to the button. A press on the
 * button fetches first-step parameters from NetWork; their JSON goes into the config and the
 * verification dialog starts. Closing that dialog, or a failed parameter request, notifies the
 * delegate of an error, and the verification result itself goes to postCode.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.geetest.GeeHolder;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.Lake;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.views.GT3GeetestButton;

import java.text.ParseException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LTDialogWithGeetest extends LTDialogBView {
    protected Context context;

    public LTDialogWithGeetest(Context context, AttributeSet as) {
        super(context, as);
    }

    public LTDialogWithGeetest(Context context) {
        super(context);
    }

    /**
     * Returns the new instance so setGeeDelegate can be chained onto it.
     */
    public static LTDialogWithGeetest create(Context context) {
        return new LTDialogWithGeetest(context);
    }

    protected int getLayoutId() {
        return R.layout.view_lt_main2_dialog_geetest;

    }

    protected void initView(Context context) {
        super.initView(context);
        this.context = context;
        onCreate();
    }

    /**
     * Runs during construction, so gt3GeetestUtils and gt3ConfigBean are assigned before the
     * button can fire any callback. Both timeouts are 10000 milliseconds, ten seconds each.
     */
    protected void onCreate() {
        GT3GeetestButton btn_geetest = findViewById(R.id.btn_geetest);
        gt3GeetestUtils = new GT3GeetestUtils(context);

        gt3ConfigBean = new GT3ConfigBean();
        // 设置验证模式
        gt3ConfigBean.setPattern(2);
        // 设置点击灰色区域是否消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        // 设置语言
        gt3ConfigBean.setLang(null);
        // 设置超时时间
        gt3ConfigBean.setTimeout(10000);
        // 设置webview请求超时
        gt3ConfigBean.setWebviewTimeout(10000);
        // 设置回调监听
        gt3ConfigBean.setListener(createGT3Listener());

        gt3GeetestUtils.init(gt3ConfigBean);
        btn_geetest.setGeetestUtils(gt3GeetestUtils);
    }

    /**
     * Most callbacks only log. onButtonClick starts the parameter request, onDialogResult passes
     * the result to postCode, and onClosed reports an error to the delegate; onSuccess and
     * onFailed do not notify the delegate.
     */
    private GT3Listener createGT3Listener() {
        return new GT3Listener() {
            @Override
            public void onDialogReady(String duration) {
                Lake.e("GT3BaseListener-->onDialogReady-->" + duration);
            }

            @Override
            public void onDialogResult(String result) {
                Lake.e("GT3BaseListener-->onDialogResult-->" + result);
                postCode(result);
            }

            @Override
            public void onStatistics(String result) {
                Lake.e("GT3BaseListener-->onStatistics-->" + result);
            }

            @Override
            public void onClosed(int num) {
                Lake.e("GT3BaseListener-->onClosed-->" + num);
                onGeeError();

            }

            @Override
            public void onSuccess(String result) {
                Lake.e("GT3BaseListener-->onSuccess-->" + result);
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                Lake.e("GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());

            }

            @Override
            public void onButtonClick() {
                getCodeInit();
            }

        };
    }

    /**
     * A network error dismisses the verification dialog and notifies the delegate. A reply that
     * isn't valid JSON only shows a toast, so the delegate hears nothing in that case.
     */
    private void getCodeInit() {
        Lake.bigline1("getCodeInit");
        NetWork.getInstance().initGeet(new LTResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.bigline1("getCodeInit");
                Lake.e(e);
                gt3GeetestUtils.dismissGeetestDialog();
                onGeeError();
            }

            @Override
            public void onResponse(String result) throws ParseException {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Lake.e("RequestAPI1-->onPostExecute: " + jsonObject);
                    gt3ConfigBean.setApi1Json(jsonObject);
                    gt3GeetestUtils.getGeetest();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LTDialogWithGeetest.this.context, "初始化异常", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Assigned in onCreate and shared with the listener and getCodeInit, which puts the fetched
     * parameters into this same config before calling getGeetest.
     */
    GT3GeetestUtils gt3GeetestUtils;
    GT3ConfigBean gt3ConfigBean;

    GeeHolder.GeeDelegate geeDelegate;

    /**
     * Optional: with no delegate set, success and error notices are dropped.
     */
    public LTDialogWithGeetest setGeeDelegate(GeeHolder.GeeDelegate geeDelegate) {
        this.geeDelegate = geeDelegate;
        return this;
    }

    private void onGeeSuccess() {
        if (geeDelegate != null) {
            geeDelegate.onGeeSuccess();
        }
    }

    private void onGeeError() {
        if (geeDelegate != null) {
            geeDelegate.onGeeError();
        }
    }

    private void postCode(String result) {
    }

}
