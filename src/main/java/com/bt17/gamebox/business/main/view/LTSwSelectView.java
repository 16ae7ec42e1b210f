/*
 * Two-option picker from view_ltv_sw2 that colours the chosen option and reports index 0 or 1 with
 * a fixed title. Unlike the six-choice picker, it recolours even when no listener is set.
 */
package com.bt17.gamebox.business.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LTDataTrack;

// Simple Select View
public class LTSwSelectView extends LinearLayout implements View.OnClickListener {

    private TextView item1;
    private TextView item2;

    public LTSwSelectView(Context context) {
        super(context);
        initView(context);
    }

    public LTSwSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView (Context context){
        LayoutInflater.from(context).inflate(getLayoutId(),this,true);

        item1 = findViewById(R.id.btnItem1);
        item2 = findViewById(R.id.btnItem2);

        // Both items share this view as their click listener.
        item1.setOnClickListener(LTSwSelectView.this);
        item2.setOnClickListener(LTSwSelectView.this);
    }



    OnSelectedListener listener;

    // Callback
    public void setSelectdListener(OnSelectedListener selectdListener) {
        this.listener = selectdListener;
    }

    @Override
    public void onClick(View view) {

//        当值=3时，记为默认排序。
//        当值=4时，记为最新上架。
        item1.setTextColor(Color.parseColor("#2ea8af"));
        item2.setTextColor(Color.parseColor("#333333"));

        // The first option is the default: any click not on item2 keeps these values and the
        // colouring set above.
        String title = "默认排序";
        int index = 0;

        // Comparing ids means only item2 selects index 1, and the colours set above are swapped
        // here.
        if(view.getId() == item2.getId()){
            item2.setTextColor(Color.parseColor("#2ea8af"));
            item1.setTextColor(Color.parseColor("#333333"));
            title = "最新上架";
            index = 1;
        }

        if (index == 0) {
            LTDataTrack.P34(3, "选择器:默认排序");
        }
        if (index == 1) {
            LTDataTrack.P34(4, "选择器:最新上架");
        }


        // The listener is optional here; the highlighting and the P34 report happen without it.
        if (listener != null) {
            listener.onSelected(LTSwSelectView.this, title, index);
        }
    }

    public int getLayoutId() {
        return R.layout.view_ltv_sw2;
    }
}
