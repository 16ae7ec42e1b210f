/*
 * Hosts three child pages in a ViewPager with three text tabs above it: a game list, an
 * open-service list and a new-game list. Tapping a tab changes the page, and every page selection,
 * whether by tap or swipe, goes through scoller, which enlarges and bolds the matching tab and
 * resets the other two. Pages the child fragment manager already holds are found by tag and
 * reused, so a rebuilt view does not add duplicate fragments. openTypr passes a type name on to
 * the game-list page.
 */
package com.bt17.gamebox.zero.fragments.fenlei;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.fragment.NewGameFirstSendFragment;
import com.bt17.gamebox.fragment.PerOpenServiceFragment;
import com.bt17.gamebox.util.Lake;

import java.util.ArrayList;
import java.util.List;

public class FenleiZFragment extends BaseFragment implements View.OnClickListener {
    private final int laytouID = R.layout.fragment_fenleiz_vp;
    AllGameZ1Fragment allGameFragment;
    PerOpenServiceFragment openServiceFragment;
    NewGameFirstSendFragment newGameFragment;
    private ViewPager viewPager;
    private TextView barmenu1;
    private TextView barmenu2;
    private TextView barmenu3;

    public static FenleiZFragment getInstance() {
        return new FenleiZFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike AllGameZFragment, the view is rebuilt on every onCreateView. The three child
        // fragments are reused when the child fragment manager still holds them.
        fragment_view = inflater.inflate(laytouID, container, false);
        initView();
        return fragment_view;
    }

    private Fragment findPage(int position) {
        // Builds the tag FragmentPagerAdapter gives a page whose item id equals its position, for
        // example "android:switcher:" plus the pager id plus ":1" for the second page.
        return getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.rank_viewpager + ":" + position);
    }

    private <T extends View> T findViewById(int id) {
        return fragment_view.findViewById(id);
    }

    private void initView() {
        barmenu1 = (TextView) findViewById(R.id.barmenu1);
        barmenu2 = (TextView) findViewById(R.id.barmenu2);
        barmenu3 = (TextView) findViewById(R.id.barmenu3);

        barmenu1.setOnClickListener(this);
        barmenu2.setOnClickListener(this);
        barmenu3.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.rank_viewpager);
        // Each page is reused when found by tag, otherwise created, so the list order 0, 1, 2
        // always matches the tags looked up.
        allGameFragment = (AllGameZ1Fragment) findPage(0);
        if (allGameFragment == null) allGameFragment = AllGameZ1Fragment.getInstance("1");
        openServiceFragment = (PerOpenServiceFragment) findPage(1);
        if (openServiceFragment == null) openServiceFragment = PerOpenServiceFragment.getInstance(3);
        newGameFragment = (NewGameFirstSendFragment) findPage(2);
        if (newGameFragment == null) newGameFragment = NewGameFirstSendFragment.getInstance("0");

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(allGameFragment);
        fragmentList.add(openServiceFragment);
        fragmentList.add(newGameFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With three pages, keeping two offscreen keeps every page alive while any one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scoller(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the starting page, so the first tab is highlighted here
        // directly.
        scoller(0);
    }



    public void scoller(int position) {
        // Starting the neutral scale on every tab replaces an earlier enlarge animation that
        // fillAfter had kept in place.
        barmenu1.startAnimation(aniHuanyuan());
        barmenu2.startAnimation(aniHuanyuan());
        barmenu3.startAnimation(aniHuanyuan());
        barmenu1.getPaint().setFakeBoldText(false);
        barmenu2.getPaint().setFakeBoldText(false);
        barmenu3.getPaint().setFakeBoldText(false);
        // A position outside 0 to 2 leaves all three tabs reset and none bold.
        switch (position) {
            case 0:
                barmenu1.startAnimation(aniBig());
                barmenu1.getPaint().setFakeBoldText(true);
                break;
            case 1:
                barmenu2.startAnimation(aniBig());
                barmenu2.getPaint().setFakeBoldText(true);
                break;
            case 2:
                barmenu3.startAnimation(aniBig());
                barmenu3.getPaint().setFakeBoldText(true);
                break;
        }
    }

    private Animation aniHuanyuan() {
        // Scales from 1.0 to 1.0 about the bottom centre and holds it, which returns a tab to its
        // normal size.
        ScaleAnimation mShowAction = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        mShowAction.setDuration(1333);
        mShowAction.setFillAfter(true);
        return mShowAction;
    }

    private Animation aniBig() {
        // Grows the tab to 110% in 333 ms about its bottom centre, so the text grows upward, and
        // fillAfter keeps it enlarged.
        ScaleAnimation mShowAction = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        mShowAction.setDuration(333);
        mShowAction.setFillAfter(true);
        return mShowAction;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.barmenu1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.barmenu2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.barmenu3:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void changePage(int index) {
        // Must be called after onCreateView has created viewPager. A change of page reaches
        // scoller through onPageSelected.
        viewPager.setCurrentItem(index);
    }

    public void openTypr(String name) {
        Lake.e("openTypropenTypropenTypr " +  "openTypropenTypropenTypr " + name);
        // allGameFragment is set only in initView, so a name passed before the view exists is
        // dropped.
        if(allGameFragment!=null){
            allGameFragment.setWillType(name);
        }
    }

    /**
     * Serves a fixed, prebuilt list of fragments; getItem returns those instances rather than
     * making new ones.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Lake.e("fule setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Lake.e("fule onHiddenChanged:" + hidden);
    }
}
