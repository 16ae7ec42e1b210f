/*
 * Collects the server, role id, role name and an optional remark for a rebate application and
 * submits them with the username, game id and date from the launch intent. startSelf packs the
 * extras, and onCreate reads them back to show the game, the date, the amount and an optional
 * explanation. When an ext_pt value is passed, onCreate shows a rejection notice and prefills the
 * remark. submit checks the three required fields, disables the button while the request runs, and
 * closes the screen on success.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.RebateBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;

/**
 * 申请返利: 对一个游戏某天的充值, 填区服和角色后提交 (gm/applyFanli). 从返利记录里被驳回的申请
 * 进来时带着上次的备注, 可改后重新提交.
 */
public class RebateInfoActivity extends BaseActivity {
    /**
     * These extra keys are shared by startSelf and onCreate, so a change to one must be made in
     * both.
     */
    private static final String K_USERNAME = "username";
    private static final String K_DATE = "date";
    private static final String K_GID = "gid";
    private static final String K_ADDITION = "addition";
    private static final String K_AMOUNT = "amount";
    private static final String K_GAMENAME = "gamename";
    private static final String K_EXT = "ext_pt";

    private String username, date, gid;
    private EditText etServer, etRoleId, etRoleName, etExt;

    public static void startSelf(Context context, String username, String date, String gid,
                                 String addition, String amount, String gamename) {
        // This overload passes a null ext_pt, so the screen opens with no rejection notice.
        startSelf(context, username, date, gid, addition, amount, gamename, null);
    }

    public static void startSelf(Context context, String username, String date, String gid,
                                 String addition, String amount, String gamename, String extPt) {
        Intent intent = new Intent(context, RebateInfoActivity.class);
        intent.putExtra(K_USERNAME, username);
        intent.putExtra(K_DATE, date);
        intent.putExtra(K_GID, gid);
        intent.putExtra(K_ADDITION, addition);
        intent.putExtra(K_AMOUNT, amount);
        intent.putExtra(K_GAMENAME, gamename);
        intent.putExtra(K_EXT, extPt);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_info);
        initBaseTitle("申请返利");
        // 申请页面用启动参数, 返利列表顺带发出的粘性事件不再需要
        EventBus.getDefault().removeStickyEvent(RebateBean.CBean.class);
        Intent intent = getIntent();
        username = intent.getStringExtra(K_USERNAME);
        date = intent.getStringExtra(K_DATE);
        gid = intent.getStringExtra(K_GID);
        String addition = intent.getStringExtra(K_ADDITION);
        String extPt = intent.getStringExtra(K_EXT);
        ((TextView) findViewById(R.id.rebate_game)).setText(intent.getStringExtra(K_GAMENAME));
        ((TextView) findViewById(R.id.rebate_info)).setText("充值日期: " + nonNull(date)
                + "\n充值金额: " + nonNull(intent.getStringExtra(K_AMOUNT)) + "元"
                + (TextUtils.isEmpty(addition) ? "" : "\n返利说明: " + addition));
        etServer = (EditText) findViewById(R.id.rebate_server);
        etRoleId = (EditText) findViewById(R.id.rebate_roleid);
        etRoleName = (EditText) findViewById(R.id.rebate_rolename);
        etExt = (EditText) findViewById(R.id.rebate_ext);
        // Only null and non-null are told apart here, so an empty string still shows the rejection
        // notice, with an empty remark.
        if (extPt != null) {
            TextView reject = (TextView) findViewById(R.id.rebate_reject);
            reject.setText("申请被驳回, 请核对信息后重新提交");
            reject.setVisibility(View.VISIBLE);
            etExt.setText(extPt);
        }
        findViewById(R.id.rebate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Keeps "null" out of the info text; a missing date shows as "充值日期: " with nothing after it.
     */
    private String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void submit() {
        String server = etServer.getText().toString().trim();
        String roleId = etRoleId.getText().toString().trim();
        String roleName = etRoleName.getText().toString().trim();
        // The fields are checked in the order server, role id, role name, and only the first empty
        // one is reported.
        if (TextUtils.isEmpty(server)) {
            Toast.makeText(this, "请填写区服名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(roleId)) {
            Toast.makeText(this, "请填写角色ID", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(roleName)) {
            Toast.makeText(this, "请填写角色名", Toast.LENGTH_SHORT).show();
            return;
        }
        final View btn = findViewById(R.id.rebate_submit);
        // The button stays disabled while the request runs, so repeated taps send no duplicates;
        // both callbacks enable it again.
        btn.setEnabled(false);
        NetWork.getInstance().submitRebateInfo(username, gid, date, server, roleId, roleName,
                etExt.getText().toString().trim(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        btn.setEnabled(true);
                        Toast.makeText(context, "提交失败, 请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        btn.setEnabled(true);
                        boolean ok = response != null && response.isSuccess();
                        // A non-empty server message is shown as given; otherwise the text depends
                        // on ok, so a success with an empty "b" shows "提交成功".
                        String msg = response == null || TextUtils.isEmpty(response.getB()) ? (ok ? "提交成功" : "提交失败") : response.getB();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        if (ok) {
                            finish();
                        }
                    }
                });
    }
}
