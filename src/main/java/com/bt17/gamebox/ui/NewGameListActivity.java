/*
 * Shows three new-game pages in a ViewPager with tabs. startSelf passes the wanted page index in
 * the "tab" extra, and onCreate selects that page once the adapter and tabs are set up. The class
 * extends FragmentActivity directly and wires its own back button to finish().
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

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.NewGameFirstSendFragment;
import com.bt17.gamebox.fragment.NewGameTopTenFragment;
import com.bt17.gamebox.fragment.NewGameYuyeFragment;
import com.bt17.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新游: 新游首发 / 新游Top10 / 新游预约 三页, startSelf 的 tab 指定打开哪一页.
 */
public class NewGameListActivity extends FragmentActivity {

    private static final String k_tab = "tab";
    /**
     * Indexed by page position, in the same order as the fragments added in onCreate.
     */
    private static final String[] titles = {"新游首发", "新游Top10", "新游预约"};

    public static void startSelf(Context context, int tab) {
        Intent intent = new Intent(context, NewGameListActivity.class);
        intent.putExtra(k_tab, tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game_list);
        APPUtil.settoolbar(getWindow(), this);

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(NewGameFirstSendFragment.getInstance("0"));
        fragments.add(NewGameTopTenFragment.getInstance("0"));
        fragments.add(NewGameYuyeFragment.getInstance("0"));

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_newgame);
        // A limit equal to the page count (3) keeps every page alive, so none is rebuilt when the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_newgame);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));

        // A missing extra gives 0. An out-of-range value such as 3 or -1 is ignored and leaves the
        // first page selected.
        int tab = getIntent().getIntExtra(k_tab, 0);
        if (tab >= 0 && tab < fragments.size()) {
            viewPager.setCurrentItem(tab);
        }
    }
}
