/*
 * A tab screen with two pages, each a MessageChildFragment built with one of the two constants.
 * dealView styles the TabLayout, then pairs the list of titles with the list of child fragments in
 * a CommonFragmentAdapter on the ViewPager. Finally it links the tabs to the pager so each tab
 * takes its page's title.
 */
package com.bt17.gamebox.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏活动
 */

public class EventFragment extends WishesBaseFragment {

    /**
     * 游戏返利
     */
    public static final int REBATE_EVENT = 1;
    /**
     * 新服预告
     */
    public static final int NEW_SERVICE = 2;

    private TabLayout tabLayout;
    public ViewPager viewpagerEvent;


    /**
     * Tab titles, kept in the same order as the fragments list, because the adapter pairs them by
     * index.
     */
    private List<String> mStrings = new ArrayList<>();


    @Override
    protected int setLayout() {
        return R.layout.fragment_event;
    }

    @Override
    protected void dealView(View view) {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_event);
        // 设置Tablayout的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // 设置Tab指示器的高度
        tabLayout.setSelectedTabIndicatorHeight(10);
        // 设置Tab指示器的颜色
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        //设置Tablayout的阴影
        ViewCompat.setElevation(tabLayout, 10);

        mStrings.add("游戏新闻");
        mStrings.add("游戏活动");

        List<Fragment> fragments = new ArrayList<>();

        // The first tab, "游戏新闻", is built with REBATE_EVENT and the second, "游戏活动", with
        // NEW_SERVICE.
        fragments.add(MessageChildFragment.getInstance(REBATE_EVENT));
        fragments.add(MessageChildFragment.getInstance(NEW_SERVICE));


        viewpagerEvent = (ViewPager) findViewById(R.id.view_pager_event);
        // Uses the child fragment manager because these pages are nested inside this fragment.
        viewpagerEvent.setAdapter(new CommonFragmentAdapter(getChildFragmentManager(), fragments, mStrings));
        // Must come after setAdapter, since setupWithViewPager builds its tabs from the adapter's
        // pages and titles.
        tabLayout.setupWithViewPager(viewpagerEvent);
    }
}
