/*
 * Shows the user's gift codes on two swipeable pages, MyGiftFragment and then MyH5GiftFragment,
 * with a tab bar bound to the pager.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.MyGiftFragment;
import com.bt17.gamebox.fragment.MyH5GiftFragment;
import com.bt17.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包: 两页, 盒子游戏的礼包码和 H5 游戏的礼包码.
 */
public class MyGiftRootActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift_root);
        initBaseTitle("我的礼包");
        // Fragments and titles are paired by index, so both lists must keep the same order: index
        // 0 is the game gifts and index 1 is the H5 gifts.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyGiftFragment());
        fragments.add(new MyH5GiftFragment());
        List<String> titles = new ArrayList<>();
        titles.add("游戏礼包");
        titles.add("H5礼包");
        ViewPager pager = (ViewPager) findViewById(R.id.mygift_vp);
        pager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tab = (TabLayout) findViewById(R.id.mygift_tab);
        // The tabs are built from the adapter's page titles and follow the pager as the user
        // swipes.
        tab.setupWithViewPager(pager);
    }
}
