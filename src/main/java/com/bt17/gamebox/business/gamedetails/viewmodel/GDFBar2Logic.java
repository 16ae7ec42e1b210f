/*
 * Runs a three-tab header on the game details screen, keeping the text highlights and slider
 * indicators in step with a ViewPager. A tap on a tab highlights it through resetImgs, switches
 * the pager page and reports the tap with gidint, which stays 0 until setGidint is called. The tab
 * views are looked up on the activity in the constructor, so its layout must already be set.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;

public class GDFBar2Logic implements View.OnClickListener{
    //滑动按钮
    public TextView tv1,tv3,tv4;
    public  View v_slider1,v_slider3,v_slider4;
    private TextView mTvDealNum;
    private TextView mTvCommentsNum;

    private Activity activity;
    private ViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    private int h;
    /**
     * Game id attached to the tab tracking events.
     */
    private int gidint;


    public void setGidint(int gidint) {
        this.gidint = gidint;
    }


    public GDFBar2Logic(Activity activity,ViewPager viewPager,FragmentPagerAdapter mAdapter) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.mAdapter = mAdapter;
        initView(activity);
    }

    private void initView(Activity activity){
        mTvDealNum = (TextView)activity.findViewById(R.id.trade_num_text);
        mTvCommentsNum = (TextView)activity.findViewById(R.id.comment_num_text);

        tv1 = (TextView) activity.findViewById(R.id.tv_1);
        tv3 = (TextView)  activity.findViewById(R.id.tv_3);
        tv4 = (TextView)  activity.findViewById(R.id.tv_4);
        v_slider1 = (View) activity.findViewById(R.id.v_slider_1);
        v_slider3 = (View) activity.findViewById(R.id.v_slider_3);
        v_slider4 = (View) activity.findViewById(R.id.v_slider_4);

        tv1.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

            // The first tab starts highlighted.
            resetImgs(1);
    }

    /**
     * Sets every tab to black with its slider hidden, then highlights one in #2EA8AF. The position
     * is not the pager index: 1 is tv1 (page 0), 2 is tv4 (page 1) and 3 is tv3 (page 2). Any
     * other value leaves all tabs unhighlighted.
     */
    public   void resetImgs(int position){
        Lake.e("resetImgs:" + position);
        int[] loc = new int[2];
        int textColor = Color.parseColor("#2EA8AF");

            tv1.setTextColor(Color.parseColor("#000000"));
            tv3.setTextColor(Color.parseColor("#000000"));
            tv4.setTextColor(Color.parseColor("#000000"));
            v_slider1.setVisibility(View.INVISIBLE);
            v_slider3.setVisibility(View.INVISIBLE);
            v_slider4.setVisibility(View.INVISIBLE);

            switch (position) {
                case 1:
                    tv1.getLocationOnScreen(loc);
                    tv1.setTextColor(textColor);
                    v_slider1.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    tv4.getLocationOnScreen(loc);
                    tv4.setTextColor(textColor);

                    v_slider4.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tv3.getLocationOnScreen(loc);
                    tv3.setTextColor(textColor);

                    v_slider3.setVisibility(View.VISIBLE);
                    break;

            }


    }

    /**
     * Scales a view from 1.0 to 1.2 around its centre over 300 ms and keeps the enlarged size
     * after the animation ends.
     */
    private void runBig(View img) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        img.startAnimation(scaleAnimation);

    }

    private Resources getResources() {
        return activity.getResources();
    }



    /**
     * Keep the resetImgs positions in line with the setCurrentItem pages: in each case the
     * position is the page plus one, so tv_4 uses position 2 and page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                resetImgs(1);
                viewPager.setCurrentItem(0);
                LTDataTrack.P10Z3("详情",gidint);
                break;
            case R.id.tv_3:
                resetImgs(3);
                viewPager.setCurrentItem(2);
                LTDataTrack.P10Z4("交易",gidint);
                 break;
            case R.id.tv_4:
                resetImgs(2);
                viewPager.setCurrentItem(1);
                LTDataTrack.P10Z5("评论",gidint);
                 break;
        }
    }
}
