/*
 * Runs a top-up screen for the platform coin, which is paid for through WeChat Pay or Alipay at
 * ten coins per yuan. Taps on the preset buttons or the custom field set the shared `money` field
 * (in yuan) and the highlight, and the two pay buttons set `isWeixin`. The charge button shows the
 * `markFc` overlay and saves `money` in activity-private preferences. It then asks the server for
 * an order on an AsyncTask and hands the reply to the WeChat SDK as a PayReq, or to Alipay's
 * PayTask on a pool thread. WeChat success arrives as an EventBus MessageWrap and Alipay success
 * through `handler`, and both report the saved amount to TouTiaoApiUtil. The coin balance is
 * reloaded on create, on every resume and after an Alipay success.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.PayResult;
import com.bt17.gamebox.domain.ResultCode;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.DialogUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.ThreadPoolManager;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PtbActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The `what` code that tags Alipay results posted from the pool thread, so `handler` can tell
     * them apart from other messages.
     */
    private static final int RQF_PAY = 1000;
    private Button ptb_button_100;
    private Button ptb_button_300;
    private Button ptb_button_500;
    private Button ptb_button_1000;
    private Button ptb_button_5000;
    private Button ptb_button_10000;
    private Button btn_weixin;
    private Button btn_zfb;
    private LinearLayout ptb_ll_4;
    private EditText et_money;
    private Button btn_charge;
    private TextView tv_count_content;
    private TextView tv_ptb_content;
    /**
     * Created when the activity is constructed, with the activity as its context. The order
     * callbacks call dismissProgress on it when a server reply arrives.
     */
    DialogUtil dialogUtil = new DialogUtil(this, "正在努力的加载...");
    /**
     * Amount to charge, in yuan; the coin count is `money * 10`. Presets set 10 to 1000, and the
     * custom field sets its text divided by 10. Until one of these is chosen, a charge uses 100
     * (1000 coins).
     */
    private double money = 100;
    /**
     * Chooses the payment route when the charge button is tapped. It stays true (WeChat) until the
     * Alipay button is tapped.
     */
    private boolean isWeixin = true;
    /**
     * Created on the first successful WeChat order reply and reused by later charges during the
     * activity's life.
     */
    private IWXAPI WXapi;
    /**
     * Overlay shown from the moment a charge starts until its server order reply arrives. While it
     * is visible, taps on it or on the charge button only show a wait toast, so a second order
     * cannot be started.
     */
    private RelativeLayout markFc;
    /**
     * Order number made by getOutTradeNo for the latest Alipay charge; the background request
     * reads it from this field.
     */
    private String orderid;
    /**
     * Wraps the Alipay server reply under the key "PRIVATE" before it is handed to payTask. It is
     * replaced on every successful Alipay reply.
     */
    private JSONObject payDate;
    private TextView navigation_title;
    private ImageView imageView;

    /**
     * Opens this screen from any context. A non-activity context would need
     * FLAG_ACTIVITY_NEW_TASK, which this method does not add.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, PtbActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptb);
        // Must run before refreshTTB, because the balance callback writes into `tv_ptb_content`,
        // which initView looks up.
        initView();
        APPUtil.settoolbar(getWindow(), this);
        refreshTTB();
        // Pairs with the unregister in onDestroy. Without it, the WeChat success event published
        // over EventBus would never reach handleEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * 微信支付结果通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageWrap event) {
        // Logs the event and then reports a WeChat purchase whatever the event holds, so any
        // MessageWrap posted while this screen is registered counts as a payment success.
        Lake.bigline1("@Subscribe handleEvent");
        Lake.po(event);
        weChatPaySuccess();
    }

    /**
     * Reads the amount saved under "wxPayMoney" just before the WeChat order request.
     * getPreferences is private to this activity, so only values this activity wrote are seen. An
     * empty or non-numeric value is reported as 1; "10.0" as 10.
     */
    private void weChatPaySuccess() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        final String wxPayMoney = preferences.getString("wxPayMoney", "");
        try {
            // The (int) cast truncates, so a custom 2.5 yuan (25 coins) is reported as 2, and the
            // saved "1000.0" is reported as 1000.
            TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", true, (int) Double.parseDouble(wxPayMoney));
        } catch (NumberFormatException e) {
            TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", true, 1);
        }
    }

    /**
     * Fetches the coin balance off the main thread and shows the returned string as is. It is
     * called from onCreate, onResume and the Alipay success path, so a cold start fetches it
     * twice.
     */
    private void refreshTTB() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                JSONObject object = new JSONObject();
                try {
                    // The request body is a JSON object holding the user id under "d", for example
                    // {"d":"…"}. If put fails, the body is sent as "{}".
                    object.put("d", MyApplication.getUserid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return GetDataImpl.getInstance(PtbActivity.this).getTTB(object.toString());
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Runs on the main thread, so the TextView can be set directly; whatever getTTB
                // returned, null included, is shown as is.
                tv_ptb_content.setText(s);
            }
        }.execute();
    }

    /**
     * Looks up every view and wires the clicks to this activity's onClick. The overlay and the
     * focus listener get their own handlers.
     */
    private void initView() {
        tv_count_content = (TextView) findViewById(R.id.tv_count_content);
        tv_count_content.setText(MyApplication.username);
        tv_ptb_content = (TextView) findViewById(R.id.tv_ptb_content);
        ptb_button_100 = (Button) findViewById(R.id.ptb_btn_100);
        ptb_button_300 = (Button) findViewById(R.id.ptb_btn_300);
        ptb_button_500 = (Button) findViewById(R.id.ptb_btn_500);
        ptb_button_1000 = (Button) findViewById(R.id.ptb_btn_1000);
        ptb_button_5000 = (Button) findViewById(R.id.ptb_btn_5000);
        ptb_button_10000 = (Button) findViewById(R.id.ptb_btn_10000);

        markFc = (RelativeLayout) findViewById(R.id.markFc);
        // Hidden at first; only the charge path shows it, and each order callback hides it again.
        markFc.setVisibility(View.GONE);
        markFc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay consumes taps so that nothing behind it reacts while an order
                // request is running.
                Toast.makeText(PtbActivity.this, "正在处理支付订单，客官稍等....", Toast.LENGTH_SHORT).show();
            }
        });

        ptb_button_100.setOnClickListener(this);
        ptb_button_300.setOnClickListener(this);
        ptb_button_500.setOnClickListener(this);
        ptb_button_1000.setOnClickListener(this);
        ptb_button_5000.setOnClickListener(this);
        ptb_button_10000.setOnClickListener(this);
        ptb_ll_4 = (LinearLayout) findViewById(R.id.ptb_ll_4);
        ptb_ll_4.setOnClickListener(this);
        et_money = (EditText) findViewById(R.id.ptb_et);
        et_money.setOnClickListener(this);
        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Giving the field focus, by tapping or moving into it, selects the custom row the
                // same way a tap on its container does, so typing always sets the row's selected
                // flag that the charge button reads.
                if (hasFocus){
                    onClick(ptb_ll_4);
                }
            }
        });
        btn_charge = (Button) findViewById(R.id.ptb_btn_charge);
        btn_charge.setOnClickListener(this);

        btn_weixin = (Button) findViewById(R.id.btn_weixin);
        btn_zfb = (Button) findViewById(R.id.btn_zfb);

        btn_weixin.setOnClickListener(this);
        btn_zfb.setOnClickListener(this);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("平台币充值");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);

    }


    /**
     * Dispatches every click on this screen. Amount taps restyle the buttons and set `money` or
     * the custom flag; pay-method taps set `isWeixin`; the charge tap starts an order; back
     * finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each preset case highlights its own button, greys the others and the custom row, and
            // sets `money` in yuan (this one 10 yuan for 100 coins). It also clears the custom
            // field and drops the custom row's selected flag, so a charge uses the preset.
            case R.id.ptb_btn_100:
                ptb_button_100.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                money = 10;
                // Hides the keyboard and clears focus, so the field's focus listener can fire
                // again and reselect the custom row on the next tap.
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                // This flag, not the text, decides at charge time whether the custom amount is
                // parsed. Clearing it makes the preset amount stick.
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_300:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                // 300 coins at ten per yuan.
                money = 30;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_500:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                // 500 coins.
                money = 50;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_1000:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                // 1000 coins.
                money = 100;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_5000:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                // 5000 coins.
                money = 500;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_10000:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_green_title));
                // 10000 coins.
                money = 1000;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_charge:
                // Guards against a second order while the overlay shows that a request is still
                // running.
                if (markFc.getVisibility() == View.VISIBLE) {
                    Toast.makeText(PtbActivity.this, "正在处理支付订单，客官稍等....", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a selected custom row replaces `money`; otherwise the last preset, or the
                // initial 100, is charged.
                if (ptb_ll_4.isSelected()) {
                    try {
                        // The field holds coins, so it is divided by 10 to get yuan: "25" gives
                        // 2.5 and "5" gives 0.5. An empty or non-numeric entry throws and shows
                        // the minimum-amount toast.
                        money = Double.valueOf(et_money.getText().toString()) / 10;
                    } catch (NumberFormatException e) {
                        Toast.makeText(PtbActivity.this, "最少充值10个平台币（一元）谢谢！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rejects anything under 1 yuan, for example "5" coins giving 0.5. After a
                    // parse failure or this return, `money` still holds the rejected value, but no
                    // order is placed.
                    if (money < 1) {
                        Toast.makeText(PtbActivity.this, "最少充值10个平台币（一元）谢谢！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Shown before either request starts. Each request's onPostExecute hides it,
                // including the failure branches.
                markFc.setVisibility(View.VISIBLE);
                if (isWeixin) {
                    //微信充值
                    SharedPreferences pre = getPreferences(MODE_PRIVATE);
                    // The amount is saved as a double string, for example "10.0", before the
                    // request. weChatPaySuccess reads it back, because the success event carries
                    // no amount. commit writes synchronously, so the value is stored before the
                    // request starts.
                    pre.edit().putString("wxPayMoney", money + "").commit();
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            ResultCode resultCode = null;
                            try {
                                // Sends the amount in yuan and a description such as "100.0平台币"
                                // for 10 yuan. Any exception leaves the result null, which the
                                // callback handles as a local server error.
                                resultCode = GetDataImpl.getInstance(getApplicationContext()).weChatServer("wx", money, MyApplication.username, "", (money*10)+"平台币");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return resultCode;
                        }

                        @Override
                        protected void onPostExecute(ResultCode s) {
                            super.onPostExecute(s);
                            // Cleared first, so every outcome below, including an early return,
                            // unblocks the charge button.
                            markFc.setVisibility(View.GONE);
                            // Only the code "1" counts as a created order; a null result, or any
                            // other code, goes to the failure branch.
                            if (s != null && s.code.equals("1")) {
                                dialogUtil.dismissProgress();
                                // When the reply data is not a JSON object, the raw string itself
                                // is used as the app id.
                                String data = JSON.isValidObject(s.data) ? JSON.parseObject(s.data).getString("appid") : s.data; // the reply holds the app id inside its JSON
                                LogUtils.e("微信支付服务器返回数据：：：：：" + s.data);
                                // Created only once; later charges reuse the first instance,
                                // together with the app id it was created with.
                                if (WXapi == null) WXapi = WXAPIFactory.createWXAPI(PtbActivity.this, data, true);
                                // This return skips both the purchase report and finish, so the
                                // user stays on the screen.
                                if (!WXapi.isWXAppInstalled()) {
                                    Toast.makeText(PtbActivity.this, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Registers the app id from this reply each time before sending
                                // the pay request.
                                WXapi.registerApp(data);
                                PayReq req = new PayReq();
                                // Copies the server-signed fields one by one into the PayReq. If a
                                // key is missing, the fields set so far stay and the rest remain
                                // unset, and the request is still sent below.
                                try {
                                    JSONObject object = new JSONObject(s.data);
                                    req.appId = object.getString("appid");
                                    req.partnerId = object.getString("partnerid");
                                    req.prepayId = object.getString("prepayid");
                                    req.nonceStr = object.getString("noncestr");
                                    req.timeStamp = object.getString("timestamp");
                                    req.packageValue = object.getString("package");
                                    req.sign = object.getString("sign");
                                    req.extData = "app data";
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // sendReq returning false means WeChat did not accept the request.
                                // The failure is reported with amount 0 and the screen closes; on
                                // true, the outcome arrives later through handleEvent.
                                if (!WXapi.sendReq(req)) {
                                    TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", false, 0);
                                    Toast.makeText(PtbActivity.this, "签名失败!", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "微信", false, 0);
                                // Shows the server's message when there is one; a null result or
                                // an empty message falls back to the local error text.
                                String msg = s == null || TextUtils.isEmpty(s.msg) ? "微信本地服务器错误！" : s.msg;
                                Toast.makeText(PtbActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else {
                    //支付宝充值
                    orderid = getOutTradeNo();
                    // Like the WeChat path, the amount is saved as a string such as "10.0" for the
                    // success handler to report later.
                    SharedPreferences pre = getPreferences(MODE_PRIVATE);
                    pre.edit().putString("alpayMoney", money + "").commit();
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            // Runs the blocking order request off the main thread. It passes the
                            // generated order number and the device IMEI along with the amount in
                            // yuan.
                            ResultCode result = GetDataImpl.getInstance(PtbActivity.this).alipayServer("zfb", money, MyApplication.username, orderid, MyApplication.getImei());
                            return result;
                        }

                        @Override
                        protected void onPostExecute(ResultCode s) {
                            super.onPostExecute(s);
                            // The overlay and the progress dialog are both cleared before the
                            // result is checked, so failures also unblock the screen.
                            markFc.setVisibility(View.GONE);
                            dialogUtil.dismissProgress();
                            if (s != null && s.code.equals("1")) {
                                LogUtils.e("支付宝支付服务器返回数据：：：：：" + s.data);
                                try {
                                    // The reply data is stored under "PRIVATE" and read straight
                                    // back, so payTask receives the server's order string. A
                                    // JSONException ends in the server-error toast.
                                    payDate = new JSONObject();
                                    payDate.put("PRIVATE", s.data);
                                    payTask(payDate.getString("PRIVATE"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(PtbActivity.this, "服务端异常请稍后重试！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Unlike the WeChat branch, an empty but non-null msg is shown as
                                // is; only a null message falls back to the local error text.
                                String msg = s == null || s.msg == null ? "支付宝本地服务器错误！" : s.msg;
                                Toast.makeText(PtbActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                break;
            // Tapping the field itself selects the custom row exactly as a tap on its container
            // does, and shows the cursor for typing.
            case R.id.ptb_et:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_ll_4.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);
                break;
            // Greys all presets, highlights the custom row and sets its selected flag, which the
            // charge case reads. The focus listener also routes here.
            case R.id.ptb_ll_4:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_ll_4.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);
                break;
            // Sets the route for the next charge and swaps the highlight. It does not touch an
            // order already in flight.
            case R.id.btn_weixin:
                isWeixin = true;
                btn_weixin.setBackgroundResource(R.drawable.gift_normal_bg);
                btn_zfb.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                btn_weixin.setTextColor(getResources().getColor(R.color.common_green_title));
                btn_zfb.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                break;
            // Selects Alipay for the next charge and moves the highlight onto its button.
            case R.id.btn_zfb:
                isWeixin = false;

                btn_weixin.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                btn_zfb.setBackgroundResource(R.drawable.gift_normal_bg);

                btn_zfb.setTextColor(getResources().getColor(R.color.common_green_title));
                btn_weixin.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                break;
            case R.id.tv_back:
                finish();
                break;

        }
    }

    /**
     * Builds "yx", then the current millis, then a four-digit suffix. nextInt(9999) gives 0 to
     * 9998, % 9000 maps that to 0 to 8999, and + 1000 shifts it to 1000 to 9999; for example 9500
     * becomes 500 and then 1500.
     */
    private String getOutTradeNo() {
        String orderid = "yx" + System.currentTimeMillis() + (new Random().nextInt(9999) % (9999 - 1000 + 1) + 1000);
        return orderid;
    }

    /**
     * Runs Alipay's payV2, which blocks until the user finishes, on a pool thread, and posts the
     * result map to `handler` on the main thread. The catch only covers failures while queuing the
     * task; exceptions inside run are not caught here.
     */
    private void payTask(final String payInfo) {
        try {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PtbActivity.this);
                    // The second argument asks the SDK to show its loading indicator while it
                    // works.
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Message msg = new Message();
                    // Tagged with RQF_PAY so handleMessage treats the object as the SDK's result
                    // map.
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "支付失败" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds an order string of key="value" pairs joined by &. The partner, notify URL and seller
     * come from `payDate`, and a missing key is logged and left empty. For 10 yuan the subject and
     * body read "100.0平台币" and total_fee reads "10.0".
     */
    private String getNewOrderInfo() throws UnsupportedEncodingException {

        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        try {
            sb.append(payDate.getString("DEFAULT_PARTNER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("\"&out_trade_no=\"");
        sb.append(orderid);
        sb.append("\"&subject=\"");
        sb.append(Uri.decode(money * 10 + "平台币"));
        sb.append("\"&body=\"");
        sb.append(Uri.decode(money * 10 + "平台币"));
        sb.append("\"&total_fee=\"");
        sb.append(money);
        sb.append("\"&notify_url=\"");
        // 网址需要做URL编码
        try {
            // The notify URL is percent-encoded as UTF-8 so its own & and = cannot be read as
            // field separators.
            sb.append(URLEncoder.encode(payDate.getString("URL_NOTIFY_URL"), "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        try {
            sb.append(payDate.getString("DEFAULT_SELLER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");

        return sb.toString();

    }

    private String getSignType() {
        String getSignType = "sign_type=\"RSA\"";
        return getSignType;
    }

    /**
     * Hides the soft keyboard using the view's window token, but only when the input method
     * service reports that it is active.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Reloads the balance every time the screen returns to the front, for example after the
     * payment app closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshTTB();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the bus stops holding this finished activity and
        // stops calling it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only RQF_PAY messages are handled; any other what code is ignored.
            if (msg.what == RQF_PAY) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // An empty result text is replaced with a generic failure message so the toast in
                // the failure branch is never blank.
                if ("".equals(resultInfo)) resultInfo = "支付失败";
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (resultStatus.equals("9000")) {
                    //刷新平台币
                    refreshTTB();
                    //上传头条支付信息
                    SharedPreferences pre = getPreferences(MODE_PRIVATE);
                    pre.edit();
                    // A non-numeric value is reported as 1 by the catch below; "10.0" as 10.
                    String alipayMoney = pre.getString("alpayMoney", "0");
                    // The (int) cast truncates, so a saved "2.5" is reported as 2; if nothing was
                    // saved, the default "0" reports 0.
                    try {
                        TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "支付宝", true, (int) Double.parseDouble(alipayMoney));
                    } catch (NumberFormatException e) {
                        TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "支付宝", true, 1);
                    }
                    Toast.makeText(PtbActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                } else {
                    // Any status other than "9000" is reported as a failure with amount 0, and the
                    // SDK's result text is shown to the user.
                    TouTiaoApiUtil.onBimPurchase("充值", "充值平台币", "", 0, "支付宝", false, 0);
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    Toast.makeText(PtbActivity.this, resultInfo, Toast.LENGTH_SHORT).show();
                }
            }
        }

    };
}
