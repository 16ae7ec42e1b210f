/*
 * Drives a four-tab bar over a ViewPager on the game details screen: tab labels tv1 to tv4 map to
 * pager pages 0 to 3. Tapping a tab highlights it, shows its slider line, switches the page and
 * records a tracking event with the game id. resetImgs takes 1-based tab numbers, so a caller
 * reacting to a page change must add one to the pager index. The trade and comment count badges
 * are restyled on each reset. All views are looked up from the activity in the constructor, so the
 * activity's layout must already be set.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.Lake;

/**
 * 游戏详情的view_pageView 的逻辑
 * 详情
 * 开服信息
 * 交易
 * 评论
 */
public class GDFBarLogic implements View.OnClickListener {
    private Activity activity;
    private ViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    public TextView tv1, tv2, tv3, tv4;//详情,开服,交易，评论

    /**
     * Underline views, one per tab; after resetImgs only the chosen tab's slider is visible.
     */
    public View v_slider1, v_slider2, v_slider3, v_slider4;
    /**
     * Left edge of tv1 inside its parent, captured once after the first layout pass.
     */
    private int indicatorLeft;


    /**
     * Badges beside the trade and comment tabs, switched between the normal and pressed looks by
     * the N_ and H_ helpers.
     */
    private TextView mTvDealNum;
    private TextView mTvCommentsNum;


    /**
     * Game id sent with each tracking call; it stays 0 until setGidint is called.
     */
    private int gidint;

    public void setGidint(int gidint) {
        this.gidint = gidint;
    }

    /**
     * Wires every tab view and listener at once through initView.
     */
    public GDFBarLogic(Activity activity, ViewPager mViewPager, FragmentPagerAdapter mAdapter) {
        this.activity = activity;
        this.viewPager = mViewPager;
        this.mAdapter = mAdapter;
        initView(activity);
    }

    /**
     * findViewById gives null for an id missing from the activity layout, and the
     * setOnClickListener calls below would then throw, so the layout must hold all these ids.
     */
    private void initView(Activity activity) {
        mTvDealNum = (TextView) activity.findViewById(R.id.trade_num_text);
        mTvCommentsNum = (TextView) activity.findViewById(R.id.comment_num_text);

        tv1 = (TextView) activity.findViewById(R.id.tv_1);
        tv2 = (TextView) activity.findViewById(R.id.tv_2);
        tv3 = (TextView) activity.findViewById(R.id.tv_3);
        tv4 = (TextView) activity.findViewById(R.id.tv_4);
        v_slider1 = activity.findViewById(R.id.v_slider_1);
        v_slider3 = activity.findViewById(R.id.v_slider_3);
        v_slider4 = activity.findViewById(R.id.v_slider_4);
        v_slider2 = activity.findViewById(R.id.v_slider_2);
        tv1.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv2.setOnClickListener(this);

        // getLeft is still 0 before layout, so it is read in a global layout listener that removes
        // itself after its first call.
        tv1.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        indicatorLeft = tv1.getLeft();
                        tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }


    /**
     * position is 1-based: 1 is details, 2 server openings, 3 trade, 4 comments. Any other value
     * leaves every tab black, shows no slider and puts both badges in the normal style.
     */
    public void resetImgs(int position) {
        Lake.e("resetImgs:" + position);
        int[] location = new int[2];
        // Every tab is cleared first so that only the chosen one ends up in colorPrimary with a
        // visible slider.
        tv1.setTextColor(Color.parseColor("#000000"));
        tv2.setTextColor(Color.parseColor("#000000"));
        tv3.setTextColor(Color.parseColor("#000000"));
        tv4.setTextColor(Color.parseColor("#000000"));
        v_slider1.setVisibility(View.INVISIBLE);
        v_slider2.setVisibility(View.INVISIBLE);
        v_slider3.setVisibility(View.INVISIBLE);
        v_slider4.setVisibility(View.INVISIBLE);
        switch (position) {
            case 1:
                tv1.getLocationOnScreen(location);
                tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                v_slider1.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv2.getLocationOnScreen(location);
                tv2.setTextColor(getResources().getColor(R.color.colorPrimary));
                v_slider2.setVisibility(View.VISIBLE);
                break;

            case 3:
                tv3.getLocationOnScreen(location);
                tv3.setTextColor(getResources().getColor(R.color.colorPrimary));
                v_slider3.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv4.getLocationOnScreen(location);
                tv4.setTextColor(getResources().getColor(R.color.colorPrimary));
                v_slider4.setVisibility(View.VISIBLE);
                break;
        }
        // Both badges are reset before a pressed style is applied. Going from tab 3 to tab 4
        // therefore moves the pressed look from the trade badge to the comment badge.
        N_mTvDealNum();
        N_mTvCommentsNum();
        if (position == 3) {
            H_mTvDealNum();
        }
        if (position == 4) {
            H_mTvCommentsNum();
        }


    }

    /**
     * Pressed look: press background with white text.
     */
    private void H_mTvCommentsNum() {
        mTvCommentsNum.setBackground(getResources().getDrawable(R.mipmap.comment_press_bg));
        mTvCommentsNum.setTextColor(Color.WHITE);
    }

    /**
     * Normal look: grey text on the normal background.
     */
    private void N_mTvCommentsNum() {
        mTvCommentsNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
        mTvCommentsNum.setTextColor(Color.parseColor("#ffb5b7c3"));
    }

    private void H_mTvDealNum() {
        mTvDealNum.setBackground(getResources().getDrawable(R.mipmap.comment_press_bg));
        mTvDealNum.setTextColor(Color.WHITE);

    }

    private void N_mTvDealNum() {
        mTvDealNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
        mTvDealNum.setTextColor(Color.parseColor("#ffb5b7c3"));
    }

    private Resources getResources() {
        return this.activity.getResources();
    }

    /**
     * Tab n selects pager item n - 1. The highlight is set before the page switch, and the event
     * is tracked with the current gidint.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_1:
                resetImgs(1);
                viewPager.setCurrentItem(0);
                LTDataTrack.P10Z3("详情", this.gidint);
                break;

            case R.id.tv_2:
                resetImgs(2);
                viewPager.setCurrentItem(1);
                LTDataTrack.P10Z2("更多开服信息", this.gidint);
                break;

            case R.id.tv_3:
                resetImgs(3);
                viewPager.setCurrentItem(2);
                LTDataTrack.P10Z4("交易", this.gidint);
                break;

            case R.id.tv_4:
                resetImgs(4);
                viewPager.setCurrentItem(3);
                LTDataTrack.P10Z5("评论", this.gidint);
                break;
        }
    }
}
