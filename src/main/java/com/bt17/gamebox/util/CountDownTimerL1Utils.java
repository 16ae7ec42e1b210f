/*
 * Countdown that turns a TextView into an unclickable gray "remaining N seconds" label while it
 * runs, with the first two characters in red. When it ends, the label becomes clickable again,
 * shows a "get again" text and gets its green background back.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class CountDownTimerL1Utils extends CountDownTimer {

    private TextView mbtn;
    private Context ctx;

    /**
     * @param millisInFuture    倒计时时间
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerL1Utils(Context ctx, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.ctx=ctx;
        this.mbtn = button;
    }

    // 计时过程
    @Override
    public void onTick(long l) {
        mbtn.setClickable(false);//防止重复点击
        // l is the remaining time in milliseconds; integer division drops the fraction, so 59,400
        // ms shows 59 seconds.
        mbtn.setText("剩余"+l / 1000 + "秒");
        mbtn.setBackgroundResource(R.color.common_gray_1);//设置按钮为灰色，这时是不能点击的
        SpannableString spannableString = new SpannableString(mbtn.getText().toString());
        ForegroundColorSpan span_red = new ForegroundColorSpan(ctx.getResources().getColor(R.color.common_red));
        // The span from 0 to 2 covers the two-character prefix in front of the number, so only
        // that prefix turns red.
        spannableString.setSpan(span_red, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mbtn.setText(spannableString);
    }

    // 计时完毕时触发
    @Override
    public void onFinish() {
        mbtn.setText("重新获取");
        mbtn.setClickable(true);//重新获得点击
        mbtn.setBackgroundResource(R.color.common_green_title);//还原背景色
    }

}
