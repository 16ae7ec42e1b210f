/*
 * A variant of the three-chip label strip that keeps the parent's list, cap and chip styling but
 * inflates a different wrapper layout, view_lt_leblist3g1. That layout must also contain a
 * container with the guidao id.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.Lake;

public class ViewLeblist3g2 extends ViewLeblist3 {
    public ViewLeblist3g2(Context context) {
        super(context);
        // The parent constructor has already set context before calling initView, and that call
        // dispatches to the override below. This assignment repeats the parent's.
        this.context = context;
    }

    public ViewLeblist3g2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void initView() {
        Lake.e("ViewLeblist3g2 initView");
        this.removeAllViews();
        // Inflating with attachToRoot set to true makes the layout's views children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_lt_leblist3g1, this, true);
        gd = (LinearLayout) findViewById(R.id.guidao);
    }

    @Override
    protected void createLebs() {
        int index = 0;

        for (String s : lebList) {
            // Same rules as the parent: the hard cap of three is checked before maxleb, and
            // padding is restored after the background changes.
            if (index == 3) {//最多显示3个
                continue;
            }
            if (index == maxleb) {
                return;
            }

            View v = LayoutInflater.from(context).inflate(R.layout.tv_lt_tyq, null, false);
            v.setLayoutParams(getLyaerParms());

            TextView tv = (TextView) v.findViewById(R.id.tv);
            {
                int padB = tv.getPaddingBottom();
                int padT = tv.getPaddingTop();
                int padR = tv.getPaddingRight();
                int padL = tv.getPaddingLeft();
                tv.setBackgroundResource(getBackground(index));
                tv.setText(s);
                tv.setPadding(padL, padT, padR, padB);
                tv.setTextColor(Color.parseColor(tColors[index % 3]));
            }

            gd.addView(v);

            index++;
        }
    }
}
