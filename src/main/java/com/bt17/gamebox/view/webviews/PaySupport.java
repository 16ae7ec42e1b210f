/*
 * Starts a platform-coin top-up through WeChat Pay or Alipay from a JSON string holding money and
 * paytype. The constructor parses the amount and channel, and pay() picks the channel. Each
 * channel runs an AsyncTask that asks the app server for order data in the background and acts on
 * the reply on the main thread. A WeChat reply becomes a PayReq sent through the WeChat SDK. An
 * Alipay reply becomes an order string passed to PayTask.payV2 on a pool thread, whose result
 * comes back to handler as an RQF_PAY message and ends in a success or failure toast.
 */
package com.bt17.gamebox.view.webviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bt17.gamebox.domain.PayResult;
import com.bt17.gamebox.domain.ResultCode;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.ThreadPoolManager;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付助手
 */
public class PaySupport {

    /**
     * Message code that payTask puts on the Alipay result it sends to handler; handleMessage acts
     * only on this value.
     */
    private static final int RQF_PAY = 1000;

    /**
     * Holds the Alipay order string from the latest server reply under the key PRIVATE; it is
     * rebuilt on every reply.
     */
    private JSONObject payDate;

    /**
     * Created on the first successful WeChat reply with that reply's app id, then reused by later
     * payments from the same instance.
     */
    private IWXAPI WXapi;

    Context context;


    /**
     * Parses data once, so money, productname and payType are fixed before pay() is called; data
     * must be JSON object text for parseObject to give a usable object.
     */
    PaySupport(Context context, String data) {
        Lake.bigline1("PaySupport 支付开始");
        this.context = context;
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        // fastjson getIntValue yields 0 when the money key is absent, so a missing amount becomes
        // a zero-money order.
        this.money = jsonObject.getIntValue("money");
        // The label is ten times the amount, e.g. money 6 gives "60平台币"; only the WeChat request
        // sends it.
        this.productname = money * 10 + "平台币";
        this.payType = jsonObject.getString("paytype");
    }

    int money;

    String productname;

    String payType;

    /**
     * 操作
     */
    public void pay() {
        // Comparing from the literal keeps a null payType from throwing; any value other than
        // "wx", null included, goes to Alipay.
        if ("wx".equals(payType)) {
            wxPay();
        } else {
            aliPay();
        }
    }

    /**
     * 当前支付单号
     */
    private String getOutTradeNo() {
        //orderID平台:现在的时间毫秒＋四位数随机数
        return "yx" + System.currentTimeMillis() + (new Random().nextInt(9999) % 9000 + 1000);
    }


