/*
 * Shows a three-page pager of PerOpenServiceFragment lists, kept in step with a radio group, a
 * TabLayout and three clickable text tabs. dealView builds the radio ids, the pages and the
 * adapter, then initTab attaches the TabLayout and text tabs. Every selector feeds
 * ViewPager.setCurrentItem, and ViewPager callbacks push the position back: onPageSelected checks
 * the matching radio button and onPageScrolled restyles the text tabs through scroller. The shared
 * index is the page position 0 to 2, so radioButtonList, the switch cases and the tab order must
 * all stay aligned.
 */
package com.bt17.gamebox.fragment;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.util.OnPagerChangeListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 愿望开服
 */
public class WishesServerFragment extends WishesBaseFragment implements RadioGroup.OnCheckedChangeListener , View.OnClickListener {
    /**
     * These are the values handed to PerOpenServiceFragment.getInstance for pages 0, 1 and 2. They
     * do not follow page order: page 0 gets 3, page 1 gets 2 and page 2 gets 4.
     */
    public static final int TODAY = 3 ;
    public static final int YESTERDAY = 2 ;
    public static final int HISTORY = 4 ;
    private RadioGroup radioGroup;
    /**
     * Radio ids in page order, so a pager position can index straight into this list; its order
     * must match the cases in onCheckedChanged.
     */
    private List<Integer> radioButtonList ;
    private RadioButton serviceToday;
    private RadioButton serviceImmediate;
    private RadioButton serviceHistory;
    // 获得ViewPager对象
    private ViewPager viewPagerService ;
    private String edition;
    /**
     * Creates the fragment and stores edition through setEdition before it is attached.
     */
    public static WishesServerFragment getInstance(String edition){
        WishesServerFragment wishesServerFragment = new WishesServerFragment();
        wishesServerFragment.setEdition(edition) ;
        return wishesServerFragment ;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_server ;
    }

    private TabLayout tabServer ;
    private TextView tab;
    private TextView distab;
    private TextView h5tab;
    @Override
    protected void dealView(View mView) {
        radioButtonList = new ArrayList<>() ;
        radioGroup = (RadioGroup)findViewById(R.id.radio_group_service) ;
        radioButtonList.add(R.id.radio_button_today) ;
        radioButtonList.add(R.id.radio_button_immediate) ;
        radioButtonList.add(R.id.radio_button_history) ;
        // The initial check runs before the listener is attached, so it never reaches
        // onCheckedChanged; viewPagerService is still null here, and setCurrentItem on it would
        // throw.
        radioGroup.check(R.id.radio_button_today) ;
        radioGroup.setOnCheckedChangeListener(this);
        viewPagerService = (ViewPager)findViewById(R.id.view_pager_open_service) ;
        // 初始化要现实的ui
        List<Fragment> mFragments = new ArrayList<Fragment>() ;
        // Pages are built up front in position order. With the offscreen limit of 2 set below, all
        // three stay created while the user swipes.
        mFragments.add(PerOpenServiceFragment.getInstance(TODAY)) ;
        mFragments.add(PerOpenServiceFragment.getInstance(YESTERDAY)) ;
        mFragments.add(PerOpenServiceFragment.getInstance(HISTORY)) ;

        // 创建页面适配器
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns a prebuilt instance; FragmentPagerAdapter asks for a position only when
                // the child fragment manager holds no fragment for it yet.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };

        // 设置适配器
        viewPagerService.setAdapter(adapter);
        // 设置缓存页数
        viewPagerService.setOffscreenPageLimit(2);
        // 设置页面改变监听
        viewPagerService.addOnPageChangeListener(new OnPagerChangeListenerImp() {
            // Checking the radio button fires onCheckedChanged, which calls setCurrentItem with
            // the page already shown, so the pager and the radio group stay in step.
            public void onPageSelected(int position) {
                // 改变radioButton的选中
                radioGroup.check(radioButtonList.get(position));
            }

            // ViewPager passes the left-most visible page here. Dragging from page 0 toward 1
            // keeps the highlight on 0 until page 1 settles (position 1, offset 0), while dragging
            // from 1 back toward 0 switches it to 0 at once.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroller(position);
            }
        });
        // Must come after setAdapter, and it assigns the text views that scroller dereferences.
        initTab();
    }

    private void initTab() {
        tabServer = (TabLayout)findViewById(R.id.server_tab) ;
        // setupWithViewPager builds one tab per adapter page, so getTabAt(0) to getTabAt(2) below
        // rely on exactly three pages; with fewer, getTabAt returns null and setText throws.
        tabServer.setupWithViewPager(viewPagerService);
        tabServer.getTabAt(0).setText("今日开服");
        tabServer.getTabAt(1).setText("昨日开服");
        tabServer.getTabAt(2).setText("即将开服");

        tab = (TextView)findViewById(R.id.bt_tab);
        distab = (TextView)findViewById(R.id.dis_tab);
        h5tab = (TextView)findViewById(R.id.h5_tab);

        tab.setOnClickListener(this);
        h5tab.setOnClickListener(this);
        distab.setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps a radio id to a page position; any other id leaves the page unchanged.
        switch (checkedId){
            case R.id.radio_button_today :
                viewPagerService.setCurrentItem(0);
                break ;
            case R.id.radio_button_immediate :
                viewPagerService.setCurrentItem(1);
                break ;
            case R.id.radio_button_history :
                viewPagerService.setCurrentItem(2);
                break ;
        }
    }

    @Override
    public void onClick(View v) {
        // Text tabs map to positions in the same way: bt_tab to 0, dis_tab to 1 and h5_tab to 2.
        switch (v.getId()){
            case R.id.bt_tab:
                viewPagerService.setCurrentItem(0);
                break;
            case R.id.dis_tab:
                viewPagerService.setCurrentItem(1);
                break;
            case R.id.h5_tab:
                viewPagerService.setCurrentItem(2);
                break;
        }
    }


    /**
     * Highlights one of the three text tabs: the one at position gets kf_press_bg and the first
     * colour string, and the other two get kf_normal_bg and the second. Positions outside 0 to 2
     * change nothing. It runs on every scroll frame, so the drawables are fetched again each time.
     */
    public void scroller(int position) {
        switch (position) {
            case 0:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ffff802f"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                break;
            case 1:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ffff802f"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                break;
            case 2:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ffff802f"));
                break;
        }
    }
}
