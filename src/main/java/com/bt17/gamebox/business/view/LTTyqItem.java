/*
 * Builds a coupon card in code: a full-size background image with a centred column of three text
 * lines for amount, threshold and status. bindData turns a QuanBean into those texts and picks one
 * of three statuses, and showStatus then applies the colours and background. Subclasses override
 * only showStatus to restyle the card. All views are created in the constructors, so they exist
 * before bindData runs.
 */
package com.bt17.gamebox.business.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.gamedetails.bean.QuanBean;

/**
 * 首页新人券的一张券: 券底图上写面额、使用门槛和状态.
 * 底图: 可领 quan_n, 已领 quan_d2, 抢光 quan_d1.
 */
public class LTTyqItem extends RelativeLayout {

    protected ImageView iv_bg;
    protected TextView tv_money;
    protected TextView tv_threshold;
    protected TextView tv_status;

    public LTTyqItem(Context context) {
        super(context);
        initView(context);
    }

    public LTTyqItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        int pad = dp(4);
        // Added first so it is drawn beneath the text column.
        iv_bg = new ImageView(context);
        iv_bg.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(iv_bg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Horizontal padding is twice the vertical padding: with 4 dp, that gives 8 dp left and
        // right and 4 dp top and bottom.
        box.setPadding(pad * 2, pad, pad * 2, pad);
        tv_money = text(context, 18);
        tv_threshold = text(context, 10);
        tv_status = text(context, 10);
        box.addView(tv_money);
        box.addView(tv_threshold);
        box.addView(tv_status);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(box, lp);
        // Padding on this layout insets both children, including the full-size background.
        setPadding(pad, pad, pad, pad);
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        return tv;
    }

    protected int dp(int v) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 4 dp at density
        // 2.625 is 10.5, which becomes 11.
        return (int) (getResources().getDisplayMetrics().density * v + 0.5f);
    }

    public void bindData(QuanBean bean) {
        // A null bean leaves the previous texts and background unchanged.
        if (bean == null) {
            return;
        }
        tv_money.setText("¥" + bean.getDiscounts());
        int thre = bean.getThreshold();
        // A threshold of 100 shows "满100可用"; 0 or any negative value shows "无门槛".
        tv_threshold.setText(thre <= 0 ? "无门槛" : "满" + thre + "可用");
        // Claimed is checked first, so a claimed coupon with zero stock still shows "已领取";
        // otherwise stock 12 shows "剩余12张".
        if (bean.getStatus() == 1) {
            showStatus(1, "已领取");
        } else if (bean.getStock() <= 0) {
            showStatus(2, "已抢光");
        } else {
            showStatus(0, "剩余" + bean.getStock() + "张");
        }
    }

    /**
     * status: 0 可领, 1 已领, 2 抢光.
     */
    protected void showStatus(int status, String text) {
        tv_status.setText(text);
        // One colour is used for all three texts, and only status 0 gets the highlight colour.
        int color = status == 0 ? Color.parseColor("#f22221") : Color.parseColor("#666666");
        tv_money.setTextColor(color);
        tv_threshold.setTextColor(color);
        tv_status.setTextColor(color);
        if (status == 0) {
            iv_bg.setImageResource(R.mipmap.quan_n);
        } else if (status == 1) {
            iv_bg.setImageResource(R.mipmap.quan_d2);
        } else {
            iv_bg.setImageResource(R.mipmap.quan_d1);
        }
    }
}
