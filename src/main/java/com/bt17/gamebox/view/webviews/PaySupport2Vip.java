/*
 * Buys a VIP card through WeChat Pay or Alipay from a JSON string with money, paytype and
 * cardtype. The constructor parses these and registers this instance with LTGlobalEven under
 * "pay". pay() shows a starting toast and launches a WxpayAsyncTask or AlipayAsyncTask holding
 * copies of the amount, card type and label. Each task calls vipCardServer in the background and
 * acts on the reply on the main thread: WeChat data becomes a PayReq for the WeChat SDK, and
 * Alipay data goes to PayTask.payV2 on a pool thread and returns through handler. Outcomes reach
 * the caller's OnPayResult as 1 or 0, from handler for Alipay and from onLTGLEven for pay events,
 * so setDelegate must run before a result can arrive.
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
import com.bt17.gamebox.lt.ext.LTGlobalEven;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MessageWrap;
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
public class PaySupport2Vip implements LTGlobalEven.LTGlobalEvenListener {

    /**
     * Tag that payTask puts on the Alipay result message; handler's switch reacts only to it.
     */
    private static final int RQF_PAY = 1000;

    /**
     * Holds the latest Alipay order string under the key PRIVATE; it is replaced on each reply.
     */
    private JSONObject payDate;

    /**
     * Shared by all WeChat tasks of this instance: created with the first reply's app id and
     * reused afterwards.
     */
    private IWXAPI WXapi;

    Context context;

    /**
     * Parses data once; the parsed values are copied into each task when pay() runs.
     */
    PaySupport2Vip(Context context, String data) {
        Lake.bigline1("PaySupport 支付开始");
        this.context = context;
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        //{"money":10,"paytype":"zfb"}
        this.money = jsonObject.getIntValue("money");
        // e.g. money 10 gives "100平台币"; both tasks pass this label to vipCardServer.
        this.productname = money * 10 + "平台币";
        //vip类型 名称和数量
        this.payType = jsonObject.getString("paytype");
        // getString returns null for a missing cardtype, and that null is passed on to the server
        // call.
        this.cardtype = jsonObject.getString("cardtype");
        // Registration happens here, before pay(), so pay events can reach onLTGLEven from the
        // moment a payment starts; the key is cleared first.
        LTGlobalEven.getInstance().clear("pay");
        LTGlobalEven.getInstance().register("pay", this);
    }

    String cardtype;

    String productname;

    String payType;

    int money;

    /**
     * 操作
     */
    public PaySupport2Vip pay() {
        // Shown before any network work on the calling thread, so pay() must be called from a
        // thread with a looper, such as the main thread.
        Toast.makeText(context, "正在为您启动支付系统", Toast.LENGTH_LONG).show();
        // A null or unknown payType goes to Alipay.
        if ("wx".equals(payType)) {
            wxPay();
        } else {
            aliPay();
        }
        // Returning this allows chaining setDelegate after pay(); when both run in one main-thread
        // call, the delegate is set before any result is handled.
        return this;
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
        // Passes the current field values; the task keeps its own copies, so later changes to the
        // fields do not affect a running payment.
        new WxpayAsyncTask(this, cardtype, money, productname).execute();
    }

    /**
     * As an inner class, it reads context and writes the outer WXapi directly; the values it holds
     * are fixed when it is built.
     */
    private class WxpayAsyncTask extends AsyncTask<Void, Void, ResultCode> {
        String orderid;
        int money;
        String productname;
        String cardtype;

        PaySupport2Vip holder;

        public WxpayAsyncTask(PaySupport2Vip holder, String cardtype, int money, String productname) {
            this.holder = holder;
            this.orderid = holder.getOutTradeNo();
            this.cardtype = cardtype;
            this.money = money;
            this.productname = productname;
        }

        @Override
        protected ResultCode doInBackground(Void... voids) {
            try {
                // Sends channel "wx" with the user name, cpsid, card type and label; any exception
                // is printed and becomes a null result.
                return GetDataImpl.getInstance(context.getApplicationContext())
                        .vipCardServer("wx", money, MyApplication.username, MyApplication.getCpsid(), cardtype, productname);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResultCode result) {
            super.onPostExecute(result);
            // A null result gets the E045 toast and returns before any purchase report, so the
            // checks below can read result fields.
            if (result == null) {
                Toast.makeText(context, "支付系统繁忙请稍后再试E045", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only code "1" is success; other codes report a failed purchase and show the server
            // message.
            if (result != null && result.code.equals("1")) {
                //微信支付服务器返回APPID
                String appid;
                // A data string that is not a JSON object is itself used as the app id.
                appid = JSON.isValidObject(result.data) ? JSON.parseObject(result.data).getString("appid") : result.data; // the reply holds the app id inside its JSON

                LogUtils.e("微信支付服务器返回数据：：：：：" + result.data);
                if (WXapi == null) {
                    //获取微信api
                    WXapi = WXAPIFactory.createWXAPI(context, appid, true);
                }
                // Returns with a toast only; no purchase report or delegate call is made on this
                // path.
                if (!WXapi.isWXAppInstalled()) {
                    Toast.makeText(context, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 将该app注册到微信
                WXapi.registerApp(appid);

                PayReq request = new PayReq();
                //拼接请求参数
                try {
                    // A missing key makes getString throw; the exception is printed, and sendReq
                    // still runs with the fields filled so far.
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

                // false means the SDK did not take the request; that is reported as a failed
                // purchase with amount 0.
                boolean bool = WXapi.sendReq(request);
                if (!bool) {
                    TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", false, 0);
                    Toast.makeText(context, "签名失败!", Toast.LENGTH_SHORT).show();
                }
            } else {
                TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", false, 0);
                // result is non-null here, so only an empty msg falls back to the fixed text.
                String info = TextUtils.isEmpty(result.msg) ? "微信本地服务器错误！" : result.msg;
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {
        new AlipayAsyncTask(this, cardtype, money, productname).execute();
    }


    /**
     * Follows the same steps as WxpayAsyncTask but asks for an Alipay order string and hands it to
     * payTask.
     */
    private class AlipayAsyncTask extends AsyncTask<Void, Void, ResultCode> {
        String orderid;
        int money;
        String productname;
        String cardtype;

        PaySupport2Vip holder;

        public AlipayAsyncTask(PaySupport2Vip holder, String cardtype, int money, String productname) {
            this.holder = holder;
            this.orderid = holder.getOutTradeNo();
            this.cardtype = cardtype;
            this.money = money;
            this.productname = productname;
        }

        @Override
        protected ResultCode doInBackground(Void... voids) {

            // Same request as the WeChat task, with channel "zfb".
            return GetDataImpl.getInstance(context.getApplicationContext())
                    .vipCardServer("zfb", money, MyApplication.username, MyApplication.getCpsid(), cardtype, productname);

        }

        @Override
        protected void onPostExecute(ResultCode result) {
            super.onPostExecute(result);

            // A null result gets the E042 toast, so the branches below can read result fields.
            if (result == null) {
                Toast.makeText(context, "支付系统繁忙请稍后再试E042", Toast.LENGTH_SHORT).show();
                return;
            }

            if (result != null && result.code.equals("1")) {


                LogUtils.e("支付宝支付服务器返回数据：：：：：" + result.data);

                try {
                    // With null data, put drops the key and getString throws, landing in the catch
                    // toast; otherwise payTask receives data unchanged.
                    payDate = new JSONObject();
                    payDate.put("PRIVATE", result.data);
                    payTask(payDate.getString("PRIVATE"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "服务端异常请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Only a null msg uses the fixed text; unlike the WeChat task, an empty msg is
                // shown as it is.
                String info = result.msg == null ? "支付宝本地服务器错误！" : result.msg;
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();

            }

        }
    }

    private void payTask(final String PRIVATE) {

        try {
            // payV2 blocks until the Alipay flow ends, so it runs on a pool thread and the result
            // returns through handler.
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    //判断是否是act
                    if (context instanceof Activity) {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask((Activity) context);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(PRIVATE, true);

                        // The Map from payV2 travels as msg.obj to handleMessage, which runs on
                        // handler's thread.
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
            // Catches only errors while queueing; exceptions inside run() occur on the pool
            // thread.
            e.printStackTrace();
            Toast.makeText(context, "支付失败" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built in a field initializer, so it binds to the looper of the thread constructing this
     * object.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY:
                    // msg.obj is the Map from payV2; only payTask sends RQF_PAY, so the cast
                    // holds.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息
                    // A status of "9000" gives code 1 to the delegate, and any other status, a
                    // cancel included, gives 0; the delegate field is read directly, so it must be
                    // set by then.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        delegate.onPayResultAction(1);
                        Toast.makeText(context, "支付成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        delegate.onPayResultAction(0);
                        Toast.makeText(context, "支付失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Maps pay events onto the delegate: position -1 gives 0, position 1 gives 1, and any other
     * position is ignored, e.g. position 0 triggers no callback.
     */
    @Override
    public void onLTGLEven(MessageWrap msg) {
        //-1 是失败
        if (msg.position == -1) {
            delegate.onPayResultAction(0);
        }

        //1 是成功的
        if (msg.position == 1) {
            delegate.onPayResultAction(1);
        }

    }

    /**
     * Callback the caller supplies through setDelegate to receive 1 or 0.
     */
    public interface OnPayResult {
        /**
         * @param payResultCode 0 支付取消  1支付成功 ...
         */
        void onPayResultAction(int payResultCode);
    }


    /**
     * handler and onLTGLEven read this field directly, not through getDelegate.
     */
    private OnPayResult delegate;

    public void setDelegate(OnPayResult delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a no-op callback when none is set; the internal result paths read the field instead.
     */
    public OnPayResult getDelegate() {
        return delegate == null ? new OnPayResult() {
            @Override
            public void onPayResultAction(int status) {
            }
        } : delegate;
    }
}
