/*
 * Task strip view that inflates view_ltv_renwutiao into itself and shows a title, a plus-prefixed
 * amount and one of three looks. setStatuc maps a status code to a look. Every look sets all five
 * styled properties, so switching looks never leaves anything over from the previous one. Both
 * constructors build the views and start in the setNone look.
 */
package com.bt17.gamebox.business.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class LTRenwutiao extends FrameLayout {

    private ImageView ivStatus;
    private View vv_status;
    private ViewGroup cell;
    private TextView rw_corn;
    private TextView rw_title;

    public LTRenwutiao(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LTRenwutiao(Context context) {
        super(context);
        initView(context);
    }


    private void initView (Context context){
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child and the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(getLayoutId(),this,true);

        ivStatus = findViewById(R.id.iv_status);
        vv_status = findViewById(R.id.vv_status);
        cell = findViewById(R.id.cell);
        rw_corn = findViewById(R.id.rw_corn);
        rw_title = findViewById(R.id.rw_title);

        setNone();

    }


    // 绑定数据
    public void bindData (String title,String num){
        // Concatenating with an empty string turns a null title into the text null.
        rw_title.setText(""+title);
        // A num of 50 shows as +50.
        rw_corn.setText("+"+num);
    }

    // 设置状态
    public void setStatuc(int status){

        // 2 gives the disabled look and 1 the highlighted one; 0 or any other code falls back to
        // setNone.
        if (status == 2){
            setDisable();
            return;
        }
        if (status == 1){
            setHisLight();
            return;
        }
        if (status == 0){
            setNone();
            return;
        }
        setNone();
    }

    /**
     * Highlighted look: hides the status icon and vv_status and keeps the default background and
     * text colours.
     */
    public void setHisLight (){
        // Same background and colours as setNone; the only difference is that vv_status is hidden
        // here.
        ivStatus.setVisibility(GONE);
        vv_status.setVisibility(GONE);
        cell.setBackgroundResource(R.drawable.bg_main2_s2_rect_yellow5);
        rw_title.setTextColor(Color.parseColor("#643f00"));
        rw_corn.setTextColor(Color.parseColor("#643f00"));
    }

    public void setDisable (){
        // Disabled: the status icon appears, vv_status hides, and the strip turns grey with white
        // text.
        ivStatus.setVisibility(View.VISIBLE);
        vv_status.setVisibility(View.GONE);
        cell.setBackgroundResource(R.drawable.bg_main2_s2_rect_999);
        rw_title.setTextColor(Color.parseColor("#ffffff"));
        rw_corn.setTextColor(Color.parseColor("#ffffff"));
    }

    public void setNone (){
        ivStatus.setVisibility(GONE);
        vv_status.setVisibility(VISIBLE);
        cell.setBackgroundResource(R.drawable.bg_main2_s2_rect_yellow5);
        rw_title.setTextColor(Color.parseColor("#643f00"));
        rw_corn.setTextColor(Color.parseColor("#643f00"));

    }


    public int getLayoutId() {
        return R.layout.view_ltv_renwutiao;
    }
}
