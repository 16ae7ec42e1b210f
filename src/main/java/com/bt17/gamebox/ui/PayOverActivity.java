/*
 * Shows the details of a finished payment and reports the purchase to analytics. The order id
 * arrives as an intent extra through startSelf; without it the main screen opens instead. Each
 * onResume reads the id again and requests the order status with an "orderid" parameter. intoView
 * fills the views from the "c" object of the JSON reply, saves the game package name and reports
 * the amount and payment method. Both buttons open the saved package, or the main screen when no
 * package name has been saved.
 */
package com.bt17.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.TouTiaoApiUtil;
import com.bt17.gamebox.zero.MainZActivity;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.HashMap;

import okhttp3.Request;

public class PayOverActivity extends Activity implements View.OnClickListener {
    /**
     * Key for the order extra, used both when starting the activity and when reading the extra
     * back.
     */
    private static final String K_infoOrder = "";
    private String orderid;
    private TextView gamename;
    private TextView goodsname;
    private TextView tv_username;
    private TextView tv_czz;
    private TextView tv_ptb;
    private TextView tv_gold;
    private TextView tv_jifen;
    private View backGame;
    private ImageView gameface;

    public static void startSelf(Context context, String infoOrder) {
        Intent intent = new Intent(context, PayOverActivity.class);

        intent.putExtra(K_infoOrder, infoOrder);

        context.startActivity(intent);
    }

    /**
     * Stays empty until a reply arrives, so a tap before then goes to the main screen.
     */
    private String backString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payover);

        String infoOrder = getIntent().getStringExtra(K_infoOrder);
        Lake.e("PayOverActivity PayOverActivity PayOverActivity");
        Lake.e(infoOrder);

        orderid = infoOrder;
        // A missing or empty order id opens the main screen and closes this one before any views
        // are looked up.
        if (TextUtils.isEmpty(infoOrder)) {

            MainZActivity.startSelf(this);
            finish();
            return;
        }


        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.backGame).setOnClickListener(this);


        gamename = (TextView) findViewById(R.id.gamename);
        goodsname = (TextView) findViewById(R.id.goodsname);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_czz = (TextView) findViewById(R.id.tv_czz);
        tv_ptb = (TextView) findViewById(R.id.tv_ptb);
        tv_gold = (TextView) findViewById(R.id.tv_gold);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        backGame = findViewById(R.id.backGame);
        gameface = (ImageView) findViewById(R.id.gameface);

    }

    /**
     * The extra is checked and the order loaded on every resume, so the purchase event is reported
     * again each time the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String infoOrder = getIntent().getStringExtra(K_infoOrder);
        Lake.e("PayOverActivity PayOverActivity PayOverActivity");
        Lake.e(infoOrder);
        orderid = infoOrder;
        if (TextUtils.isEmpty(infoOrder)) {

            MainZActivity.startSelf(this);
            finish();
            return;
        }
        initData();
    }

    /**
     * 获取服务器数据
     */
    private void initData() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);

        NetWork.netGet(HttpUrl.url_getDownSdkTaskStatus, params, new LTResultCallback<String>() {
            @Override
            public void onResponse(String response) throws ParseException {

                Lake.e(" initData initData initData");
                Lake.e(response);


                JSONObject jsonObject = JSON.parseObject(response);
                intoView(jsonObject);

            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });


    }

    /**
     * Prefixing each value with "" turns a missing string field into the text "null" instead of
     * passing null to setText.
     */
    private void intoView(JSONObject jsonObject) {
        JSONObject skyx = jsonObject.getJSONObject("c");
        gamename.setText(""+skyx.getString("gamename"));
        goodsname.setText(""+skyx.getString("productname"));
        tv_username.setText(""+skyx.getString("username"));
        tv_czz.setText(""+skyx.getString("vip_czz"));
        tv_ptb.setText(""+skyx.getString("ptb"));
        tv_gold.setText(""+skyx.getString("gold"));
        // An integral of "0" hides its row. Any other value is shown as an integer from
        // getIntValue.
        if(skyx.getString("integral").equals("0")){
            tv_jifen.setVisibility(View.GONE);
        }else{
            tv_jifen.setText(""+skyx.getIntValue("integral"));
        }
        backString = skyx.getString("gamepackage");
        String pic1Url = skyx.getString("pic1");
        Glide.with(this).load(pic1Url).into(gameface);






        // The float amount is cut to an int before reporting, so 12.9 becomes 12.
        int amount = (int) skyx.getFloatValue("amount");

        TouTiaoApiUtil.setUserUniqueID(MyApplication.getBt17uuid());


        // Only "zfb" reports 支付宝; any other value, including null, reports 微信.
        String buytype = skyx.getString("buytype");


        String fangshi = "支付宝";
        if ("zfb".equals(buytype)) {
            fangshi = "支付宝";


        } else {
            fangshi = "微信";

        }

        // An amount that comes out as 0 is reported as 6.
        if (amount == 0) {
            amount = 6;
        }
        TouTiaoApiUtil.onBimPurchase("充值", skyx.getString("productname"),
                "", 1,
                fangshi, true,
                amount);


    }


    /**
     * btnBack and backGame both use this handler, so either one opens the game package or falls
     * back to the main screen.
     */
    @Override
    public void onClick(View v) {

        if (TextUtils.isEmpty(backString)) {

            MainZActivity.startSelf(v.getContext());
            finish();
            return;
        }
        APPUtil.openOtherApp(v.getContext(), backString);


    }
}
