/*
 * Coupon view that keeps the parent's layout and bindData logic and changes only how a status is
 * shown.
 */
package com.bt17.gamebox.business.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.bt17.gamebox.R;

/**
 * 零元首页新人券的一张券: 与 LTTyqItem 相同的内容, 用 z3 券底图 (可领 z3_quan_h, 其它 z3_quan_n).
 */
public class LTTyq2Item extends LTTyqItem {

    public LTTyq2Item(Context context) {
        super(context);
    }

    public LTTyq2Item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showStatus(int status, String text) {
        tv_status.setText(text);
        int color = status == 0 ? Color.parseColor("#f22221") : Color.parseColor("#999999");
        tv_money.setTextColor(color);
        tv_threshold.setTextColor(color);
        tv_status.setTextColor(color);
        iv_bg.setImageResource(status == 0 ? R.mipmap.z3_quan_h : R.mipmap.z3_quan_n);
    }
}
