/*
 * A fixed three-slot label view. The inflated layout supplies three TextViews, and setLebList
 * writes the first three strings into them in order, ignoring any strings after the third.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.Lake;

import java.util.List;

public class ViewLeblist3s extends RelativeLayout {
    protected Context context;
    protected List<String> lebList;
    protected TextView tv1;
    protected TextView tv2;
    protected TextView tv3;
    protected int maxleb = 3;

    public ViewLeblist3s(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public ViewLeblist3s(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public void initView() {
        Lake.e("ViewLeblist3 initView");
        this.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.view_lt_leblist3s, this, true);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
    }

    public void setMaxLeb(int maxleb) {
        this.maxleb = maxleb;
    }

    public void setLebList(List<String> lebList) {
        this.lebList = lebList;
        updateList();
    }

    private void updateList() {
        // A slot is written only when the list reaches it. With two strings, the third TextView
        // keeps its earlier or layout-defined text.
        if (lebList.size() > 0) {
            // Concatenating with an empty string turns the item into a String, so a null item is
            // shown as the text null.
            tv1.setText("" +lebList.get(0));
        }
        if (lebList.size() > 1) {
            tv2.setText("" +lebList.get(1));
        }
        if (lebList.size() > 2) {
            tv3.setText("" +lebList.get(2));
        }
    }
}
