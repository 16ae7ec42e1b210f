/*
 * Extends the JPush SDK's JPushMessageReceiver to observe the results of tag, tag-check and alias
 * operations. Each of the three overrides first calls the superclass method, then passes a fixed
 * marker string to Lake.e and the JPushMessage to Lake.po.
 */
package com.bt17.gamebox.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.bt17.gamebox.util.Lake;

public class MyJPushMessageReceiver extends JPushMessageReceiver{

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);

        Lake.e("MyJPushMessageReceiver");
        Lake.po(jPushMessage);

    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);

        Lake.e("MyJPushMessageReceiver");
        Lake.po(jPushMessage);

    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);

        Lake.e("MyJPushMessageReceiver");
        Lake.po(jPushMessage);
    }
}
