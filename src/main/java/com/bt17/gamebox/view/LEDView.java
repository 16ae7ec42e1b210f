/*
 * Draws a row of position dots, one per column, where the selected dot is wider and uses its own
 * drawable. createPoses rebuilds the row and selects the first dot; setLLed moves the selection.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.DpOrPxUtils;

import java.util.ArrayList;
import java.util.List;

public class LEDView extends RelativeLayout {
    private LinearLayout ll_boxx;

    private Context context;
    private List<View> imagevs;
    private LinearLayout.LayoutParams lllp_l,lllp_s;

    public LEDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LEDView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_lt_led,this,true);
        ll_boxx = (LinearLayout) findViewById(R.id.ll_boxx);


        // One LayoutParams object for the wide dot (16x8 dp) and one for the small dots (8x8 dp),
        // each shared by every dot that uses it.
        lllp_l = new LinearLayout.LayoutParams(DpOrPxUtils.dip2px(context,16),DpOrPxUtils.dip2px(context,8));
        lllp_s = new LinearLayout.LayoutParams(DpOrPxUtils.dip2px(context,8),DpOrPxUtils.dip2px(context,8));
        lllp_l.rightMargin = DpOrPxUtils.dip2px(context,10);
        lllp_s.rightMargin = DpOrPxUtils.dip2px(context,10);


        imagevs = new ArrayList<>();

        createPoses(3);
    }

    public void createPoses(int colums) {
        // Clears both the list and the container so they stay in step, index for index.
        imagevs.clear();
        ll_boxx.removeAllViews();
        for (int i = 0; i < colums; i++) {
            View iv = new View(context);
            iv.setBackgroundResource(R.drawable.p_pos);
            ll_boxx.addView(iv);
            imagevs.add(iv);
        }
        setLLed(0);
    }

    public void setLLed(int index) {
        // An index past the last dot is ignored; a negative one matches no dot and makes all of
        // them small.
        if (index>= imagevs.size()) return;

        // For example with three dots and index 1, dot 1 becomes 16 dp wide with p_pos_l and dots
        // 0 and 2 are 8 dp wide with p_pos.
        for (int i = 0; i < imagevs.size(); i++) {
            View item = imagevs.get(i);
            if (index == i){
                item.setBackgroundResource(R.drawable.p_pos_l);
                item.setLayoutParams(lllp_l);
            }else {
                item.setBackgroundResource(R.drawable.p_pos);
                item.setLayoutParams(lllp_s);
            }
        }
    }
}
