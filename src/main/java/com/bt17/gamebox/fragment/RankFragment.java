/*
 * Hosts a three-page ViewPager of RankListFragment rankings, built with BT, discount and H5 and
 * the pktype given to getInstance, with three TextView tabs above it. onCreateView inflates the
 * layout and lets initView wire the tabs and pager. It then picks a starting tab from
 * RankActivity.edition and clicks it in code. A tab click goes through onClick to setCurrentItem,
 * and pager scrolling calls scoller to move the highlight. The index order 0, 1, 2 must therefore
 * match across the page list, onClick and scoller.
 */
package com.bt17.gamebox.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.RankActivity;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tab labels in page order: tab is page 0, distab page 1 and h5tab page 2; onClick and scoller
     * both rely on this mapping.
     */
    private TextView tab, distab, h5tab;

    private ViewPager viewPager;
    /**
     * Passed unchanged to every RankListFragment page; it stays empty unless getInstance or
     * setPktype sets it before onCreateView runs initView.
     */
    private    String pktype="";
    /**
     * Stores pktype directly on the new instance, so the value must be in place before the view is
     * created for the pages to receive it.
     */
    public static RankFragment getInstance(String pktype){
        RankFragment instance=new RankFragment();
        instance.setPktype(pktype);
        return instance;
    }

    public void setPktype(String str){
       pktype=str;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_rank, container, false);
       int index= 0;
        // initView must run before the switches below, because performClick needs the listeners
        // and the viewPager it sets up.
        initView();
        // Maps RankActivity.edition to a tab index, e.g. "1" gives 1 and selects distab; any value
        // other than "0", "1" or "2" gives -1, so no tab is clicked and the pager stays on its
        // default page.
        switch (RankActivity.edition) {
            case "0":
                index = 0;
                break;
            case "1":
                index = 1;
                break;
            case "2":
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        // performClick runs onClick just as a real tap would, so the start page is chosen through
        // the same setCurrentItem path as user taps.
        switch (index) {
       case 0:
                tab.performClick();
                break;
           case 1:
                distab.performClick();
                break;
            case 2:
                h5tab.performClick();
                break;
      }

        return fragment_view;

    }

    private void initView() {
        tab = (TextView) fragment_view.findViewById(R.id.bt_tab);
        distab  = (TextView) fragment_view.findViewById(R.id.dis_tab);
        h5tab  = (TextView) fragment_view.findViewById(R.id.h5_tab);
        tab.setOnClickListener(this);
        h5tab.setOnClickListener(this);
        distab.setOnClickListener(this);
        viewPager = (ViewPager) fragment_view.findViewById(R.id.rank_viewpager);
        // The order of this list fixes the meaning of indexes 0 to 2 used by onClick and scoller;
        // each page gets the same pktype and differs only by its first argument.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RankListFragment.getIntance(BT,pktype));
        fragmentList.add(RankListFragment.getIntance(discount,pktype));
        fragmentList.add(RankListFragment.getIntance(H5,pktype));

        // getChildFragmentManager is used because the pages live inside this fragment, so their
        // lifecycle follows this fragment's.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Only onPageScrolled does anything; selection and scroll-state changes are ignored, so
        // the highlight follows the scroll position rather than the final selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge while scrolling. When dragging right from page
                // 0, the highlight only moves once page 1 becomes that left page.
                scoller(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Gives the tab at position the pressed background and orange text, and the other two the normal
     * background and grey text. Positions outside 0 to 2 change nothing.
     */
    public void scoller(int position) {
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


    /**
     * Serves pages from the list built in initView: getItem returns the entry at position and
     * getCount its size, which is 3 here.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    /**
     * Maps each tab id to its page index; views with any other id are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_tab:
                viewPager.setCurrentItem(0);
                break;
            case R.id.dis_tab:
                viewPager.setCurrentItem(1);
                break;

            case R.id.h5_tab:
                viewPager.setCurrentItem(2);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