    /**
     * 微信支付
     */
    private void wxPay() {
        getOutTradeNo();
        // doInBackground runs the blocking server call off the main thread, and onPostExecute runs
        // on the main thread, where the toasts and WeChat SDK calls are made.
        new AsyncTask<Void, Void, ResultCode>() {

            @Override
            protected ResultCode doInBackground(Void... voids) {
                try {
                    // Any exception from the request is printed and turned into a null result,
                    // which onPostExecute handles like a failed reply.
                    return GetDataImpl.getInstance(context.getApplicationContext())
                            .weChatServer("wx", money, MyApplication.username, "", productname);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ResultCode result) {
                super.onPostExecute(result);
                // Only code "1" counts as success; any other code, or a null result, goes to the
                // branch that reports a failed purchase and shows the server message.
                if (result != null && result.code.equals("1")) {
                    //微信支付服务器返回APPID
                    String appid;
                    // If data is not a JSON object, the whole data string is used as the app id.
                    appid = JSON.isValidObject(result.data) ? JSON.parseObject(result.data).getString("appid") : result.data; // the reply holds the app id inside its JSON

                    LogUtils.e("微信支付服务器返回数据：：：：：" + result.data);
                    if (WXapi == null) {
                        //获取微信api
                        WXapi = WXAPIFactory.createWXAPI(context, appid, true);
                    }
                    // Returns with a toast only, without the purchase report the other failure
                    // paths make.
                    if (!WXapi.isWXAppInstalled()) {
                        Toast.makeText(context, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 将该app注册到微信
                    WXapi.registerApp(appid);

                    PayReq request = new PayReq();
                    //拼接请求参数
                    try {
                        // If a key is missing, getString throws, the exception is printed, and
                        // sendReq still runs with the fields set so far.
                        JSONObject jsonObject = new JSONObject(result.data);
                        request.appId = jsonObject.getString("appid");
                        request.partnerId = jsonObject.getString("partnerid");
                        request.prepayId = jsonObject.getString("prepayid");
                        request.nonceStr = jsonObject.getString("noncestr");
                        request.timeStamp = jsonObject.getString("timestamp");
                        request.packageValue = jsonObject.getString("package");
                        request.sign = jsonObject.getString("sign");
                        request.extData = "app data"; // optional

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // false means the SDK did not accept the request; that is reported as a failed
                    // purchase with amount 0 before the toast.
                    boolean bool = WXapi.sendReq(request);
                    if (!bool) {
                        TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", false, 0);
                        Toast.makeText(context, "签名失败!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", false, 0);
                    // Falls back to the fixed text when result is null or its msg is empty, e.g.
                    // an exception caught in doInBackground gives the fallback.
                    String info = result == null || TextUtils.isEmpty(result.msg) ? "微信本地服务器错误！" : result.msg;
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {
        // The id is "yx", the current time in milliseconds and a four-digit suffix: nextInt(9999)
        // gives 0 to 9998, % 9000 folds it to 0 to 8999, and + 1000 lifts it to 1000 to 9999, e.g.
        // 9500 becomes 500, then 1500.
        String orderid = getOutTradeNo();
        new AsyncTask<Void, Void, ResultCode>() {

            @Override
            protected ResultCode doInBackground(Void... voids) {

                // Sends the channel tag "zfb", the amount, the user name, the locally built order
                // id and the IMEI.
                return GetDataImpl.getInstance(context).alipayServer("zfb", money, MyApplication.username, orderid, MyApplication.getImei());
            }

            @Override
            protected void onPostExecute(ResultCode result) {
                super.onPostExecute(result);
                if (result != null && result.code.equals("1")) {


                    LogUtils.e("支付宝支付服务器返回数据：：：：：" + result.data);

                    try {
                        // In org.json, put with a null value drops the key, so null data makes
                        // getString throw and lands in the catch toast; otherwise payTask receives
                        // data unchanged.
                        payDate = new JSONObject();
                        payDate.put("PRIVATE", result.data);
                        payTask(payDate.getString("PRIVATE"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "服务端异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String info = result == null || result.msg == null ? "支付宝本地服务器错误！" : result.msg;
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();

                }

            }
        }.execute();
    }

    private void payTask(final String PRIVATE) {

        try {
            // payV2 blocks until the Alipay flow ends, so it runs on a pool thread and its result
            // is handed back through handler.
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    //判断是否是act
                    if (context instanceof Activity) {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask((Activity) context);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(PRIVATE, true);

                        // handler is bound to the looper of the thread that built this PaySupport,
                        // so handleMessage runs there, not on the pool thread.
                        Message msg = new Message();
                        msg.what = RQF_PAY;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } else {
                        // Without an Activity, no PayTask can be built; the error toast is posted
                        // through handler so it runs on handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "控制外异常EX041", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });


        } catch (Exception e) {
            // Catches only failures while queueing the task; exceptions inside run() happen on the
            // pool thread and do not reach this catch.
            e.printStackTrace();
            Toast.makeText(context, "支付失败" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created in a field initializer, so it binds to the looper of the constructing thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case RQF_PAY:
                    // msg.obj is the Map returned by payV2; only payTask sends RQF_PAY, so the
                    // cast matches.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息

                    // Any status other than "9000", a cancel included, gives the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        Toast.makeText(context, "支付成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        Toast.makeText(context, "支付失败！", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }

        ;
    };

    /**
     * Callback through which a caller can receive the pay outcome as an int code.
     */
    public interface OnPayResult {
        /**
         * @param payResultCode 0 支付取消  1支付成功 ...
         */
        void onPayResultAction(int payResultCode);
    }


    private OnPayResult delegate;

    public void setDelegate(OnPayResult delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a no-op callback when none is set, so callers can invoke it without a null check.
     */
    public OnPayResult getDelegate() {
        return delegate == null ? new OnPayResult() {
            @Override
            public void onPayResultAction(int status) {
            }
        } : delegate;
    }
}
