/*
 * Hosts four child game lists in a ViewPager under a four-tab header made of icons, labels and a
 * slider bar. initView looks up the views, registers the four tab containers as click targets and
 * waits for the first layout to size the slider. initData then builds the pager adapter over the
 * four child fragments. Tab clicks and page swipes both go through resetImgs, which recolours the
 * labels, swaps the icons and moves the slider according to the tab index. viewPager is static, so
 * it refers to the pager of whichever instance created its view most recently.
 */
package com.bt17.gamebox.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bt17.gamebox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏界面
 */

public class GameFragment extends BaseFragment implements View.OnClickListener {

    private ListView game_gv_sort;
    private TextView tv1,tv2,tv3,tv4;
    private ImageView iv_1,iv_2,iv_3,iv_4;
    /**
     * Static, so it is shared by all instances and overwritten on each onCreateView.
     */
    public static ViewPager viewPager;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;

    @Override
    public void onClick(View v) {

        // Each tab restyles first, then switches page. If the page really changes, onPageSelected
        // runs resetImgs again with the same index and gets the same result.
        switch (v.getId()){
            case R.id.ll_1:
                resetImgs(0); //更新图片
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_2:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_3:
                resetImgs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_4:
                resetImgs(3);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_game, container, false);

        // initView has to come first, because initData sets the adapter on the viewPager that
        // initView assigns.
        initView();
        initData();
        return fragment_view;
    }

    private void initData() {
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new AllGameFragment());
        mFragments.add(new HotGameFragment());
        mFragments.add(new NewGameFragment());
        mFragments.add(new WishesServerFragment());

        // Uses the child fragment manager because the pages live inside this fragment. getItem
        // returns the same instances held in mFragments.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        viewPager.setAdapter(mAdapter);
        // A limit of 4 covers the three pages beside the current one, so all four pages stay alive
        // once they have been created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the page that was just reported as selected, then restyles the header
                // for it.
                viewPager.setCurrentItem(position);
                resetImgs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        viewPager = (ViewPager)fragment_view.findViewById(R.id.vp_game);
        tv1 = (TextView)fragment_view.findViewById(R.id.tv_1);
        tv2 = (TextView)fragment_view.findViewById(R.id.tv_2);
        tv3 = (TextView)fragment_view.findViewById(R.id.tv_3);
        tv4 = (TextView)fragment_view.findViewById(R.id.tv_4);
        iv_1 = (ImageView)fragment_view.findViewById(R.id.iv_1);
        iv_2 = (ImageView)fragment_view.findViewById(R.id.iv_2);
        iv_3 = (ImageView)fragment_view.findViewById(R.id.iv_3);
        iv_4 = (ImageView)fragment_view.findViewById(R.id.iv_4);

        ll_1 = (LinearLayout)fragment_view.findViewById(R.id.ll_1);
        ll_2 = (LinearLayout)fragment_view.findViewById(R.id.ll_2);
        ll_3 = (LinearLayout)fragment_view.findViewById(R.id.ll_3);
        ll_4 = (LinearLayout)fragment_view.findViewById(R.id.ll_4);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);

        game_gv_sort = (ListView) fragment_view.findViewById(R.id.game_gv_sort);

        v_slider = fragment_view.findViewById(R.id.v_slider);

        // ll_1 has no size or position until it has been laid out. This waits for the first layout
        // pass, records the left edge, and removes itself so it runs only once.
        ll_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sliderLeft = ll_1.getLeft();
                // Hands the slider update to the handler, so it runs in a later pass on the main
                // thread's queue.
                mHandler.sendEmptyMessage(0);
                ll_1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private LinearLayout ll_1, ll_2, ll_3, ll_4;
    private View v_slider;
    private int sliderLeft;
    // 滑动条
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The slider's parent has to be a FrameLayout for this cast to hold; the same cast
            // appears in resetImgs.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider
                    .getLayoutParams();
            // The slider takes one tab's width. Measuring ll_1 assumes all four tabs are the same
            // width.
            params.width = ll_1.getWidth();
            // 将滑动条移动到第一个位置
            params.leftMargin = sliderLeft;
            v_slider.setLayoutParams(params);
        }
    };

    /**
     * 重置菜单控件
     */
    public void resetImgs(int position) {

        // Offset for the slider: tab width times index, plus one. For example, with tabs 270 px
        // wide and position 2, margin = 540 + 1 = 541.
        int margin = ll_1.getWidth() * position +1;

        // Only positions 0–3 restyle the header. Any other value leaves colours and icons as they
        // are, but the slider still moves by the computed margin.
        switch (position){

            case 0:
                tv1.setTextColor(getResources().getColor(R.color.common_green_title));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                iv_1.setImageResource(R.mipmap.wan_allgame_selected);
                iv_2.setImageResource(R.mipmap.hot_normal);
                iv_3.setImageResource(R.mipmap.top_normal);
                iv_4.setImageResource(R.mipmap.server_normal);
                break;
            case 1:
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(getResources().getColor(R.color.common_green_title));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                iv_1.setImageResource(R.mipmap.wan_allgame_normal);
                iv_2.setImageResource(R.mipmap.hot_select);
                iv_3.setImageResource(R.mipmap.top_normal);
                iv_4.setImageResource(R.mipmap.server_normal);
                break;
            case 2:
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(getResources().getColor(R.color.common_green_title));
                tv4.setTextColor(Color.parseColor("#333333"));
                iv_1.setImageResource(R.mipmap.wan_allgame_normal);
                iv_2.setImageResource(R.mipmap.hot_normal);
                iv_3.setImageResource(R.mipmap.top_select);
                iv_4.setImageResource(R.mipmap.server_normal);
                break;
            case 3:
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(getResources().getColor(R.color.common_green_title));
                iv_1.setImageResource(R.mipmap.wan_allgame_normal);
                iv_2.setImageResource(R.mipmap.hot_normal);
                iv_3.setImageResource(R.mipmap.top_normal);
                iv_4.setImageResource(R.mipmap.server_select);
                break;
        }

        // 使菜单栏根据选择移动
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider
                .getLayoutParams();
        // Width is re-applied on every call, so the slider follows any later change in ll_1's
        // measured width.
        params.width = ll_1.getWidth();
        params.leftMargin = margin;
        v_slider.setLayoutParams(params);
    }
}
