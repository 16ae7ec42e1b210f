/*
 * Draws a row of page indicator dots, one per item of a bound list, and fades all but the selected
 * one. Callers bind the list, then call notifyDataSetChanged to rebuild the dots, then report page
 * changes through onPageSelected.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.uimodel.ALAppUtils;

import java.util.List;

public class LTBannerHUB extends LinearLayout {
    /**
     * Only its size is read; the items themselves never are.
     */
    private List datas;

    private int[] points = {
            R.mipmap.wancms_point_w_s1
    };


    public LTBannerHUB(Context context) {
        super(context);
        initView(context);
    }

    public LTBannerHUB(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }


    Context context;
    private void initView(Context context) {
        this.context = context;
    }


    public void bindList(List adlistdatas) {
        this.datas = adlistdatas;
    }
    public void notifyDataSetChanged(){
        initSubViews();
    }

    private void initSubViews() {
        if (datas == null || datas.size() == 0){
            removeAllViews();
            return;
        }
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            ImageView imgView = createOneView();
            this.addView(imgView);
            if (i == 0) {
                imgView.setAlpha(1.0f);
            }
        }

    }

    private ImageView createOneView() {
        ImageView view = new ImageView(getContext());
        int width = ALAppUtils.dp2px(getContext(), 8);
        LayoutParams lp = new LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Five pixels to the right of each dot, since setMargins takes pixels.
        lp.setMargins(0,0, 5, 0);
        view.setLayoutParams(lp);
        view.setImageResource(points[0]);
        return view;
    }


    public void onPageSelected(int pos) {
        // A position past the last dot is ignored and leaves the alphas as they were.
        if (pos >= getChildCount()) {
            return;
        }
        // For example with four dots and pos 2, dots 0, 1 and 3 drop to 0.6 alpha and dot 2 is set
        // to 1.0.
        reSetAll();
        ((ImageView) getChildAt(pos)).setAlpha(1.0f);
    }

    private void reSetAll() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView view = (ImageView) getChildAt(i);
            view.setAlpha(0.6f);
        }
    }


}
