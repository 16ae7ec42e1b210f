/*
 * Builds a horizontal row of label chips in code from a list of strings. setLebList stores the
 * list, clears all children and adds one white, single-line, 10sp TextView per string, up to
 * three. Each chip gets a background chosen by its position and wrap-content params with a right
 * margin.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.uimodel.ALAppUtils;

import java.util.List;

public class ViewLeblist extends LinearLayout {
    List<String> lebList;
    Context context;

    public ViewLeblist(Context context) {
        super(context);
        this.context = context;
    }

    public ViewLeblist(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setLebList(List<String> lebList) {
        this.lebList = lebList;
        updateList();
    }

    private void updateList() {
        // Clearing first keeps a repeated call from leaving the old chips in front of the new
        // ones. The list must be non-null; an empty list leaves the row empty.
        removeAllViews();
        createLebs();
    }

    private void createLebs() {
        int index = 0;

        for (String s : lebList) {
            // Once index reaches 3 it is never incremented again, so every later string is
            // skipped. A list of five strings gives chips for items 0, 1 and 2.
            if (index == 3) {//最多显示3个
                continue;
            }

            TextView tv = new TextView(context);

            tv.setBackgroundResource(getBackground(index));

            tv.setLayoutParams(getLyaerParms());

            tv.setText(s);

            tv.setPadding(dp2px(10), dp2px(1), dp2px(10), dp2px(1));
            tv.setTextSize(10);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#ffffff"));

            addView(tv);

            index++;
        }
    }

    protected int dp2px(int dp) {
        return ALAppUtils.dp2px(getContext(), dp);
    }

    protected LayoutParams getLyaerParms() {
        LayoutParams pm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pm.gravity = Gravity.CENTER;
        // This margin is in raw pixels, unlike the padding, which is converted from dp.
        pm.rightMargin = 10;

        return pm;
    }

    protected int getBackground(int index) {
        // Cycles through three backgrounds. Since at most three chips are made, indexes 0 to 2
        // each get their own drawable.
        final int bgIndex = index % 3;

        final int[] bg = {R.drawable.benefit_bg_1, R.drawable.benefit_bg_2, R.drawable.benefit_bg_3};

        return bg[bgIndex];
    }
}
