/*
 * A panel holding a titled dialog box whose description text is picked by index from
 * MiaoshuTxts.datas and rendered as HTML, with an optional reward line and an optional extra
 * button. It inflates its layout into itself, wires the close button to the listener from close(),
 * and animates the dialog box each time it is shown into a root.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LTHtmlText;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.ext.MiaoshuTxts;

public class LTDialog1View extends LTVForegroundPanel {
    private static final int layoutId = R.layout.view_lt_main2_dialog1;

    protected ViewGroup dialogBox;
    protected TextView title,miaoshu,tv_jiangli,btnFxMore;


    public LTDialog1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LTDialog1View(Context context) {
        super(context);
        initView(context);
    }
    private Context context;
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this,true);
        dialogBox = (ViewGroup) findViewById(R.id.dialogBox);

        findViewById(R.id.btnFxClose).setOnClickListener(close());
        title = (TextView) findViewById(R.id.title);
        miaoshu = (TextView) findViewById(R.id.miaoshu);
        tv_jiangli = (TextView) findViewById(R.id.tv_jiangli);
        btnFxMore = (TextView) findViewById(R.id.btnFxMore);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        Lake.bigline1("LTDialog1View");
    }

    public void bindData(int index, String jiangli,OnClickListener clickListener){

        // An index at or past the array length leaves the previous description in place.
        if(index<MiaoshuTxts.datas.length){
            String htmlstr = MiaoshuTxts.datas[index];
            miaoshu.setTextColor(Color.parseColor("#666666"));
            miaoshu.setText(LTHtmlText.getHtml(htmlstr));
        }

        // Empty or null reward text hides the line; otherwise it gets a plus sign, so "50" shows
        // as "+50".
        if (TextUtils.isEmpty(jiangli)){
            tv_jiangli.setText("");
            tv_jiangli.setVisibility(GONE);
        }else {
            tv_jiangli.setText("+"+jiangli);
            tv_jiangli.setVisibility(VISIBLE);
        }

        // Hiding the button leaves any listener set by an earlier call attached.
        if (clickListener == null){
            btnFxMore.setVisibility(GONE);
        }else {
            btnFxMore.setVisibility(VISIBLE);
            btnFxMore.setOnClickListener(clickListener);
        }
    }

    public void setTitleMsg(String msg) {
        title.setText(msg);
    }


    @Override
    public void showIn(ViewGroup root) {
        super.showIn(root);
        // Runs after super.showIn, on every call, with a new animation from createAnimation.
        dialogBox.startAnimation(createAnimation());
    }
}
