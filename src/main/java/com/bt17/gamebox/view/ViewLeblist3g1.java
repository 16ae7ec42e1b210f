/*
 * A label strip that updates in place instead of rebuilding. setLebList rewrites the text of the
 * chips already in the container, removes chips beyond the list's size and inflates only the
 * missing ones. On later updates, chips are found through the tag set when they were built, so the
 * container must hold nothing else. New chips stop at three or at maxleb.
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

import java.util.List;

public class ViewLeblist3g1 extends RelativeLayout {
    Context context;
    List<String> lebList;
    LinearLayout gd;
    private int maxleb = 3;
    String[] tColors = {"#f79414", "#f85555", "#8753e4"};

    public ViewLeblist3g1(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public ViewLeblist3g1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public void initView() {
        this.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.view_lt_leblist3, this, true);
        gd = (LinearLayout) findViewById(R.id.guidao);
        // Removes whatever the wrapper layout placed in the container, so every child that
        // updateList later reads carries the tvview tag.
        gd.removeAllViews();
    }

    public void setMaxLeb(int maxleb) {
        this.maxleb = maxleb;
    }

    public void setLebList(List<String> lebList) {
        this.lebList = lebList;
        updateList();
    }

    private void updateList() {
        int index1 = 0;
        for (; index1 < gd.getChildCount(); index1++) {
            // Example: with two chips and a one-item list, position 0 gets the new text, position
            // 1 is removed, and the loop ends with one child.
            if (index1 >= lebList.size()) {
                // stay on this position, the next child has moved into it
                gd.removeViewAt(index1--);
                continue;
            }
            TextView tv = (TextView) gd.getChildAt(index1).findViewWithTag("tvview");
            tv.setText(lebList.get(index1));
        }

        // Appending resumes after the reused chips. With no chips and five items it adds items 0
        // to 2; with maxleb set to 2 it returns at index 2.
        int index = index1;
        for (; index < lebList.size() && index != 3; index++) {//最多显示3个
            if (index == maxleb) {
                return;
            }
            View v = createLebs(index, lebList.get(index));
            gd.addView(v);
        }
    }

    private View createLebs(int index, String s) {
        View v = LayoutInflater.from(context).inflate(R.layout.tv_lt_tyq, null, false);
        v.setLayoutParams(getLyaerParms());

        TextView tv = (TextView) v.findViewById(R.id.tv);
        {
            int padB = tv.getPaddingBottom();
            int padT = tv.getPaddingTop();
            int padR = tv.getPaddingRight();
            int padL = tv.getPaddingLeft();
            tv.setBackgroundResource(getBackground(index));
            // updateList uses this tag to find the TextView inside a reused chip.
            tv.setTag("tvview");
            tv.setText(s);
            tv.setPadding(padL, padT, padR, padB);
            tv.setTextColor(Color.parseColor(tColors[index % 3]));
        }
        return v;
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
