/*
 * Shows three child pages in a ViewPager under a header of three text tabs, with buttons for
 * downloads, search and messages. Tapping a tab moves the pager, and every page selection,
 * including the initial one set by hand, restyles the tabs through scoller. Child fragments are
 * created lazily by the getters and cached in fields, and the adapter hands those cached instances
 * to the pager. Each button tap and page selection also sends a tracking event with a numeric id.
 */
package com.bt17.gamebox.zero.fragments.main;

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
import com.bt17.gamebox.business.fmain.MainFram3;
import com.bt17.gamebox.business.fmain.MainFram4;
import com.bt17.gamebox.business.fmain.MainPaihang;
import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.fragment.BaseFragment;
import com.bt17.gamebox.ui.GameDownloadActivity;
import com.bt17.gamebox.ui.MessageActivity;
import com.bt17.gamebox.util.LTDataTrackZ1;

/**
 * 这是首页碎片里面装了3个碎片的管道碎片，分别是首页、排行和优选
 *
 */
public class MainVpFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private final int laytouID = R.layout.fragment_mainz_vp;
    private TextView barmenu1, barmenu2, barmenu3;
    private MainFram3 mainListFr;
    private MainPaihang paihangFr;
    private MainFram4 youxuanFr;

    /**
     * Returns a new instance on every call, with no arguments.
     */
    public static MainVpFragment getInstance() {
        return new MainVpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // fragment_view has to be assigned before initView, because the private findViewById
        // helper looks up views inside it.
        fragment_view = inflater.inflate(laytouID, container, false);
        initView();
        return fragment_view;
    }

    private <T extends View> T findViewById(int id) {
        return fragment_view.findViewById(id);
    }

    private void initView() {
        barmenu1 = findViewById(R.id.barmenu1);
        barmenu2 = findViewById(R.id.barmenu2);
        barmenu3 = findViewById(R.id.barmenu3);
        barmenu1.setOnClickListener(this);
        barmenu2.setOnClickListener(this);
        barmenu3.setOnClickListener(this);


        viewPager = findViewById(R.id.rank_viewpager);
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scoller(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener does not fire for the page shown at start, so the first tab is highlighted
        // by hand.
        scoller(0);

        findViewById(R.id.btnDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header buttons use ids 8 to 10, below the 11 to 13 range that scoller sends.
                LTDataTrackZ1.P1(10,"点击下载管理");
                GameDownloadActivity.startself(v.getContext());
            }
        });
        findViewById(R.id.btn_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(8,"点击搜索条");
                LTSearchActivity.startSelf(getActivity());
            }
        });
        findViewById(R.id.btnMsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(9,"点击消息管理");
                MessageActivity.startself(getContext());
            }
        });
    }


    public void scoller(int position) {
        // The page index is offset by 11, so pages 0, 1 and 2 send ids 11, 12 and 13.
        LTDataTrackZ1.P1(position+11,"激活福利弹窗");
        // A 1.0-to-1.0 scale with fillAfter replaces any earlier enlarged fill and returns every
        // tab to normal size before one is enlarged again.
        barmenu1.startAnimation(aniHuanyuan());
        barmenu2.startAnimation(aniHuanyuan());
        barmenu3.startAnimation(aniHuanyuan());
        barmenu1.getPaint().setFakeBoldText(false);
        barmenu2.getPaint().setFakeBoldText(false);
        barmenu3.getPaint().setFakeBoldText(false);
        // Any position outside 0 to 2 leaves all three tabs reset and none highlighted.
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
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(1333);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    private Animation aniBig() {
        // Grows the tab to 110% over 333 ms, pivoting on its bottom centre so the text grows
        // upward, and fillAfter keeps it enlarged.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(333);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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

    /**
     * FragmentPagerAdapter asks getItem only when the child FragmentManager has no fragment for
     * that position yet, and the getters return the cached instance when it does.
     */
    class FragmentAdapter extends FragmentPagerAdapter {


        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions beyond 2 would return null, but getCount caps the pager at three pages.
            Fragment f = null;
            switch (position) {
                case 0:
                    f = getMainListFr();
                    break;
                case 1:
                    f = getPaihangFr();
                    break;
                case 2:
                    f = getYouxuanFr();
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            return 3;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires onCreateView to have run, since viewPager is set there. Returns this so calls can
     * be chained.
     */
    public MainVpFragment changePage(int page){
        viewPager.setCurrentItem(page);
        return this;
    }

    public MainFram3 getMainListFr() {
        // The first and third pages are created with "1" and the ranking page with "0".
        if (mainListFr==null) mainListFr=MainFram3.create("1");
        return mainListFr;
    }

    public MainPaihang getPaihangFr() {
        if(paihangFr==null) paihangFr=MainPaihang.create("0");
        return paihangFr;
    }

    public MainFram4 getYouxuanFr() {
        if(youxuanFr==null) youxuanFr= MainFram4.create("1");
        return youxuanFr;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
