/*
 * Hosts a Geetest GT3 captcha behind a GT3GeetestButton on its own screen. onCreate configures the
 * SDK and binds it to the button. A button tap asks NetWork.initGeet for API1 parameters, then
 * getGeetest shows the challenge. The dialog result is posted to unLockLingqu, and the server
 * reply chooses the success or the failure dialog. The activity finishes when the SDK reports
 * success and releases the SDK in onDestroy.
 */
package com.bt17.gamebox.business.geetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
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

public class GeetestActivity extends Activity {

    private static final String TAG = "GeetestActivity";
    GT3ConfigBean gt3ConfigBean;
    GT3GeetestUtils gt3GeetestUtils;
    Context context;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, GeetestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_geetest);
        final GT3GeetestButton geetestButton = (GT3GeetestButton) findViewById(R.id.btn_geetest);

        // The SDK objects are fields because the listener and the network callbacks reach them
        // long after onCreate returns.
        gt3GeetestUtils = new GT3GeetestUtils(this);
        gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(2);
        // 设置点击灰色区域是否消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        // 设置语言
        gt3ConfigBean.setLang(null);
        // 设置Api1超时
        gt3ConfigBean.setTimeout(10000);
        // 设置Api2超时
        gt3ConfigBean.setWebviewTimeout(10000);
        // 设置监听（验证）
        gt3ConfigBean.setListener(createGT3Listener());
        // 将配置好的GT3ConfigBean对象传递给验证管理器类
        gt3GeetestUtils.init(gt3ConfigBean);
        // Binding the utils to the button is what routes taps to onButtonClick in the listener,
        // which starts getCodeInit.
        geetestButton.setGeetestUtils(gt3GeetestUtils);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gt3GeetestUtils != null) {
            // The null check skips cleanup when onCreate stopped before the SDK was created.
            gt3GeetestUtils.destory();
        }
    }

    /**
     * Every callback logs under TAG at error level. Only onDialogResult, onSuccess and
     * onButtonClick move the flow forward.
     */
    private GT3Listener createGT3Listener() {
        return new GT3Listener() {
            @Override
            public void onDialogReady(String s) {
                Log.e(TAG,"GT3BaseListener-->onDialogReady-->" + s);
            }

            @Override
            public void onDialogResult(String s) {
                Log.e(TAG,"GT3BaseListener-->onDialogResult-->" + s);
                // Every dialog result is checked by the server. The SDK's own onSuccess closes
                // the activity and onFailed only logs.
                postCode(s);
            }

            @Override
            public void onStatistics(String s) {
                Log.e(TAG,"GT3BaseListener-->onStatistics-->" + s);
            }

            @Override
            public void onClosed(int i) {
                Log.e(TAG,"GT3BaseListener-->onClosed-->" + i);
            }

            @Override
            public void onSuccess(String s) {
                Log.e(TAG,"GT3BaseListener-->onSuccess-->" + s);
                finish();
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                Log.e(TAG,"GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
            }

            @Override
            public void onButtonClick() {
                getCodeInit();
            }
        };
    }

    private void getCodeInit() {
        Lake.bigline1("getCodeInit");
        NetWork.getInstance().initGeet(new LTResultCallback<String>() {

            @Override
            public void onResponse(String response) throws ParseException {
                JSONObject res_json;
                try {
                    res_json = new JSONObject(response);
                    Log.i(TAG, "RequestAPI1-->onPostExecute: " + res_json);
                    gt3ConfigBean.setApi1Json(res_json);
                    gt3GeetestUtils.getGeetest();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not JSON only shows a toast. Network errors below
                    // continue the flow without API1 JSON.
                    Toast.makeText(context, "初始化异常", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // Clearing the JSON drops any parameters left on the config from an earlier tap
                // before getGeetest runs again.
                gt3ConfigBean.setApi1Json(null);
                gt3GeetestUtils.getGeetest();
            }
        });
    }

    /**
     * Success only when the reply parses as JSON and its "a" field equals the string "1". For
     * example, {"a":"0"}, an empty reply, a missing "a" (getString throws, caught below),
     * unparseable text or a network error all show the failure dialog.
     */
    private void postCode(String result) {
        NetWork.getInstance().unLockLingqu(result, new LTResultCallback<String>() {
            @Override
            public void onResponse(String response) throws ParseException {
                if (TextUtils.isEmpty(response)) {
                    gt3GeetestUtils.showFailedDialog();
                    return;
                }
                try {
                    JSONObject res_json = new JSONObject(response);
                    if ("1".equals(res_json.getString("a"))) {
                        gt3GeetestUtils.showSuccessDialog();
                        // The activity closes from onSuccess once the success dialog is done.
                    } else {
                        gt3GeetestUtils.showFailedDialog();
                    }
                } catch (Exception e) {
                    gt3GeetestUtils.showFailedDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                gt3GeetestUtils.showFailedDialog();
            }
        });
    }
}
