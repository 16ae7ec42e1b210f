/*
 * Shows a ranking list in a ViewPager tied to a TabLayout. There is currently one page, a
 * RankListFragment created with "0" and "0". startSelf stores the edition and the requested page
 * in static fields, and initView reads the page back when the activity is built.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.RankListFragment;
import com.bt17.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends FragmentActivity {

    /**
     * This is a static field, so every instance shares it; startSelf overwrites it on each launch.
     */
    public static String edition = "0";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private static int currentItem;//第几个滑动页

    /**
     * startActivity returns before the new activity is created, so assigning currentItem after the
     * call still takes effect when initView reads it.
     */
    public static void startSelf(Context context, int itemSelect, String edition1) {
        Intent intent = new Intent(context,RankActivity.class);
        edition = edition1;
        context.startActivity(intent);
        currentItem = itemSelect;
    }
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        APPUtil.settoolbar(getWindow(), this);
        initView();
    }

    private void initView() {

        viewPager = (ViewPager) findViewById(R.id.activity_rank_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.activity_rank_tablayout);
        imgBack = (ImageView) findViewById(R.id.tv_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankActivity.this.finish();
            }
        });
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RankListFragment.getIntance("0", "0"));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Tabs are generated from the adapter, and each tab's text comes from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(tabLayout.GRAVITY_CENTER);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // An indicator height of 0 hides the indicator, so the color set above is not visible.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // ViewPager clamps out-of-range positions, so with one page any itemSelect, for example 2,
        // ends up on page 0.
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * getPageTitle indexes title by pager position, so title needs at least as many entries as
     * fragmentList, or it throws ArrayIndexOutOfBoundsException.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        String[] title = {"排行榜"};
        List<Fragment> fragmentList;
        public FragmentAdapter(FragmentManager fm,List<Fragment> list) {
            super(fm);
            fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

    }
}
