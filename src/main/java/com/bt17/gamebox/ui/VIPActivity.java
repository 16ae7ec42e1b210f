/*
 * Shows the member level, icon and points, fetched again on every onResume so the display
 * refreshes after returning from another screen. It keeps lev and score for the help page that the
 * other button opens.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.Vip1InfoBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.sim.SimPages;

import java.text.ParseException;

import okhttp3.Request;

/**
 * 我的会员: 当前会员等级和积分 (User/getAccountInfo), 可去开通/续费会员卡或看会员说明.
 */
public class VIPActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Eleven icons indexed by level, so levels 0 through 10 each have one; VIP_ICONS[0] is
     * sign_vipicon1.
     */
    private static final int[] VIP_ICONS = {R.mipmap.sign_vipicon1, R.mipmap.sign_vipicon2, R.mipmap.sign_vipicon3,
            R.mipmap.sign_vipicon4, R.mipmap.sign_vipicon5, R.mipmap.sign_vipicon6, R.mipmap.sign_vipicon7,
            R.mipmap.sign_vipicon8, R.mipmap.sign_vipicon9, R.mipmap.sign_vipicon10, R.mipmap.sign_vipicon11};
    /**
     * Last level and points received; both stay 0 until a reply arrives and are passed unchanged
     * to the help page.
     */
    private int lev = 0;
    private int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initBaseTitle("我的会员");
        findViewById(R.id.vip_open).setOnClickListener(this);
        findViewById(R.id.vip_qa).setOnClickListener(this);
        ((TextView) findViewById(R.id.vip_level)).setText("会员等级: 加载中...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetWork.getInstance().getVipinfo(new LTResultCallback<ABCBaseResult<Vip1InfoBean>>() {
            @Override
            public void onResponse(ABCBaseResult<Vip1InfoBean> response) throws ParseException {
                // An error reply, or one without a body, is shown as not opened and leaves lev and
                // score at their previous values.
                if (response == null || response.isError() || response.getC() == null) {
                    ((TextView) findViewById(R.id.vip_level)).setText("会员等级: 暂未开通");
                    return;
                }
                lev = response.getC().getLev();
                score = response.getC().getScore();
                ImageView icon = (ImageView) findViewById(R.id.vip_icon);
                // Levels outside 0..10 keep the layout's icon and visibility while the text still
                // shows the number; for example lev 12 prints VIP12 with no icon change.
                if (lev >= 0 && lev < VIP_ICONS.length) {
                    icon.setImageResource(VIP_ICONS[lev]);
                    icon.setVisibility(View.VISIBLE);
                }
                ((TextView) findViewById(R.id.vip_level)).setText("会员等级: VIP" + lev);
                ((TextView) findViewById(R.id.vip_score)).setText("会员积分: " + score);
            }

            @Override
            public void onError(Request request, Exception e) {
                ((TextView) findViewById(R.id.vip_level)).setText("会员等级: 获取失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_open) {
            SimPages.Vip2(this);
        } else {
            SimPages.Vip2Qa(this, lev, score);
        }
    }
}
