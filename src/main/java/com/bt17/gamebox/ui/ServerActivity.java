/*
 * Shows the game server-opening schedule as three ViewPager pages, each a PerOpenServiceFragment
 * created with one of the status constants. A TabLayout is bound to the pager and labelled, while
 * three separate TextViews act as the visible tab row. Clicking one of them logs a tracking event
 * and switches the page. Swipe callbacks call scroller, which restyles those TextViews so the
 * highlight follows the pager.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.PerOpenServiceFragment;
import com.bt17.gamebox.util.LTDataTrack;

import java.util.ArrayList;
import java.util.List;

//开服表
public class ServerActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabServer;
    private ViewPager viewPagerService;
    private TextView tab_t_day;
    private TextView tab_y_day;
    private TextView tab_f_day;
    // 开服的状态
    public static final int TODAY = 3;   //今天开服
    public static final int YESTERDAY = 2;   //昨天开服
    public static final int HISTORY = 4;

    public static void startSelf(Context context){
        Intent intent = new Intent(context,ServerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        initTitle(R.id.navigation_title,R.id.tv_back,"开服表");

        viewPagerService = findViewById(R.id.server_vp);

        // List order fixes the page indexes: 0 today, 1 yesterday, 2 HISTORY. scroller, onClick
        // and the tab labels all assume this order.
        final List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(PerOpenServiceFragment.getInstance(TODAY));
        mFragments.add(PerOpenServiceFragment.getInstance(YESTERDAY));
        mFragments.add(PerOpenServiceFragment.getInstance(HISTORY));

        // The first page is tracked here once, because onPageSelected is empty and later tracking
        // happens only on tab clicks.
        LTDataTrack.P21Z1("今日开服");

        viewPagerService.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // With three pages, a limit of 2 keeps every fragment alive, so switching tabs never
        // recreates one.
        viewPagerService.setOffscreenPageLimit(2);
        viewPagerService.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe, and position is the leftmost
                // visible page. When swiping from page 1 to page 2, the highlight stays on 1 until
                // the pager settles on 2.
                scroller(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Must run after the adapter is set, since setupWithViewPager builds tabs from it;
        // getTabAt(0) to getTabAt(2) return tabs only because the adapter reports three pages.
        initTab();
    }
    private void initTab() {
        tabServer = findViewById(R.id.server_tab);



        //将TabLayout与ViewPager绑定在一起
        tabServer.setupWithViewPager(viewPagerService);
        /**获取TabLayout指定位置的Tab。*/
        tabServer.getTabAt(0).setText("今日开服");
        tabServer.getTabAt(1).setText("昨日开服");
        tabServer.getTabAt(2).setText("即将开服");

        tab_t_day = findViewById(R.id.tab_t_day);
        tab_y_day = findViewById(R.id.tab_y_day);
        tab_f_day = findViewById(R.id.tab_f_day);
        tab_t_day.setOnClickListener(this);
        tab_y_day.setOnClickListener(this);
        tab_f_day.setOnClickListener(this);
    }
    /**
     * 根据viewPager 动来动去改变头标栏tab值
     */
    public void scroller(int position) {
        // Resets all three tabs to the normal style, then highlights only the one for position; a
        // position outside 0–2 leaves all three normal.
        tab_t_day.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
        tab_y_day.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
        tab_f_day.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));

        tab_t_day.setTextColor(Color.parseColor("#ff99a6a0"));
        tab_y_day.setTextColor(Color.parseColor("#ff99a6a0"));
        tab_f_day.setTextColor(Color.parseColor("#ff99a6a0"));
        switch (position) {
            case 0:
                tab_t_day.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                tab_t_day.setTextColor(Color.parseColor("#ffff802f"));
                break;
            case 1:
                tab_y_day.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                tab_y_day.setTextColor(Color.parseColor("#ffff802f"));
                break;
            case 2:
                tab_f_day.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                tab_f_day.setTextColor(Color.parseColor("#ffff802f"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab logs its own tracking event before switching. The resulting page scroll
        // triggers scroller, which moves the highlight.
        switch (v.getId()) {
            case R.id.tab_t_day:
                LTDataTrack.P21Z1("今日开服");
                viewPagerService.setCurrentItem(0);
                break;
            case R.id.tab_y_day:
                LTDataTrack.P21Z2("昨日开服");
                viewPagerService.setCurrentItem(1);
                break;
            case R.id.tab_f_day:
                LTDataTrack.P21Z3("即将开服");
                viewPagerService.setCurrentItem(2);
                break;
        }
    }
}
