/*
 * Same countdown as CountDownTimerL1Utils but text only: during ticks the TextView cannot be
 * clicked and shows the remaining whole seconds, and at the end it becomes clickable with a retry
 * label. The Context argument is accepted but not kept.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mbtn;

    /**
     * @param millisInFuture    倒计时时间
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtils(Context ctx, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mbtn = button;
    }

    // 计时过程
    @Override
    public void onTick(long l) {
        mbtn.setClickable(false);//防止重复点击
        // Whole seconds by integer division, so 4,999 ms left shows 4.
        mbtn.setText("剩余"+l / 1000 + "秒");
        SpannableString spannableString = new SpannableString(mbtn.getText().toString());
        mbtn.setText(spannableString);

    }

    // 计时完毕时触发
    @Override
    public void onFinish() {
        mbtn.setText("重新获取");
        mbtn.setClickable(true);//重新获得点击
    }

}
