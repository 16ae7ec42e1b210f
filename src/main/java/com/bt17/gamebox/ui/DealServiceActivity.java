package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.MyApplication;

/**
 * 交易客服: 显示客服 QQ 和电话 (启动时由 user/about 取得), 可直接发起 QQ 会话或拨号.
 */
public class DealServiceActivity extends BaseActivity implements View.OnClickListener {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_service);
        initBaseTitle("联系客服");
        ((TextView) findViewById(R.id.service_qq)).setText("客服QQ: " + MyApplication.customer_server_qq);
        ((TextView) findViewById(R.id.service_tel)).setText("客服电话: " + MyApplication.phoneNumber);
        findViewById(R.id.service_btn_qq).setOnClickListener(this);
        findViewById(R.id.service_btn_tel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.service_btn_qq) {
            if (!isNumber(MyApplication.customer_server_qq)) {
                Toast.makeText(this, "暂无客服QQ", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + MyApplication.customer_server_qq));
        } else {
            if (!isNumber(MyApplication.phoneNumber.replace("-", ""))) {
                Toast.makeText(this, "暂无客服电话", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.phoneNumber));
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "未安装对应的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNumber(String s) {
        return s != null && s.matches("\\d+");
    }
}
