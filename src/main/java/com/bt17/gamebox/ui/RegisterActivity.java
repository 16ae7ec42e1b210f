/*
 * Builds the registration screen as a ViewPager with two fragment pages, account-name registration
 * and phone registration, and a tab bar bound to it.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.PhoneFragment;
import com.bt17.gamebox.fragment.UserNameFragment;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册: by user name (UserNameFragment) or by phone + SMS code (PhoneFragment). Each page logs the
 * new account in and ends this screen with result 200.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "注册");

        // Fragment order must match the titles list: index 0 is account registration and index 1
        // is phone registration.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new UserNameFragment());
        fragments.add(new PhoneFragment());
        List<String> titles = new ArrayList<>();
        titles.add("账号注册");
        titles.add("手机注册");

        ViewPager viewPager = (ViewPager) findViewById(R.id.register_viewpager);
        viewPager.setAdapter(new CommonFragmentAdapter<>(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.register_tab);
        // The tabs take their labels from the adapter's titles and follow the pager as the user
        // swipes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
