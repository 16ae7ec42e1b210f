/*
 * Renders one server-opening row with start time, server name and status text. bindData sets the
 * text and chooses one of two colour schemes. Grey is used when the status equals the opened
 * literal, and #2EA8AF text with a white status label on a matching background is used for every
 * other status.
 */
package com.bt17.gamebox.zero.bius.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NewServerResult;

public class ViewKaifuItem extends RelativeLayout {

    private static final int layoutId = R.layout.view_kaifu_item;
    private Context context;
    private TextView tv_time;
    private TextView tv_sername;
    private TextView tv_statname;

    public ViewKaifuItem(Context context) {
        super(context);
        this.initView(context);
    }

    public ViewKaifuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context currentContext) {
        this.context = currentContext;
        LayoutInflater.from(currentContext).inflate(layoutId, this, true);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_sername = (TextView) findViewById(R.id.tv_sername);
        tv_statname = (TextView) findViewById(R.id.tv_statname);
    }

    public void bindData(NewServerResult data) {
        // Any other status, including null, takes the highlighted scheme.
        if ("已开服".equals(data.getServestop())) {
            setStat(0);
        } else {
            setStat(1);
        }
        // Concatenating with an empty string turns the value into text before setText.
        tv_time.setText(data.getStart_time() + "");
        tv_sername.setText(data.getServername() + "");
        tv_statname.setText(data.getServestop() + "");
    }

    /***
     *  0 灰色
     *  1 绿色
     */
    private void setStat(int stat) {
        // Only 0 selects grey; every other value falls through to the highlighted scheme. The
        // status label's background is swapped too, so a row that changes state is fully restyled.
        if (stat == 0) {
            tv_time.setTextColor(Color.parseColor("#999999"));
            tv_sername.setTextColor(Color.parseColor("#999999"));
            tv_statname.setTextColor(Color.parseColor("#999999"));
            tv_statname.setBackgroundResource(R.drawable.bg_main3_br_c_f5f6fa);
        } else {
            tv_time.setTextColor(Color.parseColor("#2EA8AF"));
            tv_sername.setTextColor(Color.parseColor("#2EA8AF"));
            tv_statname.setTextColor(Color.parseColor("#FFFFFF"));
            tv_statname.setBackgroundResource(R.drawable.bg_main3_br_c_2ea8af);
        }
    }
}
