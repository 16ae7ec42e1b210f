/*
 * Shows the customer-service phone, QQ and player group held in static fields on MyApplication. It
 * shows them at once and then refreshes them from the network, writing the new values back into
 * the same static fields. onClick sends the two help buttons to web pages and the three contact
 * buttons to a dial, QQ chat or group-join intent, each checked against the stored value first.
 * DealServiceActivity gets all of this by subclassing.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.CustomerResult;
import com.bt17.gamebox.network.HttpUrl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.MyApplication;

import okhttp3.Request;

/**
 * 联系客服: 显示启动时由 user/about 取得的客服电话、客服 QQ、玩家群 (进入时再取一次),
 * 可拨号、发起 QQ 会话、加群, 并可打开新手指南与客服帮助页.
 */
public class ServiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTel;
    private TextView tvQq;
    private TextView tvGroup;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, ServiceActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when a context that is not an Activity starts an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        initBaseTitle("联系客服");
        tvTel = (TextView) findViewById(R.id.service_tel);
        tvQq = (TextView) findViewById(R.id.service_qq);
        tvGroup = (TextView) findViewById(R.id.service_group);
        findViewById(R.id.service_btn_tel).setOnClickListener(this);
        findViewById(R.id.service_btn_qq).setOnClickListener(this);
        findViewById(R.id.service_btn_group).setOnClickListener(this);
        findViewById(R.id.service_btn_kefu).setOnClickListener(this);
        findViewById(R.id.service_btn_guide).setOnClickListener(this);
        // The stored values appear first; loadInfo replaces them when a valid response arrives.
        showInfo();
        loadInfo();
    }

    private void showInfo() {
        tvTel.setText("客服电话: " + MyApplication.phoneNumber);
        tvQq.setText("客服QQ: " + MyApplication.customer_server_qq);
        tvGroup.setText("玩家QQ群: " + MyApplication.player_group);
    }

    private void loadInfo() {
        NetWork.getInstance().getCustomerUrl(new OkHttpClientManager.ResultCallback<CustomerResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(CustomerResult response) {
                // Only a response whose "a" is "1" is used; errors and other responses keep the
                // stored values without any message.
                if (response == null || !"1".equals(response.getA())) {
                    return;
                }
                MyApplication.phoneNumber = response.getTel();
                MyApplication.customer_server_qq = response.getQq();
                MyApplication.player_group = response.getQqqun();
                MyApplication.player_group_key = response.getQunkeyan();
                // Skips touching the views when the screen is already closing.
                if (!isFinishing()) {
                    showInfo();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.service_btn_kefu) {
            SimPages.openWeb3Noq(this, HttpUrl.pageurl_Kefu, "客服帮助");
            return;
        }
        if (id == R.id.service_btn_guide) {
            SimPages.openWeb3Noq(this, HttpUrl.pageurl_Guide, "新手指南");
            return;
        }
        Intent intent;
        if (id == R.id.service_btn_tel) {
            // Dashes are removed before the digit check, so "400-123-4567" becomes "4001234567"
            // and passes, while a space or "+" fails and shows the toast.
            String tel = MyApplication.phoneNumber == null ? "" : MyApplication.phoneNumber.replace("-", "");
            if (!isNumber(tel)) {
                Toast.makeText(this, "暂无客服电话", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        } else if (id == R.id.service_btn_qq) {
            if (!isNumber(MyApplication.customer_server_qq)) {
                Toast.makeText(this, "暂无客服QQ", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + MyApplication.customer_server_qq));
        } else {
            // This button checks the group key, not the group number shown on screen, so the
            // number can be visible while the button reports no group.
            if (TextUtils.isEmpty(MyApplication.player_group_key)) {
                Toast.makeText(this, "暂无玩家群", Toast.LENGTH_SHORT).show();
                return;
            }
            // The key is appended to a fixed, percent-encoded query that is handed to the QQ app's
            // URI scheme.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                    + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                    + MyApplication.player_group_key));
        }
        // When no installed app handles the intent, the exception is caught and a toast is shown.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "未安装对应的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null and empty strings both return false, because "\d+" needs at least one digit.
     */
    private boolean isNumber(String s) {
        return s != null && s.matches("\\d+");
    }
}
