/*
 * A label strip whose chips are inflated from an item layout and appended to a horizontal
 * container, which is found by id inside an inflated wrapper layout. setLebList replaces the list
 * and rebuilds the container. At most three chips appear, or fewer if setMaxLeb set a lower cap
 * before the call. Each chip's text color and background are picked together by position.
 * Subclasses can change the wrapper through initView or the chip building through createLebs.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.uimodel.ALAppUtils;
import com.bt17.gamebox.util.Lake;

import java.util.List;

public class ViewLeblist3 extends RelativeLayout {
    protected Context context;
    protected List<String> lebList;
    protected LinearLayout gd;
    protected int maxleb = 3;
    protected String[] tColors = {"#f79414", "#f85555", "#8753e4"};

    public ViewLeblist3(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public ViewLeblist3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public void initView() {
        Lake.e("ViewLeblist3 initView");

        this.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.view_lt_leblist3, this, true);
        // Every update clears and refills gd, so the wrapper layout must contain a LinearLayout
        // with this id.
        gd = (LinearLayout) findViewById(R.id.guidao);
    }

    public void setMaxLeb(int maxleb) {
        this.maxleb = maxleb;
    }

    public void setLebList(List<String> lebList) {
        this.lebList = lebList;
        updateList();
    }

    private void updateList() {
        gd.removeAllViews();
        createLebs();
    }

    protected void createLebs() {
        int index = 0;

        for (String s : lebList) {
            // The hard cap of three is checked before maxleb. A maxleb above 3 therefore has no
            // effect, 0 shows nothing, and 2 stops after two chips.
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
                // The padding is read before setBackgroundResource and put back afterwards,
                // because setting a background drawable can replace the view's padding with the
                // drawable's own padding.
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

    protected int dp2px(int dp) {
        return ALAppUtils.dp2px(getContext(), dp);
    }

    protected LinearLayout.LayoutParams getLyaerParms() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    protected int getBackground(int index) {
        final int bgIndex = index % 3;

        final int[] bg = {R.drawable.bg_main3_f79414, R.drawable.bg_main3_f85555, R.drawable.bg_main3_8753e4};

        return bg[bgIndex];
    }
}
