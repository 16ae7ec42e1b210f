// Stand-in for Geetest's GT3GeetestButton: a bordered button that starts the verification of the
// GT3GeetestUtils it is given and shows its state.
package com.geetest.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.geetest.sdk.GT3GeetestUtils;

public class GT3GeetestButton extends TextView {
    public static final String TEXT_IDLE = "点击按钮进行验证";

    private GT3GeetestUtils utils;

    public GT3GeetestButton(Context context) {
        this(context, null);
    }

    public GT3GeetestButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GT3GeetestButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setPadding(pad, pad, pad, pad);
        setMinHeight((int) (44 * density));
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setText(TEXT_IDLE);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke((int) Math.max(1, density), Color.LTGRAY);
        border.setCornerRadius(4 * density);
        setBackground(border);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.startCustomFlow();
                }
            }
        });
    }

    public void setGeetestUtils(GT3GeetestUtils utils) {
        this.utils = utils;
        if (utils != null) {
            utils.attachButton(this);
        }
    }
}
