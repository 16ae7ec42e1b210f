/*
 * Shows the fixed buying and selling rules for account trades as one block of text.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bt17.gamebox.R;

/**
 * 交易须知: 买卖小号的规则说明.
 */
public class DealNoticeActivity extends BaseActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealNoticeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_notice);
        initBaseTitle("交易须知");
        TextView text = (TextView) findViewById(R.id.deal_notice_text);
        // The minimum price of 6 and the rate of 1 yuan = 10 coins written here match MIN_PRICE
        // and the earning calculation in DealSellActivity, so a change to either should also
        // change this text.
        text.setText("卖家须知\n"
                + "1. 出售的是游戏小号及其角色, 上架前需通过审核, 审核期间小号暂时冻结.\n"
                + "2. 售价最低6元, 成交后按售价(1元 = 10平台币)把平台币发到卖家账号.\n"
                + "3. 审核通过后即上架, 上架期间可随时下架; 卖出后小号归买家所有, 不能找回.\n"
                + "4. 请如实填写区服、角色和描述, 虚假信息会被驳回.\n\n"
                + "买家须知\n"
                + "1. 购买后小号立即转入买家账号, 用买家账号登录游戏即可看到角色.\n"
                + "2. 已购小号不可退款, 请购买前仔细查看截图和描述.\n"
                + "3. 交易中遇到问题请联系客服.");
    }
}
