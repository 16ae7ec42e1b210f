package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;

/**
 * 交易客服: 与客服页相同 (客服电话, QQ, 玩家群, 启动时由 user/about 取得).
 */
public class DealServiceActivity extends ServiceActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealServiceActivity.class));
    }
}
